/*
 * Runs the splash screen's sign-in under Robolectric. The splash starts the sign-in screen for
 * result with request code 100; the test runs that screen and hands its result back. With a Google
 * account on the device, sign-in stores a User under users/<uid> and opens MainActivity; without
 * one it is cancelled. The tests also check an unknown request code and the no-network dialog with
 * retry by tap, and every test starts signed out.
 */
package eu.renvino.mychildren.user;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;

import com.firebase.ui.auth.SignInActivity;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.TestSupport;
import eu.renvino.mychildren.main.view.activity.MainActivity;
import eu.renvino.mychildren.user.domain.model.User;
import eu.renvino.mychildren.user.view.activity.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in from the splash screen through the sign-in stand-in's screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void nobodySignedIn() {
        TestSupport.signOut();
    }

    private static SplashActivity splash() {
        return TestSupport.start(SplashActivity.class, SplashActivity.createIntent(RuntimeEnvironment.getApplication()));
    }

    /** The sign-in request the splash sent (request 100), run on the sign-in screen, its result handed back. */
    private static void signIn(SplashActivity splash) {
        // Takes the pending request, then consumes the matching started intent so later
        // nextStarted calls see only what comes after.
        IntentForResult request = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(100, request.requestCode);
        TestSupport.nextStarted(splash);
        // The sign-in activity is built from the splash's own request intent. Its result code and
        // data are then passed back to the splash.
        Activity signIn = Robolectric.buildActivity(SignInActivity.class, request.intent).setup().get();
        shadowOf(splash).receiveResult(request.intent, shadowOf(signIn).getResultCode(),
                shadowOf(signIn).getResultIntent());
        TestSupport.idle();
    }

    private static boolean shows(Activity activity, int text) {
        return TestSupport.texts(activity.getWindow().getDecorView()).contains(activity.getString(text));
    }

    @Test
    public void signInSavesUserAndOpensMain() {
        // The account decides the user: the part before @ becomes the username, e.g. ana.splash.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account("ana.splash@example.com", "com.google"));
        SplashActivity splash = splash();
        signIn(splash);

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        User user = TestSupport.read("users/" + uid, User.class);
        assertEquals("ana.splash", user.getUsername());
        assertEquals("ana.splash@example.com", user.getEmail());
        assertEquals(uid, user.getUid());
        assertTrue(splash.isFinishing());
        // The main screen must not be finishing, which shows that it accepted the signed-in user.
        assertFalse(TestSupport.openNext(splash, MainActivity.class).isFinishing());

        // Signed in already: the next splash opens the main screen at once.
        SplashActivity again = splash();
        // With a current user already set, the splash starts MainActivity directly, without a
        // sign-in request.
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(again).getComponent().getClassName());
    }

    /** No Google account: the sign-in is cancelled; an unknown request code only tells so. */
    @Test
    public void cancelledAndUnknownResults() {
        SplashActivity splash = splash();
        signIn(splash);
        assertTrue(shows(splash, R.string.sign_in_cancelled));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // Request code 7 is not the sign-in code, so only the unknown-response message appears and
        // nothing starts.
        shadowOf(splash).callOnActivityResult(7, Activity.RESULT_OK, null);
        TestSupport.idle();
        assertTrue(shows(splash, R.string.unknown_sign_in_response));
        assertNull(TestSupport.nextStarted(splash));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void noNetworkShowsDialogAndTapRetries() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Removes the active network; the original info is kept so it can be restored below.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = splash();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView())
                .contains(splash.getString(R.string.noconnection_message)));
        assertNull(TestSupport.nextStarted(splash));
        // The neutral button only dismisses the dialog.
        dialog.getButton(Dialog.BUTTON_NEUTRAL).performClick();
        TestSupport.idle();
        assertFalse(dialog.isShowing());

        shadowOf(cm).setActiveNetworkInfo(network);
        // Tapping the content view retries. With the network back, it sends the sign-in request
        // again.
        splash.findViewById(android.R.id.content).performClick();
        assertEquals(100, shadowOf(splash).getNextStartedActivityForResult().requestCode);
    }
}
