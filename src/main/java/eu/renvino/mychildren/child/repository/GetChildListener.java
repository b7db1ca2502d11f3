/*
 * Callback for a single-child lookup: the child on each data change, or the wrapped error.
 */
package eu.renvino.mychildren.child.repository;

import eu.renvino.mychildren.base.exception.BaseException;
import eu.renvino.mychildren.child.domain.model.Child;

public interface GetChildListener {
    void onDataChange(Child child);
    void onCancelled(BaseException exception);
}
