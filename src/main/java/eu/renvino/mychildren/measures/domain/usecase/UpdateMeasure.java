/*
 * Use case that forwards an updated measure for a child to the injected MeasureRepository.
 * Construction needs the App instance and its measure component to exist already.
 */
package eu.renvino.mychildren.measures.domain.usecase;

import eu.renvino.mychildren.main.app.App;
import eu.renvino.mychildren.measures.domain.model.Measure;
import eu.renvino.mychildren.measures.repository.MeasureRepository;

import javax.inject.Inject;

public class UpdateMeasure {

    @Inject
    MeasureRepository repository;

    public UpdateMeasure() {
        App.getInstance().getMeasureComponent().inject(this);
    }

    public void updateMeasure(String idChild, Measure measure) {
        repository.updateMeasure(idChild, measure);
    }

}
