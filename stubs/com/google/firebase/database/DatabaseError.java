/*
 * Stand-in for Firebase Realtime Database's DatabaseError: not the real SDK. The in-memory tree
 * never cancels a listener, so nothing creates one; it exists for the listeners' signatures.
 */
package com.google.firebase.database;

import android.support.annotation.NonNull;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @NonNull
    public String getMessage() {
        return message;
    }

    @NonNull
    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message);
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
