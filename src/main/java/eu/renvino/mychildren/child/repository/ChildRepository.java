package eu.renvino.mychildren.child.repository;

import android.os.Bundle;

import eu.renvino.mychildren.child.domain.model.Child;
import eu.renvino.mychildren.common.domain.model.Photo;

import java.io.File;

/**
 * Results come back through the listeners set below, not as return values.
 */
public interface ChildRepository {

    void updateChild(Child child, File file);
    void continueUpload(Photo photo);

    /* GET CHILD */
    void getChild(String key);
    /**
     * Set this before getChild, since results and errors go to this listener.
     */
    void setGetChildListener(GetChildListener listener);
    void removeChildListener();
    /* GET CHILDREN */
    void getChildren(String user);
    void setGetChildrenListener(GetChildrenListener listener);
    void removeChildrenListener();

    void onSaveInstanceState(Bundle outState);
    void onRestoreInstanceState(String reference);

}
