/*
 * Chooses the persistence repository. With mockMode true it provides a FakePersistenceRepository,
 * otherwise a Firebase-backed one; the no-argument constructor leaves mockMode false, so that
 * module yields the Firebase version.
 */
package eu.renvino.mychildren.main.repository;

import dagger.Module;
import dagger.Provides;

import eu.renvino.mychildren.main.repository.datasource.FakePersistenceRepository;
import eu.renvino.mychildren.main.repository.datasource.FirebasePersistenceRepository;

import javax.inject.Singleton;

@Module
public class PersistenceModule {
    /** True to provide the fake. */
    private boolean mockMode;

    public PersistenceModule() {
    }

    public PersistenceModule(boolean mockMode) {
        this.mockMode = mockMode;
    }

    @Provides
    @Singleton
    PersistenceRepository providePersistenceRepository() {
        return mockMode ? new FakePersistenceRepository() : new FirebasePersistenceRepository();
    }

}
