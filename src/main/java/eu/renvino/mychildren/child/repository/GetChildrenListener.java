/*
 * Callback for a user's children lookup: the child list on each data change, or the wrapped error.
 */
package eu.renvino.mychildren.child.repository;

import eu.renvino.mychildren.base.exception.BaseException;
import eu.renvino.mychildren.child.domain.model.Child;

import java.util.List;

public interface GetChildrenListener {
    void onDataChange(List<Child> children);
    void onCancelled(BaseException exception);
}
