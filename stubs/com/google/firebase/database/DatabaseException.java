/*
 * Stand-in for Firebase Realtime Database's DatabaseException: not the real SDK. Thrown when a
 * stored value cannot be converted to the asked class.
 */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
