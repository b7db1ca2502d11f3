/*
 * Adapts UserModule.provideUserRepository to a Factory: each get calls the module again and
 * rejects a null result, so caching is left to the component's DoubleCheck wrapper.
 */
package eu.renvino.mychildren.user.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  private final UserModule module;

  public UserModule_ProvideUserRepositoryFactory(UserModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public UserRepository get() {
    return Preconditions.checkNotNull(
        module.provideUserRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserRepository> create(UserModule module) {
    return new UserModule_ProvideUserRepositoryFactory(module);
  }

  /**
   * Proxies {@link UserModule#provideUserRepository()}.
   */
  public static UserRepository proxyProvideUserRepository(UserModule instance) {
    // Calls the module directly, without the null check that get applies.
    return instance.provideUserRepository();
  }
}
