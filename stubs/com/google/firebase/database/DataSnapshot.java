/*
 * Stand-in for Firebase Realtime Database's DataSnapshot: not the real SDK. An unchangeable view of
 * one node of the in-memory tree as it was when the event was made; the node is null (no data)
 * when nothing is stored there.
 */
package com.google.firebase.database;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    @Nullable
    public String getKey() {
        return key;
    }

    /** The stored value as the given class (a bean, a Map, String, Long, Integer, Double, Boolean); null when absent. */
    @Nullable
    public <T> T getValue(@NonNull Class<T> valueType) {
        return BeanMapper.convert(node, valueType);
    }

    /** Children in key order. */
    @NonNull
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (Map.Entry<String, Object> entry : Repo.children(node).entrySet()) {
            children.add(new DataSnapshot(entry.getKey(), entry.getValue()));
        }
        return children;
    }

    public long getChildrenCount() {
        return Repo.children(node).size();
    }
}
