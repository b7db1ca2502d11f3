/*
 * Stand-in for Firebase Realtime Database's Query: not the real SDK. The app only orders by a child
 * and takes the reference back, so a query keeps just its location.
 */
package com.google.firebase.database;

import android.support.annotation.NonNull;

import java.util.List;

public class Query {

    final List<String> path;

    Query(List<String> path) {
        this.path = path;
    }

    /** The ordering is not kept: listeners are attached through getRef(), which orders by key. */
    @NonNull
    public Query orderByChild(@NonNull String path) {
        return new Query(this.path);
    }

    @NonNull
    public DatabaseReference getRef() {
        return new DatabaseReference(path);
    }
}
