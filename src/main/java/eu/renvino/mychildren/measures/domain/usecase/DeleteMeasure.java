/*
 * Use case that forwards the deletion of one measure of one child to a MeasureRepository, which
 * the app's measure component injects during construction.
 */
package eu.renvino.mychildren.measures.domain.usecase;

import eu.renvino.mychildren.main.app.App;
import eu.renvino.mychildren.measures.repository.MeasureRepository;

import javax.inject.Inject;

public class DeleteMeasure {

    @Inject
    MeasureRepository repository;

    public DeleteMeasure() {
        App.getInstance().getMeasureComponent().inject(this);
    }

    public void deleteMeasure(String idChild, String idMeasure) {
        repository.deleteMeasure(idChild, idMeasure);
    }

}
