package com.google.android.gms.appinvite;

import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for Play services' AppInviteInvitation: not the real library. IntentBuilder builds the
 * invite intent (ACTION_APP_INVITE) with the title, message, deep link, image and call to action
 * as extras; getInvitationIds reads the sent ids (EXTRA_INVITATION_IDS) from the result data.
 */
public final class AppInviteInvitation {

    public static final String ACTION_APP_INVITE = "com.google.android.gms.appinvite.ACTION_APP_INVITE";
    public static final String EXTRA_TITLE = "com.google.android.gms.appinvite.TITLE";
    public static final String EXTRA_MESSAGE = "com.google.android.gms.appinvite.MESSAGE";
    public static final String EXTRA_DEEP_LINK = "com.google.android.gms.appinvite.DEEP_LINK";
    public static final String EXTRA_CUSTOM_IMAGE = "com.google.android.gms.appinvite.CUSTOM_IMAGE";
    public static final String EXTRA_CALL_TO_ACTION_TEXT = "com.google.android.gms.appinvite.CALL_TO_ACTION_TEXT";
    public static final String EXTRA_INVITATION_IDS = "com.google.android.gms.appinvite.RESULT_INVITATION_IDS";

    private AppInviteInvitation() {
    }

    /** The ids of the sent invitations; an empty array when the data holds none. */
    public static String[] getInvitationIds(int resultCode, Intent data) {
        String[] ids = data == null ? null : data.getStringArrayExtra(EXTRA_INVITATION_IDS);
        return ids == null ? new String[0] : ids;
    }

    public static final class IntentBuilder {

        private final Intent intent = new Intent(ACTION_APP_INVITE);

        public IntentBuilder(CharSequence title) {
            intent.putExtra(EXTRA_TITLE, title);
        }

        public IntentBuilder setMessage(CharSequence message) {
            intent.putExtra(EXTRA_MESSAGE, message);
            return this;
        }

        public IntentBuilder setDeepLink(Uri deepLink) {
            intent.putExtra(EXTRA_DEEP_LINK, deepLink);
            return this;
        }

        public IntentBuilder setCustomImage(Uri imageUri) {
            intent.putExtra(EXTRA_CUSTOM_IMAGE, imageUri);
            return this;
        }

        public IntentBuilder setCallToActionText(CharSequence callToActionText) {
            intent.putExtra(EXTRA_CALL_TO_ACTION_TEXT, callToActionText);
            return this;
        }

        public Intent build() {
            return new Intent(intent);
        }
    }
}
