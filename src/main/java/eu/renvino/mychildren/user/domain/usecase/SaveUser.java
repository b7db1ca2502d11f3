/*
 * Stores a user through the injected repository; in mock mode the fake ignores the call, else the
 * Firebase repository writes it under users by uid.
 */
package eu.renvino.mychildren.user.domain.usecase;

import eu.renvino.mychildren.main.app.App;
import eu.renvino.mychildren.user.domain.model.User;
import eu.renvino.mychildren.user.repository.UserRepository;

import javax.inject.Inject;

public class SaveUser {

  @Inject
  UserRepository userRepository;

  public SaveUser() {
    App.getInstance().getUserComponent().inject(this);
  }

  public void saveUser(User user) {
    userRepository.saveUser(user);
  }
}
