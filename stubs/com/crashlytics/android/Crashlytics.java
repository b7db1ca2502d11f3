package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for Crashlytics: not the real library. It reports nothing; it keeps the user tags
 * given to it (process-wide, like the real static setters).
 */
public class Crashlytics extends Kit {

    private static String userIdentifier;
    private static String userEmail;
    private static String userName;

    public static synchronized void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static synchronized void setUserEmail(String email) {
        userEmail = email;
    }

    public static synchronized void setUserName(String name) {
        userName = name;
    }
}
