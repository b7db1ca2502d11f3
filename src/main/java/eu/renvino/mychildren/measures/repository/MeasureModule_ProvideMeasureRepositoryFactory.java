/*
 * Adapter that lets the component reach MeasureModule.provideMeasureRepository through the Factory
 * interface. get calls the module on every request and throws NullPointerException with the given
 * message when the module returns null. Caching is left to the DoubleCheck wrapper the component
 * puts around this factory. proxyProvideMeasureRepository calls the module directly, without the
 * null check.
 */
package eu.renvino.mychildren.measures.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MeasureModule_ProvideMeasureRepositoryFactory implements Factory<MeasureRepository> {
  private final MeasureModule module;

  public MeasureModule_ProvideMeasureRepositoryFactory(MeasureModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public MeasureRepository get() {  
    return Preconditions.checkNotNull(
        module.provideMeasureRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MeasureRepository> create(MeasureModule module) {  
    return new MeasureModule_ProvideMeasureRepositoryFactory(module);
  }

  /** Proxies {@link MeasureModule#provideMeasureRepository()}. */
  public static MeasureRepository proxyProvideMeasureRepository(MeasureModule instance) {
    return instance.provideMeasureRepository();
  }
}
