/*
 * Adapts PersistenceModule.providePersistenceRepository to the Factory interface. Each get calls
 * the module method again and rejects a null result with a NullPointerException carrying a
 * message, while the static proxy calls the module directly without that check. Caching is added
 * by whoever wraps this factory.
 */
package eu.renvino.mychildren.main.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersistenceModule_ProvidePersistenceRepositoryFactory
    implements Factory<PersistenceRepository> {
  private final PersistenceModule module;

  public PersistenceModule_ProvidePersistenceRepositoryFactory(PersistenceModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PersistenceRepository get() {
    return Preconditions.checkNotNull(
        module.providePersistenceRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PersistenceRepository> create(PersistenceModule module) {
    return new PersistenceModule_ProvidePersistenceRepositoryFactory(module);
  }

  /** Proxies {@link PersistenceModule#providePersistenceRepository()}. */
  public static PersistenceRepository proxyProvidePersistenceRepository(PersistenceModule instance) {
    return instance.providePersistenceRepository();
  }
}
