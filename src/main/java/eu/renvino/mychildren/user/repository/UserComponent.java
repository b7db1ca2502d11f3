/*
 * Declares one inject method per user use case, each setting that use case's userRepository field;
 * the Singleton scope matches the module's provider, so a component hands out one repository.
 * Initializer builds the component from an explicit module flag.
 */
package eu.renvino.mychildren.user.repository;

import dagger.Component;

import eu.renvino.mychildren.user.domain.usecase.GetAuthUser;
import eu.renvino.mychildren.user.domain.usecase.GetUser;
import eu.renvino.mychildren.user.domain.usecase.SaveUser;

import javax.inject.Singleton;

@Singleton
@Component(modules = UserModule.class)
public interface UserComponent {
  void inject(GetAuthUser getAuthUser);
  void inject(GetUser getUser);
  void inject(SaveUser saveUser);

  final class Initializer {
    /**
     * With isMock the injected repositories are FakeUserRepository, else FirebaseUserRepository.
     */
    public static UserComponent init(boolean isMock) {
      return DaggerUserComponent.builder().userModule(new UserModule(isMock)).build();
    }
  }
}
