package eu.renvino.mychildren.main.repository;

import dagger.Module;
import dagger.Provides;

import eu.renvino.mychildren.main.repository.datasource.FirebasePersistenceRepository;

import javax.inject.Singleton;

@Module
public class PersistenceModule {

    /**
     * The singleton scope gives one FirebasePersistenceRepository per component, not one per
     * process.
     */
    @Provides
    @Singleton
    PersistenceRepository providePersistenceRepository() {
        return new FirebasePersistenceRepository();
    }

}
