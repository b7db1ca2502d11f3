package eu.renvino.mychildren.user.repository.datasource.mapper;

import com.google.firebase.auth.FirebaseUser;

import eu.renvino.mychildren.user.domain.model.AuthUser;

public class UserToUserDtoMapper {

    //////////////////////////////////////////////////////////////////
    // INSTANCE METHODS
    //////////////////////////////////////////////////////////////////

    public AuthUser map(FirebaseUser value) {

        // User name
        String username = extractUsername(value.getEmail());

        // User
        return new AuthUser(username, value.getUid(), value.getEmail(), value.getDisplayName(), value.getPhotoUrl());
    }

    //////////////////////////////////////////////////////////////////
    // HELPER METHODS
    //////////////////////////////////////////////////////////////////

    /**
     * Gets user name from an email
     *
     * @param email user's email
     * @return the part before the @ symbol; the whole email if it has none
     */
    private String extractUsername(String email) {

        // Cut the username at the @ symbol
        return email.contains("@") ? email.split("@")[0] : email;
    }
}
