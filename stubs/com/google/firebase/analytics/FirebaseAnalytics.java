package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Analytics' FirebaseAnalytics: not the real library. One instance per
 * process; logEvent keeps each event's name and parameters, in order, and sends nothing.
 */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private final List<String> eventNames = new ArrayList<>();
    private final List<Bundle> eventParams = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        eventNames.add(name);
        eventParams.add(params);
    }
}
