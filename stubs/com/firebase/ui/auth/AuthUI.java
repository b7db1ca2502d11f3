package com.firebase.ui.auth;

import android.app.Application;
import android.content.Intent;

/**
 * Stand-in for FirebaseUI's AuthUI: not the real library. The sign-in intent it builds opens the
 * stand-in's own SignInActivity (declared in the app's manifest), which signs in the device's
 * Google account. The builder keeps what it is given; SignInActivity shows nothing of it.
 */
public class AuthUI {

    public static final String GOOGLE_PROVIDER = "google.com";

    private static AuthUI instance;

    private AuthUI() {
    }

    public static synchronized AuthUI getInstance() {
        if (instance == null) {
            instance = new AuthUI();
        }
        return instance;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static class SignInIntentBuilder {

        private int theme;
        private int logo;
        private String[] providers = new String[0];
        private String tosUrl;

        SignInIntentBuilder() {
        }

        public SignInIntentBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public SignInIntentBuilder setLogo(int logo) {
            this.logo = logo;
            return this;
        }

        public SignInIntentBuilder setProviders(String... providers) {
            this.providers = providers;
            return this;
        }

        public SignInIntentBuilder setTosUrl(String tosUrl) {
            this.tosUrl = tosUrl;
            return this;
        }

        /**
         * An explicit intent for SignInActivity in the running app's package; the builder's
         * values ride along as extras.
         */
        public Intent build() {
            Intent intent = new Intent();
            intent.setClassName(currentApplication().getPackageName(), SignInActivity.class.getName());
            intent.putExtra(SignInActivity.EXTRA_THEME, theme);
            intent.putExtra(SignInActivity.EXTRA_LOGO, logo);
            intent.putExtra(SignInActivity.EXTRA_PROVIDERS, providers);
            intent.putExtra(SignInActivity.EXTRA_TOS_URL, tosUrl);
            return intent;
        }
    }

    /**
     * The real AuthUI takes the application from FirebaseApp; here the framework's
     * ActivityThread.currentApplication() gives it (read by reflection, it is not public API).
     */
    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
    }
}
