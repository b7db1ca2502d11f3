/*
 * Stand-in for Firebase Realtime Database's FirebaseDatabase: not the real SDK. One in-memory tree
 * per process (see Repo); nothing is sent anywhere or kept on disk.
 */
package com.google.firebase.database;

import android.support.annotation.NonNull;

import java.util.Collections;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    @NonNull
    public static FirebaseDatabase getInstance() {
        return instance;
    }

    /** Nothing to switch: the tree lives in memory for the life of the process. */
    public void setPersistenceEnabled(boolean isEnabled) {
    }

    @NonNull
    public DatabaseReference getReference() {
        return new DatabaseReference(Collections.<String>emptyList());
    }
}
