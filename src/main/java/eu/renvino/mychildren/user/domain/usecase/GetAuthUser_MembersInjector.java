/*
 * Writes a provided UserRepository into a GetAuthUser's userRepository field, either through an
 * instance made by create or through the static injectUserRepository; the user component builds
 * one with its shared repository provider and calls injectMembers.
 */
package eu.renvino.mychildren.user.domain.usecase;

import dagger.MembersInjector;

import eu.renvino.mychildren.user.repository.UserRepository;

import javax.inject.Provider;

public final class GetAuthUser_MembersInjector implements MembersInjector<GetAuthUser> {
  private final Provider<UserRepository> userRepositoryProvider;

  public GetAuthUser_MembersInjector(Provider<UserRepository> userRepositoryProvider) {
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<GetAuthUser> create(Provider<UserRepository> userRepositoryProvider) {
    return new GetAuthUser_MembersInjector(userRepositoryProvider);
  }

  @Override
  public void injectMembers(GetAuthUser instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userRepository = this.userRepositoryProvider.get();
  }

  /**
   * Skips the null check of injectMembers, so a null instance fails on the field write instead.
   */
  public static void injectUserRepository(GetAuthUser instance, Provider<UserRepository> userRepositoryProvider) {
    instance.userRepository = userRepositoryProvider.get();
  }
}
