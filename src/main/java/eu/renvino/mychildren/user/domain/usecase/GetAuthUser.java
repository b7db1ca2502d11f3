/*
 * Returns the signed-in user through the repository; the constructor fills userRepository from the
 * app's user component before any call can use it.
 */
package eu.renvino.mychildren.user.domain.usecase;

import eu.renvino.mychildren.main.app.App;
import eu.renvino.mychildren.user.domain.model.AuthUser;
import eu.renvino.mychildren.user.repository.UserRepository;

import javax.inject.Inject;

public class GetAuthUser {

  @Inject
  UserRepository userRepository;

  public GetAuthUser() {
    App.getInstance().getUserComponent().inject(this);
  }

  public AuthUser getAuthUser() {
    return userRepository.getAuthUser();
  }
}
