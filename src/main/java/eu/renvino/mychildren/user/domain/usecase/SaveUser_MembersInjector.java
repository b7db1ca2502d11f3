/*
 * Writes the provided repository into a SaveUser's userRepository field; each injection calls the
 * provider again, which in the user component returns one cached repository.
 */
package eu.renvino.mychildren.user.domain.usecase;

import dagger.MembersInjector;

import eu.renvino.mychildren.user.repository.UserRepository;

import javax.inject.Provider;

public final class SaveUser_MembersInjector implements MembersInjector<SaveUser> {
  private final Provider<UserRepository> userRepositoryProvider;

  public SaveUser_MembersInjector(Provider<UserRepository> userRepositoryProvider) {
    // Checked only when assertions are enabled.
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<SaveUser> create(Provider<UserRepository> userRepositoryProvider) {
    return new SaveUser_MembersInjector(userRepositoryProvider);
  }

  @Override
  public void injectMembers(SaveUser instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userRepository = this.userRepositoryProvider.get();
  }

  /**
   * Takes the provider directly, with neither a stored provider nor the null check of
   * injectMembers.
   */
  public static void injectUserRepository(SaveUser instance, Provider<UserRepository> userRepositoryProvider) {
    instance.userRepository = userRepositoryProvider.get();
  }
}
