/*
 * Adapts MemoryModule.provideMemoryRepository to a Dagger Factory so the component can wrap it in
 * a caching provider. Every get calls the module again and rejects a null result with a
 * NullPointerException carrying the given message.
 */
package eu.renvino.mychildren.memories.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MemoryModule_ProvideMemoryRepositoryFactory
    implements Factory<MemoryRepository> {
  private final MemoryModule module;

  public MemoryModule_ProvideMemoryRepositoryFactory(MemoryModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MemoryRepository get() {
    return Preconditions.checkNotNull(
        module.provideMemoryRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call builds a new factory bound to the given module.
   */
  public static Factory<MemoryRepository> create(MemoryModule module) {
    return new MemoryModule_ProvideMemoryRepositoryFactory(module);
  }

  /** Proxies {@link MemoryModule#provideMemoryRepository()}. */
  public static MemoryRepository proxyProvideMemoryRepository(MemoryModule instance) {
    // Calls the module directly, without the null check that get applies.
    return instance.provideMemoryRepository();
  }
}
