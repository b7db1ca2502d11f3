/*
 * Part of the stand-in for Firebase Realtime Database: not the real SDK. The one in-memory tree of
 * the process and its listeners. Inner nodes are sorted maps that are never changed once stored
 * (a write copies the maps along its path), so snapshots can keep them without copying. Leaves are
 * String, Boolean, Long, Double (or a List). Events go to the main thread.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * Keeps the whole database as one tree in this process's memory and posts changes to the attached
 * listeners on the main thread. Nothing is saved or sent to a server, and no onCancelled is ever
 * posted, whereas the SDK syncs with its server and cancels listeners whose reads are refused.
 */
final class Repo {

    private static final String PUSH_CHARS =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    private static Object root;
    private static final List<Registration> registrations = new ArrayList<>();
    private static final Random random = new Random();
    private static long lastPushTime;
    private static final int[] lastRandomChars = new int[12];

    private Repo() {
    }

    /** A listener attached at a path; it stops receiving events once removed. */
    static final class Registration {
        final List<String> path;
        final String orderBy;
        final Object listener;
        volatile boolean active = true;

        Registration(List<String> path, String orderBy, Object listener) {
            this.path = path;
            this.orderBy = orderBy;
            this.listener = listener;
        }
    }

    /**
     * Path segments are split on '/' with empty ones dropped, and their characters are not
     * checked, unlike the SDK, which rejects paths holding '.', '#', '$', '[' or ']'.
     */
    static List<String> parsePath(List<String> base, String path) {
        List<String> result = new ArrayList<>(base);
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) result.add(segment);
        }
        return Collections.unmodifiableList(result);
    }

    /**
     * A 20-character key: 8 characters of the time in milliseconds, then 12 random ones; a key made
     * in the same millisecond as the previous one increments those 12, so keys sort by creation.
     */
    static synchronized String pushKey() {
        long now = System.currentTimeMillis();
        if (now <= lastPushTime) {
            now = lastPushTime;
            int i = 11;
            while (i >= 0 && lastRandomChars[i] == 63) {
                lastRandomChars[i] = 0;
                i--;
            }
            if (i < 0) {
                now++;
                for (int j = 0; j < 12; j++) lastRandomChars[j] = random.nextInt(64);
            } else {
                lastRandomChars[i]++;
            }
        } else {
            for (int j = 0; j < 12; j++) lastRandomChars[j] = random.nextInt(64);
        }
        lastPushTime = now;
        char[] key = new char[20];
        long time = now;
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (time % 64));
            time /= 64;
        }
        for (int i = 0; i < 12; i++) key[8 + i] = PUSH_CHARS.charAt(lastRandomChars[i]);
        return new String(key);
    }

    static synchronized Object get(List<String> path) {
        return get(root, path);
    }

    private static Object get(Object node, List<String> path) {
        for (String segment : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(segment);
        }
        return node;
    }

    /**
     * Writes every (path, value) pair in one step (a null value removes the node), then posts the
     * events for every listener whose data changed.
     */
    static synchronized void write(Map<List<String>, Object> updates) {
        Object oldRoot = root;
        Object newRoot = root;
        for (Map.Entry<List<String>, Object> update : updates.entrySet()) {
            newRoot = set(newRoot, update.getKey(), 0, BeanMapper.toTree(update.getValue()));
        }
        root = newRoot;
        for (Registration registration : registrations) {
            Object before = get(oldRoot, registration.path);
            Object after = get(newRoot, registration.path);
            if (before == after || (before != null && before.equals(after))) continue;
            if (registration.listener instanceof ValueEventListener) {
                postValue(registration, after);
            } else {
                postChildChanges(registration, before, after);
            }
        }
    }

    private static Object set(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) return value;
        TreeMap<String, Object> copy = node instanceof Map
                ? new TreeMap<>(children(node)) : new TreeMap<String, Object>();
        String key = path.get(index);
        Object child = set(copy.get(key), path, index + 1, value);
        if (child == null) copy.remove(key);
        else copy.put(key, child);
        return copy.isEmpty() ? null : copy;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> children(Object node) {
        return node instanceof Map ? (Map<String, Object>) node : Collections.<String, Object>emptyMap();
    }

    static synchronized void addValueListener(List<String> path, ValueEventListener listener) {
        Registration registration = new Registration(path, null, listener);
        registrations.add(registration);
        postValue(registration, get(root, path));
    }

    static synchronized void addChildListener(List<String> path, String orderBy, ChildEventListener listener) {
        Registration registration = new Registration(path, orderBy, listener);
        registrations.add(registration);
        postChildChanges(registration, null, get(root, path));
    }

    /** Removes one registration of this listener at this path, as each attach needs one detach. */
    static synchronized void removeListener(List<String> path, Object listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration registration = it.next();
            if (registration.listener == listener && registration.path.equals(path)) {
                registration.active = false;
                it.remove();
                return;
            }
        }
    }

    private static void postValue(final Registration registration, Object value) {
        final DataSnapshot snapshot = new DataSnapshot(lastKey(registration.path), value);
        post(registration, new Runnable() {
            @Override
            public void run() {
                ((ValueEventListener) registration.listener).onDataChange(snapshot);
            }
        });
    }

    /** Removed children first, then added and changed ones in the registration's order. */
    private static void postChildChanges(final Registration registration, Object before, Object after) {
        final ChildEventListener listener = (ChildEventListener) registration.listener;
        Map<String, Object> oldChildren = children(before);
        Map<String, Object> newChildren = children(after);
        for (Map.Entry<String, Object> entry : oldChildren.entrySet()) {
            if (!newChildren.containsKey(entry.getKey())) {
                final DataSnapshot snapshot = new DataSnapshot(entry.getKey(), entry.getValue());
                post(registration, new Runnable() {
                    @Override
                    public void run() {
                        listener.onChildRemoved(snapshot);
                    }
                });
            }
        }
        String previousKey = null;
        // Children come in the TreeMap's plain string order, so key "10" comes before "9"; the SDK
        // puts keys that parse as 32-bit integers first, in numeric order, then the other keys as
        // strings. With orderByChild, the stable sort keeps that string order among equal values.
        List<Map.Entry<String, Object>> ordered = new ArrayList<>(newChildren.entrySet());
        if (registration.orderBy != null) {
            // A stable sort, so equal values stay in key order.
            Collections.sort(ordered, new Comparator<Map.Entry<String, Object>>() {
                @Override
                public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                    return compareValues(children(a.getValue()).get(registration.orderBy),
                            children(b.getValue()).get(registration.orderBy));
                }
            });
        }
        // Only added and changed events are posted here: a child whose new value moves it to
        // another place gets onChildChanged but never onChildMoved, unlike the SDK.
        for (Map.Entry<String, Object> entry : ordered) {
            final DataSnapshot snapshot = new DataSnapshot(entry.getKey(), entry.getValue());
            final String previous = previousKey;
            Object old = oldChildren.get(entry.getKey());
            if (old == null) {
                post(registration, new Runnable() {
                    @Override
                    public void run() {
                        listener.onChildAdded(snapshot, previous);
                    }
                });
            } else if (!old.equals(entry.getValue())) {
                post(registration, new Runnable() {
                    @Override
                    public void run() {
                        listener.onChildChanged(snapshot, previous);
                    }
                });
            }
            previousKey = entry.getKey();
        }
    }

    /** Absent values first, then booleans, numbers, strings, and other nodes. */
    @SuppressWarnings("unchecked")
    private static int compareValues(Object a, Object b) {
        int rank = Integer.compare(rank(a), rank(b));
        if (rank != 0 || a == null) return rank;
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return a instanceof Comparable ? ((Comparable<Object>) a).compareTo(b) : 0;
    }

    private static int rank(Object value) {
        return value == null ? 0 : value instanceof Boolean ? 1 : value instanceof Number ? 2
                : value instanceof String ? 3 : 4;
    }

    private static void post(final Registration registration, final Runnable event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (registration.active) event.run();
            }
        });
    }

    static String lastKey(List<String> path) {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }
}
