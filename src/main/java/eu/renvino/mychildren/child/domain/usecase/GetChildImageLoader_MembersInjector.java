/*
 * Dagger members injector that fills GetChildImageLoader's package-private childImageLoader field,
 * calling the provider once each time injectMembers or injectChildImageLoader runs.
 */
package eu.renvino.mychildren.child.domain.usecase;

import dagger.MembersInjector;

import eu.renvino.mychildren.child.view.loader.ChildImageLoader;

import javax.inject.Provider;

public final class GetChildImageLoader_MembersInjector implements MembersInjector<GetChildImageLoader> {
  /**
   * Whether repeated injections share one loader or get new ones depends on this provider, not on
   * the injector.
   */
  private final Provider<ChildImageLoader> childImageLoaderProvider;
  
  public GetChildImageLoader_MembersInjector(Provider<ChildImageLoader> childImageLoaderProvider) {  
    assert childImageLoaderProvider != null;
    this.childImageLoaderProvider = childImageLoaderProvider;
  }

  public static MembersInjector<GetChildImageLoader> create(Provider<ChildImageLoader> childImageLoaderProvider) {  
      return new GetChildImageLoader_MembersInjector(childImageLoaderProvider);
  }

  @Override
  public void injectMembers(GetChildImageLoader instance) {  
    // Rejects a null target with a message before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.childImageLoader = childImageLoaderProvider.get();
  }

  /**
   * Makes the same assignment as injectMembers but without the null check.
   */
  public static void injectChildImageLoader(GetChildImageLoader instance, Provider<ChildImageLoader> childImageLoaderProvider) {  
    instance.childImageLoader = childImageLoaderProvider.get();
  }
}
