/*
 * Chooses which MeasureRepository implementation the component hands out, based on mockMode.
 */
package eu.renvino.mychildren.measures.repository;

import dagger.Module;
import dagger.Provides;

import eu.renvino.mychildren.measures.repository.datasource.FakeMeasureRepository;
import eu.renvino.mychildren.measures.repository.datasource.FirebaseMeasureRepository;

import javax.inject.Singleton;

@Module
public class MeasureModule {
    /** True to provide the fake. */
    private boolean mockMode;

    /**
     * This form leaves mockMode at false.
     */
    public MeasureModule() {
    }

    public MeasureModule(boolean mockMode) {
        this.mockMode = mockMode;
    }

    @Provides
    @Singleton
    MeasureRepository provideMeasureRepository() {
        // Together with the component's DoubleCheck wrapper, this runs at most once per component.
        return mockMode ? new FakeMeasureRepository() : new FirebaseMeasureRepository();
    }

}
