/*
 * Callback for measure events: one method each for an added, changed or removed Measure, and one
 * for a cancellation carried as a BaseException.
 */
package eu.renvino.mychildren.measures.repository;

import eu.renvino.mychildren.base.exception.BaseException;
import eu.renvino.mychildren.measures.domain.model.Measure;

public interface MeasuresListener {

    void onAdded(Measure data);

    void onChanged(Measure data);

    void onRemoved(Measure data);

    void onCancelled(BaseException error);
}
