/*
 * Stand-in for Firebase Realtime Database's DatabaseReference: a location in the in-memory tree
 * kept in this process (shared by every reference); not the real SDK. Writes apply at once;
 * listeners get the current data when attached and each later change, on the main thread.
 */
package com.google.firebase.database;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(List<String> path) {
        super(path, null);
    }

    /** A location below this one; the path may hold several segments split by '/'. */
    @NonNull
    public DatabaseReference child(@NonNull String pathString) {
        return new DatabaseReference(Repo.parsePath(path, pathString));
    }

    /** A new child location whose key is unique and sorts after the keys pushed before it. */
    @NonNull
    public DatabaseReference push() {
        return child(Repo.pushKey());
    }

    /** The last segment of the path; null at the root. */
    @Nullable
    public String getKey() {
        return Repo.lastKey(path);
    }

    /** Replaces the data here; null removes it. */
    public void setValue(@Nullable Object value) {
        Repo.write(Collections.singletonMap(path, value));
    }

    /** Replaces the data at each path (relative to here) in one step; a null value removes it. */
    public void updateChildren(@NonNull Map<String, Object> update) {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            writes.put(Repo.parsePath(path, entry.getKey()), entry.getValue());
        }
        Repo.write(writes);
    }

    public void removeValue() {
        setValue(null);
    }

    @NonNull
    public ValueEventListener addValueEventListener(@NonNull ValueEventListener listener) {
        Repo.addValueListener(path, listener);
        return listener;
    }

    public void removeEventListener(@NonNull ValueEventListener listener) {
        Repo.removeListener(path, listener);
    }
}
