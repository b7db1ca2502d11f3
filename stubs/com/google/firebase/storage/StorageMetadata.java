/*
 * Stand-in for Firebase Storage's StorageMetadata: not the real SDK. The app sets no field, so it
 * holds none.
 */
package com.google.firebase.storage;

import android.support.annotation.NonNull;

public class StorageMetadata {

    StorageMetadata() {
    }

    public static class Builder {

        @NonNull
        public StorageMetadata build() {
            return new StorageMetadata();
        }
    }
}
