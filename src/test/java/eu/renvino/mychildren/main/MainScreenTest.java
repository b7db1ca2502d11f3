/*
 * Robolectric tests of MainActivity for a signed-in user. They cover the wait view before any
 * child, the tabs, toolbar and drawer once a child exists, and the premium gate on a second child
 * or on a child other than the first. Children are added through the real EditChildActivity that
 * the main screen starts. The drawer is read as the titles of group grp1 without the add-child
 * item. Payment's pro flag lives on a singleton; tests switch it around single actions and the
 * @After method resets it.
 */
package eu.renvino.mychildren.main;

import android.app.Dialog;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import eu.renvino.googlepay.Payment;
import eu.renvino.mychildren.R;
import eu.renvino.mychildren.TestSupport;
import eu.renvino.mychildren.child.view.activity.EditChildActivity;
import eu.renvino.mychildren.main.view.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The main screen of a signed-in user, before and after the first children. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Payment outlives each test, and JUnit runs this even after a failed assertion, so every test
     * starts unpaid.
     */
    @After
    public void unpaid() {
        Payment.getInstance().setProAccount(false);
    }

    private static MainActivity startMain(String email) {
        TestSupport.signIn(email);
        return TestSupport.start(MainActivity.class, MainActivity.createIntent(RuntimeEnvironment.getApplication()));
    }

    /** Fills the child editor that the main screen opened and saves it. */
    private static void addChild(MainActivity main, String name, String surname) {
        // openNext takes the activity the main screen has just started, so a click that opens the
        // editor must come first.
        EditChildActivity edit = TestSupport.openNext(main, EditChildActivity.class);
        ((EditText) edit.findViewById(R.id.name)).setText(name);
        ((EditText) edit.findViewById(R.id.surname)).setText(surname);
        // Save goes through onOptionsItemSelected with a RoboMenuItem, and the looper is idled
        // before the caller looks at the main screen.
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        TestSupport.idle();
    }

    private static Menu drawer(MainActivity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
    }

    private static List<String> childItems(MainActivity main) {
        List<String> titles = new ArrayList<>();
        Menu menu = drawer(main);
        for (int i = 0; i < menu.size(); i++) {
            // Children share group grp1 with the add-child item, which is left out by its id.
            if (menu.getItem(i).getGroupId() == R.id.grp1 && menu.getItem(i).getItemId() != R.id.nav_addchild) {
                titles.add(menu.getItem(i).getTitle().toString());
            }
        }
        return titles;
    }

    /** The main screen's own empty view, beside the pager (whose pages have views of that id too). */
    private static View waitScreen(MainActivity main) {
        // The search starts from container's parent because a findViewById on the activity could
        // return a pager page's empty_view.
        ViewGroup frame = (ViewGroup) main.findViewById(R.id.container).getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i).getId() == R.id.empty_view) {
                return frame.getChildAt(i);
            }
        }
        throw new AssertionError("no wait screen");
    }

    private static String toolbarName(MainActivity main) {
        return ((TextView) main.findViewById(R.id.child_name)).getText().toString();
    }

    /** Whether the premium dialog is showing, which is then closed. */
    private static boolean premiumShown(MainActivity main) {
        // Null when no dialog has been shown yet in this test.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return false;
        }
        // A showing dialog counts as premium only if one of its texts is the premium description.
        boolean premium = TestSupport.texts(dialog.getWindow().getDecorView())
                .contains(main.getString(R.string.dialogpremium_description));
        // Dismissing here stops a later call from finding the same dialog still showing.
        dialog.dismiss();
        return premium;
    }

    @Test
    public void noChildShowsWaitScreenThatOpensEditor() {
        MainActivity main = startMain("wait@main.test");
        assertEquals(View.VISIBLE, waitScreen(main).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.container).getVisibility());
        assertTrue(childItems(main).isEmpty());

        // With no child, a click on the wait view starts EditChildActivity.
        waitScreen(main).performClick();
        assertEquals(EditChildActivity.class.getName(),
                TestSupport.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void childShowsTabsToolbarAndDrawer() {
        MainActivity main = startMain("tabs@main.test");
        waitScreen(main).performClick();
        addChild(main, "Ana", "Ruiz");

        assertEquals(View.GONE, waitScreen(main).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.container).getVisibility());
        // Four tabs appear once a child exists.
        assertEquals(4, ((TabLayout) main.findViewById(R.id.tabs)).getTabCount());
        assertEquals("Ana Ruiz", toolbarName(main));
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        // The expected display name is the part of the sign-in address before the @ sign.
        assertEquals("tabs", ((TextView) header.findViewById(R.id.user_display_name)).getText().toString());
        assertEquals("tabs@main.test", ((TextView) header.findViewById(R.id.user_email)).getText().toString());
        assertEquals(List.of("Ana Ruiz"), childItems(main));
        // Once a child exists, a click on the hidden wait view starts nothing.
        waitScreen(main).performClick();
        assertNull(TestSupport.nextStarted(main));
    }

    @Test
    public void secondChildAndNonMainChildNeedPro() {
        MainActivity main = startMain("pro@main.test");
        waitScreen(main).performClick();
        addChild(main, "Ana", "Ruiz");

        // Adding a second child without pro shows the premium dialog and starts no editor.
        TestSupport.pickInDrawer(main, null, R.id.nav_addchild);
        assertTrue(premiumShown(main));
        assertNull(TestSupport.nextStarted(main));

        // With pro the add item opens the editor; the flag is turned off again right after, so the
        // checks that follow run unpaid.
        Payment.getInstance().setProAccount(true);
        TestSupport.pickInDrawer(main, null, R.id.nav_addchild);
        addChild(main, "Luis", "Ruiz");
        Payment.getInstance().setProAccount(false);
        assertEquals(List.of("Ana Ruiz", "Luis Ruiz"), childItems(main));

        // Without pro, picking the second child shows the premium dialog and leaves Ana in the
        // toolbar, while picking Ana shows no dialog.
        TestSupport.pickInDrawer(main, "Luis Ruiz", 0);
        assertTrue(premiumShown(main));
        assertEquals("Ana Ruiz", toolbarName(main));
        TestSupport.pickInDrawer(main, "Ana Ruiz", 0);
        assertFalse(premiumShown(main));

        Payment.getInstance().setProAccount(true);
        // With pro, the switch to Luis is allowed and the toolbar follows it.
        TestSupport.pickInDrawer(main, "Luis Ruiz", 0);
        assertFalse(premiumShown(main));
        assertEquals("Luis Ruiz", toolbarName(main));
    }
}
