/*
 * Chooses which VaccineRepository the component supplies: the mock-mode flag picks the empty
 * FakeVaccineRepository or the Firebase-backed one.
 */
package eu.renvino.mychildren.vaccines.repository;

import dagger.Provides;

import eu.renvino.mychildren.vaccines.repository.datasource.FakeVaccineRepository;
import eu.renvino.mychildren.vaccines.repository.datasource.FirebaseVaccineRepository;

import javax.inject.Singleton;

@dagger.Module
public class VaccineModule {
    /** True to provide the fake. */
    private boolean mockMode;

    /**
     * Leaves mockMode false, so this module yields the Firebase repository.
     */
    public VaccineModule() {
    }

    public VaccineModule(boolean mockMode) {
        this.mockMode = mockMode;
    }

    @Provides
    @Singleton
    VaccineRepository provideVaccineRepository() {
        return mockMode ? new FakeVaccineRepository() : new FirebaseVaccineRepository();
    }
}
