/*
 * Lets Dagger obtain the ChildImageLoader from a ChildImageModule, rejecting a null result.
 */
package eu.renvino.mychildren.child.view.loader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChildImageModule_ProvideChildImageLoaderFactory
    implements Factory<ChildImageLoader> {
  private final ChildImageModule module;

  public ChildImageModule_ProvideChildImageLoaderFactory(ChildImageModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ChildImageLoader get() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideChildImageLoader(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChildImageLoader> create(ChildImageModule module) {
    return new ChildImageModule_ProvideChildImageLoaderFactory(module);
  }

  /**
   * Calls the provider method directly, without the null check that get performs.
   */
  public static ChildImageLoader proxyProvideChildImageLoader(ChildImageModule instance) {
    return instance.provideChildImageLoader();
  }
}
