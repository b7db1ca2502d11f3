/*
 * Robolectric test of the drawer's invite item. It starts the main screen signed in, triggers
 * nav_invitation, takes the started-for-result intent from ShadowActivity and feeds a result back
 * with receiveResult. After each idle it reads the counter at users/<uid>/invitations: an OK
 * result with one invitation id adds one, and a cancelled result leaves the count as it was.
 */
package eu.renvino.mychildren.main;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;

import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.TestSupport;
import eu.renvino.mychildren.main.view.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's Invite item counts each sent invitation under users/<uid>/invitations. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Test
    public void drawerInviteCountsSentInvitations() {
        MainActivity main = TestSupport.signInFromSplash("inviter@example.com");
        // The path uses the signed-in user's uid, so it can only be built after signInFromSplash.
        String invitations = "users/" + FirebaseAuth.getInstance().getCurrentUser().getUid() + "/invitations";
        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        ShadowActivity shadow = shadowOf(main);
        // The result data carries a single invitation id, which is what the OK results return.
        Intent sent = new Intent().putExtra(AppInviteInvitation.EXTRA_INVITATION_IDS, new String[]{"id1"});

        // None yet: 1, then 2
        for (int count = 1; count <= 2; count++) {
            nav.getMenu().performIdentifierAction(R.id.nav_invitation, 0);
            // Each menu action must have started exactly one activity for result; taking it here
            // removes it, so the next pass reads the new one.
            ShadowActivity.IntentForResult invite = shadow.getNextStartedActivityForResult();
            assertEquals(AppInviteInvitation.ACTION_APP_INVITE, invite.intent.getAction());
            // receiveResult routes the result back under this request code, 500.
            assertEquals(500, invite.requestCode);
            shadow.receiveResult(invite.intent, Activity.RESULT_OK, sent);
            TestSupport.idle();
            // The counter has no value before the first OK, reads 1 after it and 2 after the
            // second pass.
            assertEquals(Integer.valueOf(count), TestSupport.read(invitations, Integer.class));
        }

        // Cancelled: the snackbar, the count stays
        nav.getMenu().performIdentifierAction(R.id.nav_invitation, 0);
        // A cancelled result carries no data intent.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        TestSupport.idle();
        // The cancel shows the sign_in_cancelled text, which is looked for among every text in the
        // window.
        assertTrue(TestSupport.texts(main.getWindow().getDecorView()).contains(main.getString(R.string.sign_in_cancelled)));
        assertEquals(Integer.valueOf(2), TestSupport.read(invitations, Integer.class));
    }
}
