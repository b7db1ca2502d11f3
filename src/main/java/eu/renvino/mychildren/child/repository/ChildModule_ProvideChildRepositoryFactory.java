/*
 * Dagger factory that wraps ChildModule.provideChildRepository; the component wraps it again in a
 * caching provider so the repository is made once, and get rejects a null result.
 */
package eu.renvino.mychildren.child.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChildModule_ProvideChildRepositoryFactory implements Factory<ChildRepository> {
  private final ChildModule module;

  public ChildModule_ProvideChildRepositoryFactory(ChildModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ChildRepository get() {
    // Each call runs the module method again and so builds a new repository, unless a caching
    // provider sits in front of this factory.
    return Preconditions.checkNotNull(
        module.provideChildRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChildRepository> create(ChildModule module) {
    return new ChildModule_ProvideChildRepositoryFactory(module);
  }

  /** Proxies {@link ChildModule#provideChildRepository()}. */
  public static ChildRepository proxyProvideChildRepository(ChildModule instance) {
    return instance.provideChildRepository();
  }
}
