/*
 * Fills a GetUser's userRepository from a provider; the user component creates one through create,
 * passing its shared repository provider, and calls injectMembers for each GetUser it is asked to
 * inject.
 */
package eu.renvino.mychildren.user.domain.usecase;

import dagger.MembersInjector;

import eu.renvino.mychildren.user.repository.UserRepository;

import javax.inject.Provider;

public final class GetUser_MembersInjector implements MembersInjector<GetUser> {
  private final Provider<UserRepository> userRepositoryProvider;

  public GetUser_MembersInjector(Provider<UserRepository> userRepositoryProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider fails later, on
    // get.
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<GetUser> create(Provider<UserRepository> userRepositoryProvider) {
    return new GetUser_MembersInjector(userRepositoryProvider);
  }

  @Override
  public void injectMembers(GetUser instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userRepository = this.userRepositoryProvider.get();
  }

  public static void injectUserRepository(GetUser instance, Provider<UserRepository> userRepositoryProvider) {
    instance.userRepository = userRepositoryProvider.get();
  }
}
