/*
 * Adapts VaccineModule.provideVaccineRepository into a Factory. Each get calls the module again,
 * so caching comes only from the DoubleCheck wrapper the component adds.
 */
package eu.renvino.mychildren.vaccines.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VaccineModule_ProvideVaccineRepositoryFactory
    implements Factory<VaccineRepository> {
  private final VaccineModule module;

  public VaccineModule_ProvideVaccineRepositoryFactory(VaccineModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public VaccineRepository get() {
    // A null result from the module raises NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(
        module.provideVaccineRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VaccineRepository> create(VaccineModule module) {
    return new VaccineModule_ProvideVaccineRepositoryFactory(module);
  }

  /** Proxies {@link VaccineModule#provideVaccineRepository()}. */
  public static VaccineRepository proxyProvideVaccineRepository(VaccineModule instance) {
    // Unlike get, this path applies no null check.
    return instance.provideVaccineRepository();
  }
}
