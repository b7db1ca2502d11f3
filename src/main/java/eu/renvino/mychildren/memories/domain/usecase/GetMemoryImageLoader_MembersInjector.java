/*
 * Fills the imageLoader field of a GetMemoryImageLoader from a Provider of MemoryImageLoader. A
 * component creates this injector once around its provider and calls injectMembers for each new
 * instance. Each call asks the provider again, so sharing of one loader across instances depends
 * on that provider.
 */
package eu.renvino.mychildren.memories.domain.usecase;

import dagger.MembersInjector;

import eu.renvino.mychildren.memories.view.loader.MemoryImageLoader;

import javax.inject.Provider;

public final class GetMemoryImageLoader_MembersInjector
  implements MembersInjector<GetMemoryImageLoader> {
  private final Provider<MemoryImageLoader> imageLoaderProvider;

  public GetMemoryImageLoader_MembersInjector(
      Provider<MemoryImageLoader> imageLoaderProvider) {
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<GetMemoryImageLoader> create(
      Provider<MemoryImageLoader> imageLoaderProvider) {
    return new GetMemoryImageLoader_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(GetMemoryImageLoader instance) {
    // A null target fails with NullPointerException before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.imageLoader = imageLoaderProvider.get();
  }

  /**
   * Static form that assigns the field straight from the given provider, without the null check of
   * injectMembers.
   */
  public static void injectImageLoader(
      GetMemoryImageLoader instance, Provider<MemoryImageLoader> imageLoaderProvider) {
    instance.imageLoader = imageLoaderProvider.get();
  }
}
