package com.google.firebase.auth;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for Firebase Authentication's FirebaseAuth: not the real library. One instance per
 * process; getCurrentUser() is null until the stand-in's sign-in activity
 * (com.firebase.ui.auth.SignInActivity) signs in a device account through signInWithAccount.
 */
public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Signs in the account with this email: the uid is derived from the email (the same email
     * always gives the same uid), the display name is the part before the @.
     */
    public synchronized FirebaseUser signInWithAccount(String email) {
        String displayName = email.contains("@") ? email.substring(0, email.indexOf('@')) : email;
        currentUser = new FirebaseUser(uidOf(email), email, displayName, null);
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /** 28 hex characters of the SHA-256 of the email, as long as a Firebase uid. */
    private static String uidOf(String email) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(email.getBytes(StandardCharsets.UTF_8));
            StringBuilder uid = new StringBuilder();
            for (int i = 0; i < 14; i++) {
                uid.append(String.format("%02x", hash[i]));
            }
            return uid.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
