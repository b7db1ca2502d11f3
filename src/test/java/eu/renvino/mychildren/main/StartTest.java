/*
 * Robolectric tests that start the app with the launcher intent the package manager reports and
 * follow which screen that activity hands off to. A first run goes to the intro, a run with the
 * intro preference set goes to the splash, and a signed-in user stays on the main screen. The
 * @Before sign-out gives each test a signed-out start. firstRunOpensIntro prints the class name
 * and texts of the screen it reaches. The last test turns on App's mock mode and reads the display
 * name that GetAuthUser then returns.
 */
package eu.renvino.mychildren.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.TestSupport;
import eu.renvino.mychildren.main.app.App;
import eu.renvino.mychildren.slide.view.activity.IntroActivity;
import eu.renvino.mychildren.user.domain.usecase.GetAuthUser;
import eu.renvino.mychildren.user.view.activity.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does. Run alone, it is the README's start command: it prints the
 * screen that opened and the texts that it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void nobodySignedIn() {
        // The intro and splash tests depend on starting with nobody signed in.
        TestSupport.signOut();
    }

    /** The activity that the launcher intent names, started with that intent. */
    private static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher activity is looked up rather than named, so the test follows whatever the
        // manifest declares.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws a ClassCastException if the launcher component is not an Activity.
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class);
        return TestSupport.start(type, launcher);
    }

    @Test
    public void firstRunOpensIntro() throws Exception {
        Activity main = launch();
        // The launcher activity is expected to finish once it hands off to another screen.
        assertTrue(main.isFinishing());

        // openNext returns the IntroActivity that was started, and its texts are printed before
        // the check.
        IntroActivity intro = TestSupport.openNext(main, IntroActivity.class);
        System.out.println("Screen: " + intro.getClass().getSimpleName());
        for (String text : TestSupport.texts(intro.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        assertTrue(TestSupport.texts(intro.getWindow().getDecorView())
                .contains(intro.getString(R.string.intro_finaldescription)));
    }

    @Test
    public void laterRunOpensSplash() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The preference file and the key inside it use the same string resource.
        String flag = context.getString(R.string.preference_intro_views);
        // commit writes synchronously, so the flag is in place before the launch.
        context.getSharedPreferences(flag, Context.MODE_PRIVATE).edit().putBoolean(flag, true).commit();

        Activity main = launch();
        assertTrue(main.isFinishing());
        TestSupport.openNext(main, SplashActivity.class);
    }

    @Test
    public void signedInLandsOnMainScreen() throws Exception {
        TestSupport.signIn("start.main@example.com");

        Activity main = launch();
        // When signed in, the launcher activity stays open, starts nothing and shows the main
        // empty-view text.
        assertFalse(main.isFinishing());
        assertNull(TestSupport.nextStarted(main));
        assertTrue(TestSupport.texts(main.getWindow().getDecorView())
                .contains(main.getString(R.string.main_emptyview)));
    }

    @Test
    public void mockModeHandsOutTheFakeRepositories() {
        // With mock mode on the App singleton, GetAuthUser returns a fake user named Peter
        // Fakeson.
        App.getInstance().setMockMode(true);
        assertEquals("Peter Fakeson", new GetAuthUser().getAuthUser().getDisplayName());
    }
}
