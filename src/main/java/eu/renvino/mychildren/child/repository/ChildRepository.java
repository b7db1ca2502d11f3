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
    /**
     * Results and errors of this lookup go to the listener given with it.
     */
    void getChild(String key, GetChildListener listener);
    /**
     * Detaches the lookup that was started with this listener.
     */
    void removeChildListener(GetChildListener listener);
    /* GET CHILDREN */
    void getChildren(String user);
    void setGetChildrenListener(GetChildrenListener listener);
    void removeChildrenListener();

    void onSaveInstanceState(Bundle outState);
    void onRestoreInstanceState(String reference);

}
