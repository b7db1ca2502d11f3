/*
 * Drives the splash screen's sign-in. onCreate sets the orientation from a boolean resource and
 * starts Crashlytics and Analytics. If Google Play services are available, it sends a signed-in
 * user to MainActivity or launches the FirebaseUI Google sign-in; otherwise it waits for a tap on
 * the content view. startSignIn launches the flow only when a network is connected, and shows a
 * dialog otherwise. The activity must pass on onActivityResult: request code 100 with RESULT_OK
 * saves the signed-in user and replaces the splash with MainActivity.
 */
package eu.renvino.mychildren.user.view.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.MainThread;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.firebase.ui.auth.AuthUI;
import com.google.firebase.analytics.FirebaseAnalytics;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.base.view.activity.BaseActivity;
import eu.renvino.mychildren.base.view.presenter.BasePresenter;
import eu.renvino.mychildren.main.app.App;
import eu.renvino.mychildren.main.view.activity.MainActivity;
import eu.renvino.mychildren.user.domain.model.AuthUser;
import eu.renvino.mychildren.user.domain.model.User;
import eu.renvino.mychildren.user.domain.usecase.GetAuthUser;
import eu.renvino.mychildren.user.domain.usecase.SaveUser;

import io.fabric.sdk.android.Fabric;

public class SplashPresenter extends BasePresenter {

    //////////////////////////////////////////////////////////////////
    // CONSTANTS
    //////////////////////////////////////////////////////////////////

    public static final String MYCHILDREN_TOS_URL = "http://www.mychildren-app.example/terms-of-service.html";

    //////////////////////////////////////////////////////////////////
    // MEMBERS
    //////////////////////////////////////////////////////////////////

    private BaseActivity activity;

    /**
     * Returns the signed-in user, or null when nobody is signed in; onCreate uses that null to
     * choose between the main screen and sign-in.
     */
    private GetAuthUser getAuthUserUseCase = new GetAuthUser();
    /**
     * Used only after a successful sign-in, to store the new user.
     */
    private SaveUser saveUserUseCase = new SaveUser();

    //////////////////////////////////////////////////////////////////
    // LIFE-CYCLE METHODS
    //////////////////////////////////////////////////////////////////

    public SplashPresenter(BaseActivity activity) {
        // Serves as context for resources, system services and dialogs, and as the starter of
        // every activity and snackbar.
        this.activity = activity;
    }

    /**
     * Entry point for the presenter. This method is called by the view ( {@link SplashActivity#onCreate(Bundle)} ).
     */
    public void onCreate() {

        // Set orientation
        if (activity.getResources().getBoolean(R.bool.portrait_only)) {
            // portrait_only true locks portrait; false locks landscape, so in neither case does
            // the screen rotate freely.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Set-up Fabric
        Fabric.with(activity, new Crashlytics());

        // Obtain the FirebaseAnalytics instance
        FirebaseAnalytics.getInstance(activity);

        // Checking Google Play services availability
        if (App.getInstance().isGooglePlayServicesAvailable(activity)) {

            // Tapping the content view starts the sign-in
            activity.findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener() {
                // The tap listener lets the user retry sign-in after a cancelled flow or the
                // no-connection dialog.
                public void onClick(View v) {
                    startSignIn();
                }
            });

            // Go straight to the main screen if already signed in
            if (getAuthUserUseCase.getAuthUser() != null) {
                // No user is saved on this path; saving happens only after a fresh sign-in result.
                activity.startActivity(MainActivity.createIntent(activity));
            } else {
                startSignIn();
            }

        } else {

            // Tapping the content view starts the sign-in once Google Play services are available
            activity.findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener() {
                // Checks availability again on every tap, so sign-in can start once Google Play
                // services become usable, without restarting the activity.
                public void onClick(View v) {
                    if (App.getInstance().isGooglePlayServicesAvailable(activity)) {
                        startSignIn();
                    }
                }
            });
        }
    }

    /**
     * Reached from onCreate and from both tap listeners; it may run many times.
     */
    private void startSignIn() {

        // First, check if there is internet connection
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when there is no active network; the check below treats that as not
        // connected.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Connecting counts as connected, so the flow may start while the link is still coming up.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        // If connected start auth UI flow
        if (isConnected) {

            // Launching the Firebase UI flow for logging in
            activity.startActivityForResult(
                    AuthUI.getInstance().createSignInIntentBuilder()
                            .setTheme(R.style.CustomFirebaseTheme)
                            .setLogo(R.mipmap.firebaseui)
                            .setProviders(
                                    AuthUI.GOOGLE_PROVIDER
                            ).setTosUrl(MYCHILDREN_TOS_URL)
                            .build(), 100);

        } else {

            // Otherwise, show alert notifying the user that there is not internet connection
            showNoConnectionDialog();
        }
    }

    /**
     * Only 100, the code passed when launching the sign-in flow, counts as a sign-in result; any
     * other request code shows the unknown-response snackbar.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result of the sign-in flow
        if (requestCode == 100) {
            handleSignInResult(resultCode, data);
        } else {
            activity.showSnackbar(R.string.unknown_sign_in_response);
        }
    }

    @MainThread
    private void handleSignInResult(int resultCode, Intent data) {

        // RESULT_OK means the flow signed someone in; RESULT_CANCELED means the user left it; any
        // other code is reported as unknown.
        if (resultCode == Activity.RESULT_OK) {

            // Save user
            saveCurrentUser();

            // Launching main activity
            activity.startActivity(MainActivity.createIntent(activity));
            // Finishing removes the splash from the back stack, so going back from the main screen
            // does not land here.
            activity.finish();

        } else if (resultCode == Activity.RESULT_CANCELED) {
            activity.showSnackbar(R.string.sign_in_cancelled);
        } else {
            activity.showSnackbar(R.string.unknown_sign_in_response);
        }
    }

    /**
     * Runs right after RESULT_OK, when getAuthUser is expected to return the new user; the stored
     * User copies only its username, email and uid.
     */
    private void saveCurrentUser() {

        // get current user
        AuthUser authUser = getAuthUserUseCase.getAuthUser();

        // Save user
        User user = new User(authUser.getUsername(), authUser.getEmail(), authUser.getUid());
        saveUserUseCase.saveUser(user);
    }

    private void showNoConnectionDialog() {

        // Built on the activity. The single neutral button only dismisses the dialog, and a tap on
        // the content view retries.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // Setting Dialog Title
        builder.setTitle(R.string.noconnection_title);

        // Setting Dialog Message
        builder.setMessage(R.string.noconnection_message)
                .setNeutralButton(R.string.noconnection_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = builder.create();
        // Shown immediately; nothing waits for it to close.
        alert.show();
    }
}
