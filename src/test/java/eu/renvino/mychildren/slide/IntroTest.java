/*
 * Drives IntroActivity's four-slide pager and checks that finishing it sets the intro flag in
 * preferences and opens SplashActivity. It can be finished by Done after the last slide or by Skip
 * on the first. seen reads that flag from a preferences file whose name and key are the same
 * string resource.
 */
package eu.renvino.mychildren.slide;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.TestSupport;
import eu.renvino.mychildren.slide.view.activity.IntroActivity;
import eu.renvino.mychildren.user.view.activity.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    private static IntroActivity intro() {
        return TestSupport.start(IntroActivity.class, IntroActivity.createIntent(RuntimeEnvironment.getApplication()));
    }

    /**
     * Defaults to false, so an unset flag reads as not seen.
     */
    private static boolean seen() {
        Context context = RuntimeEnvironment.getApplication();
        String flag = context.getString(R.string.preference_intro_views);
        return context.getSharedPreferences(flag, Context.MODE_PRIVATE).getBoolean(flag, false);
    }

    /** Next through the four slides, then Done: the flag is stored and Splash opens. */
    @Test
    public void fourSlidesThenDoneOpensSplash() {
        IntroActivity intro = intro();
        // The expected description for each slide, in pager order.
        int[] descriptions = {R.string.intro_finaldescription, R.string.intro_childdescription,
                R.string.intro_measurementdescription, R.string.intro_vaccinedescription};
        assertEquals(4, intro.getPager().getAdapter().getCount());
        for (int i = 0; i < descriptions.length; i++) {
            assertEquals(i, intro.getPager().getCurrentItem());
            assertTrue(TestSupport.texts(intro.getSlides().get(i).getView())
                    .contains(intro.getString(descriptions[i])));
            // Next is clicked after every slide but the last, and idle lets the pager move before
            // the next check.
            if (i < descriptions.length - 1) {
                intro.findViewById(R.id.next).performClick();
                TestSupport.idle();
            }
        }
        // Moving through the slides alone must not set the flag.
        assertFalse(seen());

        intro.findViewById(R.id.done).performClick();
        assertTrue(seen());
        assertTrue(intro.isFinishing());
        TestSupport.openNext(intro, SplashActivity.class);
    }

    /** Skip on the first slide does the same. */
    @Test
    public void skipStoresFlagAndOpensSplash() {
        IntroActivity intro = intro();
        // Skip on the first slide ends the intro the same way Done does.
        intro.findViewById(R.id.skip).performClick();
        assertTrue(seen());
        assertTrue(intro.isFinishing());
        TestSupport.openNext(intro, SplashActivity.class);
    }
}
