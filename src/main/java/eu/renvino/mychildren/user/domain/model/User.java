/*
 * A user record mapped by the Firebase Realtime Database. The no-argument constructor and the
 * getter and setter pairs let the mapper build and write it. `IgnoreExtraProperties` makes the
 * mapper skip stored fields that have no matching property.
 */
package eu.renvino.mychildren.user.domain.model;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class User {
    // region Variables
    private String username;
    private String email;
    private String uid;
    /**
     * Boxed, so the value is null until it is set or read from a record that has it.
     */
    private Integer invitations;
    /**
     * Starts as false rather than null, so a record without this field maps to false.
     */
    private Boolean invited = false;
    // endregion

    // region Constructor
    public User() {
    }

    /**
     * The argument order is username, email, uid; `invitations` stays null.
     */
    public User(String username, String email, String uid) {
        this.username = username;
        this.email = email;
        this.uid = uid;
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

    public Integer getInvitations() {
        return invitations;
    }

    public void setInvitations(Integer invitations) {
        this.invitations = invitations;
    }

    public Boolean getInvited() {
        return invited;
    }

    public void setInvited(Boolean invited) {
        this.invited = invited;
    }
    // endregion
}
