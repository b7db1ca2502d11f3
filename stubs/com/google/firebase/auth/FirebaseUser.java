package com.google.firebase.auth;

import android.net.Uri;

/**
 * Stand-in for Firebase Authentication's FirebaseUser: not the real library. The signed-in
 * account's uid, email, display name and photo URL (null when it has none).
 */
public class FirebaseUser {

    private final String uid;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;

    FirebaseUser(String uid, String email, String displayName, Uri photoUrl) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
