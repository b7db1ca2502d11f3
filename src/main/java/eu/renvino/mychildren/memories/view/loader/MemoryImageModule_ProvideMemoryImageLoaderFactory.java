/*
 * Adapts MemoryImageModule.provideMemoryImageLoader to a Factory. Each get() calls the module
 * again and turns a null result into a NullPointerException with the message shown. A single
 * shared instance exists only where the component wraps this factory in DoubleCheck.
 */
package eu.renvino.mychildren.memories.view.loader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MemoryImageModule_ProvideMemoryImageLoaderFactory
    implements Factory<MemoryImageLoader> {
  private final MemoryImageModule module;

  public MemoryImageModule_ProvideMemoryImageLoaderFactory(MemoryImageModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MemoryImageLoader get() {
    return Preconditions.checkNotNull(
        module.provideMemoryImageLoader(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MemoryImageLoader> create(MemoryImageModule module) {
    return new MemoryImageModule_ProvideMemoryImageLoaderFactory(module);
  }

  /** Proxies {@link MemoryImageModule#provideMemoryImageLoader()}. */
  public static MemoryImageLoader proxyProvideMemoryImageLoader(MemoryImageModule instance) {
    // Calls the module directly, without the null check that get() applies.
    return instance.provideMemoryImageLoader();
  }
}
