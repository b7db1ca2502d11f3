/*
 * Builds the vaccine dependency graph. A Builder supplies a VaccineModule, or a default one.
 * initialize wraps the module's repository factory in a caching provider. Each inject method hands
 * a use case to its members injector, which fills it from that one provider. All three use cases
 * injected by the same component therefore share one repository instance.
 */
package eu.renvino.mychildren.vaccines.repository;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import eu.renvino.mychildren.vaccines.domain.usecase.DeleteVaccine;
import eu.renvino.mychildren.vaccines.domain.usecase.DeleteVaccine_MembersInjector;
import eu.renvino.mychildren.vaccines.domain.usecase.GetVaccines;
import eu.renvino.mychildren.vaccines.domain.usecase.GetVaccines_MembersInjector;
import eu.renvino.mychildren.vaccines.domain.usecase.UpdateVaccine;
import eu.renvino.mychildren.vaccines.domain.usecase.UpdateVaccine_MembersInjector;

import javax.inject.Provider;

public final class DaggerVaccineComponent implements VaccineComponent {
  /**
   * Cached by DoubleCheck, so the first get creates the repository and later gets return that same
   * object for this component's lifetime.
   */
  private Provider<VaccineRepository> vaccineRepositoryProvider;

  private MembersInjector<DeleteVaccine> deleteVaccineMembersInjector;

  private MembersInjector<GetVaccines> getVaccinesMembersInjector;

  private MembersInjector<UpdateVaccine> updateVaccineMembersInjector;

  private DaggerVaccineComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static VaccineComponent create() {
    return builder().build();
  }

  /**
   * The provider must be assigned before the injectors are created, because each injector captures
   * the provider reference when it is created.
   */
  private void initialize(final Builder builder) {

    this.vaccineRepositoryProvider =
        DoubleCheck.provider(
            VaccineModule_ProvideVaccineRepositoryFactory.create(builder.vaccineModule));

    this.deleteVaccineMembersInjector =
        DeleteVaccine_MembersInjector.create(vaccineRepositoryProvider);

    this.getVaccinesMembersInjector = GetVaccines_MembersInjector.create(vaccineRepositoryProvider);

    this.updateVaccineMembersInjector =
        UpdateVaccine_MembersInjector.create(vaccineRepositoryProvider);
  }

  @Override
  public void inject(DeleteVaccine deleteVaccine) {
    deleteVaccineMembersInjector.injectMembers(deleteVaccine);
  }

  @Override
  public void inject(GetVaccines getVaccines) {
    getVaccinesMembersInjector.injectMembers(getVaccines);
  }

  @Override
  public void inject(UpdateVaccine updateVaccine) {
    updateVaccineMembersInjector.injectMembers(updateVaccine);
  }

  public static final class Builder {
    private VaccineModule vaccineModule;

    private Builder() {}

    public VaccineComponent build() {
      // With no module given, the default VaccineModule has mockMode false, so the component
      // supplies FirebaseVaccineRepository.
      if (vaccineModule == null) {
        this.vaccineModule = new VaccineModule();
      }
      return new DaggerVaccineComponent(this);
    }

    public Builder vaccineModule(VaccineModule vaccineModule) {
      // A null module is rejected here with an exception instead of failing later, inside the
      // component.
      this.vaccineModule = Preconditions.checkNotNull(vaccineModule);
      return this;
    }
  }
}
