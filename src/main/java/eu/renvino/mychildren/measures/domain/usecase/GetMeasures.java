/*
 * Use case over the injected MeasureRepository for one child's measures. getMeasures returns
 * nothing, and the listener methods register or detach the MeasuresListener whose added, changed,
 * removed and cancelled callbacks the repository can call.
 */
package eu.renvino.mychildren.measures.domain.usecase;

import eu.renvino.mychildren.main.app.App;
import eu.renvino.mychildren.measures.repository.MeasureRepository;
import eu.renvino.mychildren.measures.repository.MeasuresListener;

import javax.inject.Inject;

public class GetMeasures {

    @Inject
    MeasureRepository repository;

    public GetMeasures() {
        App.getInstance().getMeasureComponent().inject(this);
    }

    public void getMeasures(String idChild) {
        repository.getMeasures(idChild);
    }

    public void setMeasuresListener(MeasuresListener callback) {
        repository.setMeasuresListener(callback);
    }

    public void removeListener() {
        repository.removeListener();
    }

}
