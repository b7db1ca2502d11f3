/*
 * Tests the user profile screen reached from the main screen: the drawer header, the info item and
 * the premium dialog from Add child each start it. Inside the profile, the tests check the name,
 * email and photo, and invitations counted and saved under users/<uid>/invitations. They also
 * check that the subscribe button changes with Payment's PRO flag, and the terms link and Up.
 * Payment is process-wide, so unpaid resets the PRO flag after every test. The last test checks
 * that GetUser reports nothing once removeListener is called.
 */
package eu.renvino.mychildren.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import eu.renvino.googlepay.Payment;
import eu.renvino.mychildren.R;
import eu.renvino.mychildren.TestSupport;
import eu.renvino.mychildren.base.exception.BaseException;
import eu.renvino.mychildren.main.view.activity.MainActivity;
import eu.renvino.mychildren.user.domain.model.User;
import eu.renvino.mychildren.user.domain.usecase.GetUser;
import eu.renvino.mychildren.user.domain.usecase.SaveUser;
import eu.renvino.mychildren.user.repository.GetUserListener;
import eu.renvino.mychildren.user.view.activity.UserProfile;
import eu.renvino.mychildren.user.view.presenter.SplashPresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user profile, opened from the main screen's drawer and premium dialog. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    @After
    public void unpaid() {
        Payment.getInstance().setProAccount(false);
    }

    private static UserProfile openProfile(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).performClick();
        return TestSupport.openNext(main, UserProfile.class);
    }

    private static String uid() {
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** The sign-in stand-in gives accounts no photo: the signed-in user gets one here. */
    private static void withPhoto(Activity activity) throws Exception {
        // Writes a 64x48 JPEG into the cache directory to serve as the account photo.
        File file = new File(activity.getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Builds a FirebaseUser with the same uid, email and display name plus the file URI,
        // through a private four-argument constructor. It then swaps it in as FirebaseAuth's
        // current user through reflection.
        Constructor<FirebaseUser> withPhoto = FirebaseUser.class.getDeclaredConstructor(String.class, String.class, String.class, Uri.class);
        withPhoto.setAccessible(true);
        Field current = FirebaseAuth.class.getDeclaredField("currentUser");
        current.setAccessible(true);
        current.set(FirebaseAuth.getInstance(), withPhoto.newInstance(user.getUid(), user.getEmail(), user.getDisplayName(), Uri.fromFile(file)));
    }

    private static void assertProfileStarted(MainActivity main) {
        assertEquals(UserProfile.class.getName(), TestSupport.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void headerInfoAndPremiumDialogOpenProfile() {
        MainActivity main = TestSupport.signInFromSplash("entry@example.com");
        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);

        nav.getHeaderView(0).performClick();
        assertProfileStarted(main);

        nav.getMenu().performIdentifierAction(R.id.nav_info, 0);
        assertProfileStarted(main);

        // With a child of their own and no PRO, Add child shows the premium dialog
        TestSupport.addChild("Ana", 0L);
        // With one child and no PRO, Add child shows the premium dialog, and its positive button
        // opens the profile.
        nav.getMenu().performIdentifierAction(R.id.nav_addchild, 0);
        TestSupport.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertProfileStarted(main);
    }

    @Test
    public void profileShowsUserInvitesSubscribesAndCloses() throws Exception {
        MainActivity main = TestSupport.signInFromSplash("ana.ruiz@example.com");
        withPhoto(main);
        UserProfile profile = openProfile(main);
        View root = profile.getWindow().getDecorView();
        final ImageView photo = (ImageView) root.findViewById(R.id.photo);
        // Glide loads the photo asynchronously; a GlideBitmapDrawable shows that the file was
        // loaded.
        TestSupport.waitUntil(() -> photo.getDrawable() instanceof GlideBitmapDrawable);
        List<String> texts = TestSupport.texts(root);
        assertTrue(texts.toString(), texts.contains("ana.ruiz"));
        assertTrue(texts.contains("ana.ruiz@example.com"));
        // The username is the email part before @, e.g. ana.ruiz.
        assertTrue(texts.contains("Children diary: ana.ruiz"));
        // The invite label starts at 0 for a new user.
        assertTrue(texts.contains(profile.getString(R.string.userprofile_invite, "0")));
        assertTrue(texts.contains(profile.getString(R.string.userprofile_subscribe)));

        // Invite: request 500; RESULT_OK counts one more and saves it
        ShadowActivity shadow = shadowOf(profile);
        TestSupport.click(root.findViewById(R.id.invite));
        ShadowActivity.IntentForResult invite = shadow.getNextStartedActivityForResult();
        assertEquals(AppInviteInvitation.ACTION_APP_INVITE, invite.intent.getAction());
        // Only the low 16 bits must equal 500.
        assertEquals(500, invite.requestCode & 0xffff);
        shadow.receiveResult(invite.intent, Activity.RESULT_OK, new Intent());
        TestSupport.idle();
        // RESULT_OK raises the stored count from 0 to 1, and the label follows.
        assertEquals(Integer.valueOf(1), TestSupport.read("users/" + uid() + "/invitations", Integer.class));
        assertTrue(TestSupport.texts(root).contains(profile.getString(R.string.userprofile_invite, "1")));

        // Another result: the snackbar, no count
        TestSupport.click(root.findViewById(R.id.invite));
        // A cancelled result with no data shows the cancelled text and leaves the count at 1.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        TestSupport.idle();
        assertTrue(TestSupport.texts(root).contains(profile.getString(R.string.sign_in_cancelled)));
        assertEquals(Integer.valueOf(1), TestSupport.read("users/" + uid() + "/invitations", Integer.class));

        // Subscribe starts the billing flow, which stays unpaid
        TestSupport.click(root.findViewById(R.id.subscribe));
        // Starting the billing flow does not make the account PRO.
        assertTrue(Payment.getInstance().isSubscriptionStarted());
        assertFalse(Payment.getInstance().isProAccount());

        // Terms
        TestSupport.click(root.findViewById(R.id.terms));
        Intent terms = TestSupport.nextStarted(profile);
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        // Terms opens the terms URL with ACTION_VIEW.
        assertEquals(SplashPresenter.MYCHILDREN_TOS_URL, terms.getDataString());

        // Up
        Toolbar toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        // Up is drawn as the toolbar's ImageButton child, so clicking each ImageButton reaches it
        // without knowing its id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(profile.isFinishing());
    }

    @Test
    public void missingNameAndEmailAndProLabel() {
        // Set before the profile opens, so the button is labelled from the start.
        Payment.getInstance().setProAccount(true);
        // An empty email gives neither a name nor an email, so both placeholder texts show.
        UserProfile profile = openProfile(TestSupport.signInFromSplash(""));
        List<String> texts = TestSupport.texts(profile.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(profile.getString(R.string.userprofile_noname)));
        assertTrue(texts.contains(profile.getString(R.string.userprofile_noemail)));

        // PRO: the button reads unsubscribe and opens its dialog instead of a subscription
        View subscribe = profile.findViewById(R.id.subscribe);
        assertEquals(profile.getString(R.string.userprofile_unsubscribe), ((Button) subscribe).getText().toString());
        TestSupport.click(subscribe);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains(profile.getString(R.string.dialogunsubscribe_description)));
        // On a PRO account the button opens the unsubscribe dialog and starts no billing flow.
        assertFalse(Payment.getInstance().isSubscriptionStarted());
    }

    @Test
    public void subscribeTappedBeforeTheUserLoadedWaitsForIt() {
        TestSupport.signInFromSplash("early@example.com");
        // Stopping at start keeps the screen from resuming, so the user has not been requested
        // yet.
        ActivityController<UserProfile> profile = Robolectric.buildActivity(UserProfile.class).create().start();
        View subscribe = profile.get().findViewById(R.id.subscribe);
        // The tap is queued ahead of the user's data, which the screen asks for when it resumes
        new Handler(Looper.getMainLooper()).post(subscribe::performClick);
        profile.postCreate(null).resume().visible();
        TestSupport.idle();
        // After idle a second tap must start the subscription, so the early tap left the screen
        // usable.
        TestSupport.click(subscribe);
        assertTrue(Payment.getInstance().isSubscriptionStarted());
    }

    @Test
    public void aLookupOfAnotherUserDetachesTheFirst() {
        final List<User> seen = new ArrayList<>();
        GetUser getUser = new GetUser();
        getUser.setGetUserListener(new GetUserListener() {
            @Override
            public void onDataChange(User user) {
                seen.add(user);
            }

            @Override
            public void onCancelled(BaseException error) {
            }
        });
        getUser.getUser("lookup-a");
        // A second lookup in a row must detach the listener on the first.
        getUser.getUser("lookup-b");
        TestSupport.idle();
        getUser.removeListener();
        // Clears whatever the two lookups reported, so only calls after removeListener are
        // counted.
        seen.clear();
        // Writes to lookup-a after removeListener. An empty list shows that no listener from
        // either lookup is still attached.
        new SaveUser().saveUser(new User("a", "a@example.com", "lookup-a"));
        TestSupport.idle();
        assertTrue(seen.isEmpty());
    }
}
