/*
 * Injection contract for the three measure use cases, scoped @Singleton, with MeasureModule as its
 * only module.
 */
package eu.renvino.mychildren.measures.repository;

import dagger.Component;

import eu.renvino.mychildren.measures.domain.usecase.DeleteMeasure;
import eu.renvino.mychildren.measures.domain.usecase.GetMeasures;
import eu.renvino.mychildren.measures.domain.usecase.UpdateMeasure;

import javax.inject.Singleton;

@Singleton
@Component(modules = MeasureModule.class)
public interface MeasureComponent {

    void inject(DeleteMeasure deleteMeasures);

    void inject(GetMeasures getMeasures);

    void inject(UpdateMeasure updateMeasure);

    public final class Initializer {

        /**
         * Builds the component with a module in the given mode: true yields FakeMeasureRepository,
         * false FirebaseMeasureRepository.
         */
        public static MeasureComponent init(boolean mockMode) {
            return DaggerMeasureComponent.builder()
                    .measureModule(new MeasureModule(mockMode))
                    .build();
        }
    }

}
