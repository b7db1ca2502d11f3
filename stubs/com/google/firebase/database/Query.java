/*
 * Stand-in for Firebase Realtime Database's Query: not the real SDK. A location and the child that
 * its child listeners are ordered by (key order when none).
 */
package com.google.firebase.database;

import android.support.annotation.NonNull;

import java.util.List;

public class Query {

    final List<String> path;
    final String orderBy;

    Query(List<String> path, String orderBy) {
        this.path = path;
        this.orderBy = orderBy;
    }

    /** Child events come in the order of this child's values, then of the keys. */
    @NonNull
    public Query orderByChild(@NonNull String path) {
        return new Query(this.path, path);
    }

    @NonNull
    public DatabaseReference getRef() {
        return new DatabaseReference(path);
    }

    @NonNull
    public ChildEventListener addChildEventListener(@NonNull ChildEventListener listener) {
        Repo.addChildListener(path, orderBy, listener);
        return listener;
    }

    public void removeEventListener(@NonNull ChildEventListener listener) {
        Repo.removeListener(path, listener);
    }
}
