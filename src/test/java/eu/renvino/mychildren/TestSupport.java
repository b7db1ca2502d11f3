package eu.renvino.mychildren;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.SignInActivity;
import com.google.firebase.auth.FirebaseAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: signing in as a user does (through the sign-in stand-in's screen),
 * running the main looper, following the activity an activity started, and reading a screen's texts.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs what is posted to the main thread, such as database listeners. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts a Google account on the device and signs it in through the sign-in screen. */
    public static void signIn(String email) {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account(email, "com.google"));
        Intent intent = AuthUI.getInstance().createSignInIntentBuilder().build();
        Robolectric.buildActivity(SignInActivity.class, intent).setup();
        for (Account account : AccountManager.get(RuntimeEnvironment.getApplication()).getAccounts()) {
            AccountManager.get(RuntimeEnvironment.getApplication()).removeAccountExplicitly(account);
        }
    }

    public static void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    /** The intent that the activity started last, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Builds and shows the activity that the given one started next. */
    public static <T extends Activity> T openNext(Activity from, Class<T> type) {
        Intent next = nextStarted(from);
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
        }
        return start(type, next);
    }

    /**
     * Creates the activity with the intent and, as the framework does, goes on to show it only
     * when onCreate did not finish it.
     */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create();
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        idle();
        return controller.get();
    }

    /** The texts of the shown text views under the root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
