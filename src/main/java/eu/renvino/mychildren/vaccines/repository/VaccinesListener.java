/*
 * Callbacks a repository fires as a child's vaccine entries are added, changed or removed, or when
 * the subscription fails.
 */
package eu.renvino.mychildren.vaccines.repository;

import eu.renvino.mychildren.base.exception.BaseException;
import eu.renvino.mychildren.vaccines.domain.model.Vaccine;

public interface VaccinesListener {
    void onAdded(Vaccine vaccine);

    void onChanged(Vaccine vaccine);

    void onRemoved(Vaccine vaccine);

    // Firebase exceptions
    void onCancelled(BaseException exc);
}
