/*
 * Mutable holder for a signed-in user's identity: username, uid, email, display name and photo
 * Uri. The fields are filled by the full constructor or by the setters, and the empty constructor
 * leaves all of them null.
 */
package eu.renvino.mychildren.user.domain.model;

import android.net.Uri;

public class AuthUser {
    // region Variables
    private String username;
    private String uid;
    private String email;
    private String displayName;
    /**
     * Held as an `android.net.Uri`, unlike the plain strings in `User`.
     */
    private Uri photoUrl;
    // endregion

    // region Constructor
    public AuthUser() {
    }

    /**
     * The argument order is username, uid, email, which differs from `User(username, email, uid)`.
     * All three are Strings, so swapped arguments still compile.
     */
    public AuthUser(String username, String uid, String email, String displayName, Uri photoUrl) {
        this.username = username;
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }
    // endregion

    // region Custom methods
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(Uri photoUrl) {
        this.photoUrl = photoUrl;
    }
    // endregion
}
