/*
 * Stands in for the measure store with no effect: the write, read and detach calls return at once
 * without touching any data, and the listener is stored but never called, so no measures are ever
 * delivered.
 */
package eu.renvino.mychildren.measures.repository.datasource;

import eu.renvino.mychildren.measures.domain.model.Measure;
import eu.renvino.mychildren.measures.repository.MeasureRepository;
import eu.renvino.mychildren.measures.repository.MeasuresListener;

public class FakeMeasureRepository implements MeasureRepository {

    private MeasuresListener listener = null;

    @Override
    public void updateMeasure(String userUid, Measure measure) {

    }

    @Override
    public void deleteMeasure(String userUid, String measureKey) {

    }

    @Override
    public void getMeasures(String userUid) {

    }

    @Override
    public void setMeasuresListener(MeasuresListener listener) {
        this.listener = listener;
    }

    @Override
    public void removeListener() {

    }
}
