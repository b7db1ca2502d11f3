/*
 * Operations on the measures of one child, addressed by child id. Every method returns void; the
 * MeasuresListener passed to setMeasuresListener is the only callback type this interface takes.
 */
package eu.renvino.mychildren.measures.repository;

import eu.renvino.mychildren.measures.domain.model.Measure;

public interface MeasureRepository {

    void deleteMeasure(String idChild, String idMeasure);

    void getMeasures(String idChild);

    void updateMeasure(String idChild, Measure measure);

    void setMeasuresListener(MeasuresListener callback);

    void removeListener();
}
