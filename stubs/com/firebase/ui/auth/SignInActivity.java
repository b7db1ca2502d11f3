package com.firebase.ui.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Stand-in for FirebaseUI's sign-in screen: not the real library. It signs in the device's
 * Google account (AccountManager, type "com.google") with the FirebaseAuth stand-in and finishes
 * with RESULT_OK, or with RESULT_CANCELED when the device has no such account. No layout.
 * Needs {@code <activity android:name="com.firebase.ui.auth.SignInActivity"/>} in the manifest.
 */
public class SignInActivity extends Activity {

    static final String EXTRA_THEME = "com.firebase.ui.auth.THEME";
    static final String EXTRA_LOGO = "com.firebase.ui.auth.LOGO";
    static final String EXTRA_PROVIDERS = "com.firebase.ui.auth.PROVIDERS";
    static final String EXTRA_TOS_URL = "com.firebase.ui.auth.TOS_URL";

    private static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Account[] accounts = AccountManager.get(this).getAccountsByType(GOOGLE_ACCOUNT_TYPE);
        if (accounts.length > 0) {
            FirebaseAuth.getInstance().signInWithAccount(accounts[0].name);
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
