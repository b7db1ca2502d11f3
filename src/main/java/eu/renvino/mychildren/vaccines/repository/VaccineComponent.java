package eu.renvino.mychildren.vaccines.repository;

import dagger.Component;

import eu.renvino.mychildren.vaccines.domain.usecase.DeleteVaccine;
import eu.renvino.mychildren.vaccines.domain.usecase.GetVaccines;
import eu.renvino.mychildren.vaccines.domain.usecase.UpdateVaccine;

import javax.inject.Singleton;

@Singleton
@Component(modules = VaccineModule.class)
public interface VaccineComponent {

    final class Initializer {
        /**
         * Each call builds a new component with its own module, so every returned component
         * holds its own repository instance.
         */
        public static VaccineComponent init(boolean mockMode) {
            return DaggerVaccineComponent.builder().vaccineModule(new VaccineModule(mockMode)).build();
        }
    }

    void inject(DeleteVaccine deleteVaccineUseCase);

    void inject(GetVaccines getVaccinesUseCase);

    void inject(UpdateVaccine updateVaccineUseCase);

}
