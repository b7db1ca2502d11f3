/*
 * Use case that passes child updates, the continuation of photo uploads and instance-state calls
 * to the injected repository, with no logic of its own. The two instance-state methods give the
 * repository the outgoing Bundle and, on restore, a key string, and leave what is saved up to the
 * repository.
 */
package eu.renvino.mychildren.child.domain.usecase;

import android.os.Bundle;

import eu.renvino.mychildren.child.domain.model.Child;
import eu.renvino.mychildren.child.repository.ChildRepository;
import eu.renvino.mychildren.common.domain.model.Photo;
import eu.renvino.mychildren.main.app.App;

import java.io.File;

import javax.inject.Inject;

/**
 * Update Child use case. Delegates responsibility to repository.
 */
public class UpdateChild {

    @Inject
    ChildRepository repository;

    public UpdateChild() {
        App.getInstance().getChildComponent().inject(this);
    }

    public void continueUpload(Photo photo) {
        repository.continueUpload(photo);
    }

    public void updateChild(Child child, File photoFile) {
        repository.updateChild(child, photoFile);
    }

    public void onSaveInstanceState(Bundle outState) {
        repository.onSaveInstanceState(outState);
    }

    public void onRestoreInstanceState(String restoredKey) {
        repository.onRestoreInstanceState(restoredKey);
    }
}
