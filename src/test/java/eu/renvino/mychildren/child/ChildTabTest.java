/*
 * Robolectric tests of the main screen's child tab. openTab signs a user in, saves one child,
 * opens the main screen and moves its pager to item 3. The tests then check the tab's texts, the
 * FAB menu whose Edit and Share items show and hide together, the invite that Share starts, an
 * edit made in EditChildActivity while the main screen is stopped, and a photo still held as a
 * TEMP path. The field child is shared between openTab and the tests. The pro-account flag is
 * reset after each test.
 */
package eu.renvino.mychildren.child;

import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.android.gms.appinvite.AppInviteInvitation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import eu.renvino.googlepay.Payment;
import eu.renvino.mychildren.R;
import eu.renvino.mychildren.TestSupport;
import eu.renvino.mychildren.child.domain.model.Child;
import eu.renvino.mychildren.child.domain.usecase.UpdateChild;
import eu.renvino.mychildren.child.view.activity.EditChildActivity;
import eu.renvino.mychildren.child.view.fragment.ChildFragment;
import eu.renvino.mychildren.main.view.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The child tab of the main screen, its FAB menu, Edit and Share. */
@RunWith(RobolectricTestRunner.class)
public class ChildTabTest {

    /**
     * Set by openTab to the child it saved, carrying the key UpdateChild gave it. Keys and the
     * share deep link are checked against it.
     */
    private Child child;

    @After
    public void unpaid() {
        // The pro flag is set through a shared getInstance(), so clearing it after every test
        // keeps the two-children test's pro account out of the others.
        Payment.getInstance().setProAccount(false);
    }

    /** Signs the user in with one child and opens the main screen on the child tab. */
    private ActivityController<MainActivity> openTab(String email) {
        TestSupport.signIn(email);
        // Noon on 5 January 2015, since GregorianCalendar counts months from 0. The tab shows it
        // as JAN 05 2015.
        child = TestSupport.addChild("Ana", "Ruiz", new GregorianCalendar(2015, 0, 5, 12, 0).getTimeInMillis(),
                "A+", "Peanuts");
        // Built without createIntent, unlike TestSupport.showMain. setup runs create, start,
        // postCreate, resume and visible in turn.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idle();
        ((ViewPager) main.get().findViewById(R.id.container)).setCurrentItem(3);
        // The page change and the FAB animations wait on time as well as on posted work, so idle
        // alone is not enough here.
        settle();
        return main;
    }

    /** Runs the main thread until the FAB animations end. */
    private static void settle() {
        // idleFor moves the main looper's clock one second ahead, which also runs the delayed
        // messages that plain idle() leaves queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static View tabView(MainActivity main, int id) {
        // The search covers only the ChildFragment page's view, not the whole activity.
        return TestSupport.tab(main, ChildFragment.class).getView().findViewById(id);
    }

    private static void click(MainActivity main, int id) {
        // Settling after the tap lets the menu's open or close animation finish before any
        // visibility check.
        tabView(main, id).performClick();
        settle();
    }

    private static boolean menuShown(MainActivity main) {
        boolean edit = tabView(main, R.id.editProfile).getVisibility() == View.VISIBLE;
        // Edit and Share must be visible together or hidden together. If only one shows, the
        // assert fails. Otherwise their shared state is returned.
        assertEquals(edit, tabView(main, R.id.shareParent).getVisibility() == View.VISIBLE);
        return edit;
    }

    @Test
    public void tabShowsChildAndItsMenuSharesTheChild() {
        MainActivity main = openTab("tab@child.test").get();
        // texts() skips hidden views and empty texts, in layout order. Only name, surname, shown
        // birthdate, blood type and allergies remain.
        List<String> texts = TestSupport.texts(TestSupport.tab(main, ChildFragment.class).getView());
        assertEquals(Arrays.asList("Ana", "Ruiz", "JAN 05 2015", "A+", "Peanuts"), texts);

        // The menu starts closed, opens and closes again.
        assertFalse(menuShown(main));
        click(main, R.id.menu_fab);
        assertTrue(menuShown(main));
        click(main, R.id.menu_fab);
        assertFalse(menuShown(main));

        // The menu is opened again because Share sits inside it, and picking Share closes it.
        click(main, R.id.menu_fab);
        click(main, R.id.shareParent);
        assertFalse(menuShown(main));
        // The invite is started for a result with code 501. Its deep link is the share_deep_link
        // string followed by the child's key.
        ShadowActivity.IntentForResult share = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(501, share.requestCode);
        assertEquals(AppInviteInvitation.ACTION_APP_INVITE, share.intent.getAction());
        assertEquals(Uri.parse(main.getString(R.string.share_deep_link) + child.getKey()),
                share.intent.getParcelableExtra(AppInviteInvitation.EXTRA_DEEP_LINK));
    }

    /** Renames the child in the editor that the tab's menu opens over the main screen, and saves. */
    private static Child rename(ActivityController<MainActivity> main, String from, String to) {
        click(main.get(), R.id.menu_fab);
        click(main.get(), R.id.editProfile);
        // Edit starts EditChildActivity for a result. The same intent, with the child under
        // "child", is reused to build the editor.
        ShadowActivity.IntentForResult edit = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(EditChildActivity.class.getName(), edit.intent.getComponent().getClassName());

        // The main screen is paused and stopped as it would be under the editor, so its later
        // restart and resume run its return path.
        main.pause().stop();
        EditChildActivity editor = TestSupport.start(EditChildActivity.class, edit.intent);
        EditText name = (EditText) editor.findViewById(R.id.name);
        assertEquals(from, name.getText().toString());
        name.setText(to);
        // Save is sent as the editor's options item. The editor is expected to finish once it has
        // saved.
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        TestSupport.idle();
        assertTrue(editor.isFinishing());
        // idle then runs the database work posted by the save, so the tab can show the new name.
        main.restart().resume();
        TestSupport.idle();
        // Returns the child the editor was given, unwrapped from its Parceler extra, so callers
        // can check which child was edited.
        return Parcels.unwrap(edit.intent.getParcelableExtra("child"));
    }

    @Test
    public void editOpensTheChildAndTheSavedChangeShowsOnTheTab() {
        ActivityController<MainActivity> main = openTab("edit@child.test");
        assertEquals(child.getKey(), rename(main, "Ana", "Anna").getKey());

        assertEquals(Arrays.asList("Anna", "Ruiz", "JAN 05 2015", "A+", "Peanuts"),
                TestSupport.texts(TestSupport.tab(main.get(), ChildFragment.class).getView()));
        // The new name must reach the database as well as the screen.
        assertEquals("Anna", TestSupport.read("children/" + child.getKey() + "/name", String.class));
    }

    @Test
    public void afterEditingAnotherChildTheTabShowsTheToolbarsChild() {
        // This test runs on a pro account, which unpaid() clears afterwards.
        Payment.getInstance().setProAccount(true);
        ActivityController<MainActivity> main = openTab("two@child.test");
        Child second = TestSupport.addChild("Leire", "Zubiri",
                new GregorianCalendar(2018, 4, 7, 12, 0).getTimeInMillis(), "0+", "Penicillin");
        // The drawer item is matched by its title, the child's full name. The id 0 is ignored
        // because the title is not null.
        TestSupport.pickInDrawer(main.get(), "Leire Zubiri", 0);
        settle();
        // On a single TextView, texts() gives a one-element list holding its text.
        assertEquals("Leire", TestSupport.texts(tabView(main.get(), R.id.name)).get(0));

        assertEquals(second.getKey(), rename(main, "Leire", "Leire Ane").getKey());
        assertEquals("Leire Ane", TestSupport.read("children/" + second.getKey() + "/name", String.class));
        String toolbar = ((TextView) main.get().findViewById(R.id.child_name)).getText().toString();
        List<String> texts = TestSupport.texts(TestSupport.tab(main.get(), ChildFragment.class).getView());
        // The tab must show the child named in the toolbar. child_name joins name and surname with
        // a space, e.g. "Leire Ane" + " " + "Zubiri".
        assertEquals(toolbar, texts.get(0) + " " + texts.get(1));
    }

    @Test
    public void aPhotoNotYetUploadedShowsFromItsLocalFile() throws Exception {
        ActivityController<MainActivity> main = openTab("temp@child.test");
        // A 64 by 48 JPEG at quality 90 in the cache dir gives the TEMP photo a real local file to
        // load.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // As the child editor's save leaves it while the photo uploads, back on the main screen.
        child.setPhoto("TEMP" + file.getPath() + "#20200101_000000");
        // Written straight through UpdateChild, as TestSupport.addChild does.
        new UpdateChild().updateChild(child, null);
        // Pausing and resuming the main screen lets the tab pick up the changed photo.
        main.pause().resume();
        settle();
        ImageView photo = (ImageView) tabView(main.get(), R.id.photo);
        // The local file's image cross-fades in over the placeholder.
        TestSupport.waitUntil(() -> photo.getDrawable() instanceof TransitionDrawable);
        // Layer 1 of the TransitionDrawable is the image fading in, and it must be Glide's decoded
        // drawable.
        assertTrue(((TransitionDrawable) photo.getDrawable()).getDrawable(1) instanceof GlideDrawable);
    }
}
