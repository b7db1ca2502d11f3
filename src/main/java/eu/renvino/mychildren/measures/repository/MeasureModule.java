package eu.renvino.mychildren.measures.repository;

import dagger.Module;
import dagger.Provides;

import eu.renvino.mychildren.measures.repository.datasource.FirebaseMeasureRepository;

import javax.inject.Singleton;

@Module
public class MeasureModule {

    /**
     * The repository implementation is chosen here. Singleton limits it to one per component.
     */
    @Provides
    @Singleton
    MeasureRepository provideMeasureRepository() {
        return new FirebaseMeasureRepository();
    }

}
