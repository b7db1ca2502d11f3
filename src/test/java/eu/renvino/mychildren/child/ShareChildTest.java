/*
 * Robolectric tests of opening a child-share link as a second user. An owner account first stores
 * a child through TestSupport and signs out. Another account then signs in and starts MainActivity
 * with an ACTION_VIEW intent whose data is the share_deep_link string followed by the child key.
 * Each test takes the latest dialog from ShadowDialog, presses one of its buttons and idles, then
 * checks the paths children/<key>/members and user-children/<uid>/<key> and the drawer's titles.
 * Each test uses its own pair of addresses.
 */
package eu.renvino.mychildren.child;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.TestSupport;
import eu.renvino.mychildren.child.domain.model.Child;
import eu.renvino.mychildren.child.view.fragment.ChildFragment;
import eu.renvino.mychildren.main.view.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Another user opens the main screen from a share link and accepts (or not) the child. */
@RunWith(RobolectricTestRunner.class)
public class ShareChildTest {

    /** A child of the owner, shared with the link, as the child tab's Share sends it. */
    private static String shareChild(String owner, String name) {
        // addChild runs while the owner is signed in, and the sign-out before returning lets
        // openLink sign the other user in from a signed-out state.
        TestSupport.signIn(owner);
        // GregorianCalendar months count from zero, so (2015, 0, 5) is 5 January 2015, which the
        // accept test expects to read as JAN 05 2015 in the dialog.
        Child child = TestSupport.addChild(name, "Ruiz", new GregorianCalendar(2015, 0, 5, 12, 0).getTimeInMillis(),
                "A+", "Peanuts");
        TestSupport.signOut();
        // Only the key is returned; the link is built from it, and so are the database paths the
        // tests read.
        return child.getKey();
    }

    /** Signs the other user in and opens the main screen from the link to the key. */
    private static MainActivity openLink(String email, String key) {
        TestSupport.signIn(email);
        // The link is the resource prefix with the raw key appended, so the cancel test's key plus
        // x gives a link to a child that does not exist.
        String link = RuntimeEnvironment.getApplication().getString(R.string.share_deep_link) + key;
        // Setting the class makes the intent start MainActivity directly, while the VIEW action
        // and the URI are still what the activity receives.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        return TestSupport.start(MainActivity.class, intent);
    }

    /**
     * Returns the uid of whoever is signed in at the time of the call, which after openLink is the
     * other user.
     */
    private static String uid() {
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /**
     * Collects every drawer title, not just the children, so callers check with contains rather
     * than equality.
     */
    private static List<String> drawer(MainActivity main) {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(String.valueOf(menu.getItem(i).getTitle()));
        }
        return titles;
    }

    @Test
    public void acceptAddsTheSharedChildToTheUser() {
        String key = shareChild("owner@accept.test", "Ana");
        MainActivity main = openLink("other@accept.test", key);

        // The share dialog is expected to be showing as soon as the activity has started, before
        // any idle.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> shown = TestSupport.texts(dialog.getWindow().getDecorView());
        // Passing the shown texts as the message prints them if the check fails.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(
                "Ana", "Ruiz", "JAN 05 2015", "A+", "Peanuts")));
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();

        assertFalse(dialog.isShowing());
        // members is read as one string, and accepting puts the other user's uid at its end after
        // a space, so its tail must be a space followed by that uid.
        assertTrue(TestSupport.read("children/" + key + "/members", String.class).endsWith(" " + uid()));
        // The copy under user-children is compared through its toString, which for this child
        // gives name and surname joined by a space.
        assertEquals("Ana Ruiz", TestSupport.read("user-children/" + uid() + "/" + key, Child.class).toString());
        assertTrue(drawer(main).contains("Ana Ruiz"));
    }

    @Test
    public void aSecondSharedChildIsOfferedToAUserWithAChild() {
        // Both children come from the same owner, so the second link is opened by a user who
        // already holds the first.
        String first = shareChild("owner@second.test", "Ainhoa");
        String second = shareChild("owner@second.test", "Mikel");
        openLink("other@second.test", first);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();

        // A new activity for the second link shows a new dialog even though the user already has a
        // child.
        MainActivity main = openLink("other@second.test", second);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains("Mikel"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertTrue(drawer(main).containsAll(Arrays.asList("Ainhoa Ruiz", "Mikel Ruiz")));
        // The child tab shows the toolbar's child.
        List<String> tab = TestSupport.texts(TestSupport.tab(main, ChildFragment.class).getView());
        // The child tab's first two texts are taken as name and surname, and together they must
        // equal the toolbar's child_name text.
        assertEquals(((TextView) main.findViewById(R.id.child_name)).getText().toString(), tab.get(0) + " " + tab.get(1));
    }

    @Test
    public void cancelChangesNothingAndUnknownChildFails() {
        String key = shareChild("owner@cancel.test", "Ana");
        // The value is read before the link is opened so that, after the cancel, it can be
        // compared exactly.
        String members = TestSupport.read("children/" + key + "/members", String.class);
        MainActivity main = openLink("other@cancel.test", key);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button is this dialog's cancel choice.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        TestSupport.idle();
        assertFalse(dialog.isShowing());
        assertEquals(members, TestSupport.read("children/" + key + "/members", String.class));
        // Reading the whole user-children node as a Map gives null, so the other user has no child
        // entry at all.
        assertNull(TestSupport.read("user-children/" + uid(), Map.class));
        assertFalse(drawer(main).contains("Ana Ruiz"));

        // A key with an extra x names no child, and the screen shows the failed_load_child text
        // instead of a dialog.
        main = openLink("other@cancel.test", key + "x");
        assertTrue(TestSupport.texts(main.getWindow().getDecorView())
                .contains(main.getString(R.string.failed_load_child)));
        // The latest dialog is still the cancelled one, so the bad key opened no new dialog.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }
}
