/*
 * Robolectric tests of EditChildActivity: saving a new child, Up without saving, the blood-type
 * hint, and camera photos. openEditor signs in and reaches the editor by clicking the main
 * screen's empty view. save triggers the save item and returns the user's single user-children
 * entry. A camera photo is first stored as "TEMP", the file path, "#" and a name. The tests wait
 * until the upload replaces it with that name and the file sits in local storage. The last two
 * tests cover an editor recreated while the camera is open and a cancelled second capture.
 */
package eu.renvino.mychildren.child;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.TestSupport;
import eu.renvino.mychildren.child.domain.model.Child;
import eu.renvino.mychildren.child.view.activity.EditChildActivity;
import eu.renvino.mychildren.main.view.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The child editor, opened from the main screen's wait screen. */
@RunWith(RobolectricTestRunner.class)
public class EditChildTest {

    /**
     * Used to build the editor and main-screen intents and to find the files dir that uploads land
     * in.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openEditor. The first test reads the main screen's toolbar from it after saving.
     */
    private MainActivity main;

    /** Signs the user in, opens the main screen and, through its wait screen, the editor. */
    private EditChildActivity openEditor(String email) {
        TestSupport.signIn(email);
        main = TestSupport.start(MainActivity.class, MainActivity.createIntent(app));
        // With no children the main screen shows its empty view, and clicking it starts
        // EditChildActivity, which openNext builds and returns.
        main.findViewById(R.id.empty_view).performClick();
        return TestSupport.openNext(main, EditChildActivity.class);
    }

    /** Saves, then returns the user's only user-children entry as it was right after the save. */
    private static Map.Entry<?, ?> save(EditChildActivity edit) {
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        // read runs the looper, so the save's database writes have landed before
        // user-children/<uid> is fetched.
        Map<?, ?> children = TestSupport.read(
                "user-children/" + FirebaseAuth.getInstance().getCurrentUser().getUid(), Map.class);
        // The user must own exactly one child. The entry's key is the child's key.
        assertEquals(1, children.size());
        return children.entrySet().iterator().next();
    }

    /** Saves, checks the photo is the file's TEMP one, and waits until its upload is stored. */
    private static void savesPhoto(EditChildActivity edit, File file) throws InterruptedException {
        Map.Entry<?, ?> saved = save(edit);
        // The photo is taken from the copy saved under user-children, not from children.
        String photo = (String) ((Map<?, ?>) saved.getValue()).get("photo");
        // Right after save the photo is "TEMP", then the file path, "#" and a suffix. The message
        // shows the actual value on failure.
        assertTrue(photo, photo.startsWith("TEMP" + file.getPath() + "#"));
        // The finished upload rewrites children/<key>/photo without TEMP. waitUntil polls for up
        // to 20 s.
        TestSupport.waitUntil(() -> !TestSupport.read("children/" + saved.getKey() + "/photo", String.class)
                .startsWith("TEMP"));
    }

    @Test
    public void saveWritesChildAndMainScreenShowsIt() {
        EditChildActivity edit = openEditor("ana@edit.test");
        ((EditText) edit.findViewById(R.id.name)).setText("Ana");
        ((EditText) edit.findViewById(R.id.surname)).setText("Ruiz");
        ((EditText) edit.findViewById(R.id.allergies)).setText("Peanuts");
        // Months count from 0, so Calendar.JANUARY picks 5 January 2015.
        TestSupport.pickDate(edit.findViewById(R.id.birthdate), 2015, Calendar.JANUARY, 5);
        String shownDate = ((TextView) edit.findViewById(R.id.birthdate)).getText().toString();
        ((Spinner) edit.findViewById(R.id.bloodtype)).setSelection(1);
        String key = (String) save(edit).getKey();
        assertTrue(edit.isFinishing());
        Child child = TestSupport.read("children/" + key, Child.class);
        assertEquals("Ana Ruiz", child.getFullName());
        assertEquals("Peanuts", child.getAllergies());
        // Spinner position 1 is stored as "A+". The second test shows that leaving the spinner
        // alone stores no blood type.
        assertEquals("A+", child.getBloodtype());
        assertEquals(Boolean.TRUE, child.getMain());
        // members holds the signed-in user's uid as a string.
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), child.getMembers());
        // %tF formats the stored millis as year-month-day, here 2015-01-05.
        assertEquals("2015-01-05", String.format("%tF", child.getBirthdate()));
        assertEquals("JAN 05 2015", shownDate);
        // The user-children copy sits under the child's uid and key, and its toString gives the
        // full name.
        assertEquals("Ana Ruiz", TestSupport.read("user-children/" + child.getUid() + "/" + key, Child.class).toString());

        // The main screen, no longer empty, names the new child in its toolbar.
        assertEquals("Ana Ruiz", ((TextView) main.findViewById(R.id.child_name)).getText().toString());

        // Now that the user has a child, an edit keeps the child's main flag.
        edit = TestSupport.start(EditChildActivity.class, EditChildActivity.createIntent(app, child));
        // An editor opened with the existing child edits it in place: save() still finds only one
        // entry.
        save(edit);
        assertEquals(Boolean.TRUE, TestSupport.read("children/" + key + "/main", Boolean.class));
    }

    @Test
    public void hintBloodTypeIsNotStoredAndUpSavesNothing() {
        EditChildActivity edit = openEditor("up@edit.test");
        ((EditText) edit.findViewById(R.id.name)).setText("Up");
        // Up (android.R.id.home) finishes the editor without saving, so read finds no
        // user-children node and returns null.
        edit.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        TestSupport.idle();
        assertTrue(edit.isFinishing());
        assertNull(TestSupport.read("user-children/"
                + FirebaseAuth.getInstance().getCurrentUser().getUid(), Map.class));

        // A fresh user is signed in, so save() counts only the child saved next.
        edit = openEditor("hint@edit.test");
        ((EditText) edit.findViewById(R.id.name)).setText("Luz");
        Child child = TestSupport.read("children/" + save(edit).getKey(), Child.class);
        assertEquals("Luz", child.getName());
        // Left on its first item, the spinner stores no blood type.
        assertNull(child.getBloodtype());
    }

    @Test
    public void cameraPhotoIsTempUntilUploadedThenStored() throws Exception {
        TestSupport.allowCamera();

        EditChildActivity edit = openEditor("photo@edit.test");
        // The FAB sends the capture intent that takePhoto expects with request code 2001.
        // allowCamera prepared the device for it.
        edit.findViewById(R.id.fab).performClick();
        File file = TestSupport.takePhoto(edit, 2001);
        ((EditText) edit.findViewById(R.id.name)).setText("Pia");
        Map.Entry<?, ?> saved = save(edit);
        String key = (String) saved.getKey();
        String temp = (String) ((Map<?, ?>) saved.getValue()).get("photo");
        assertTrue(temp, temp.startsWith("TEMP" + file.getPath() + "#"));
        // A one-element array lets the lambda keep the last photo value it read.
        final String[] photo = {temp};
        TestSupport.waitUntil(() -> !(photo[0] = TestSupport.read("children/" + key + "/photo", String.class))
                .startsWith("TEMP"));
        // The stored name is the part after '#' of the TEMP value, e.g.
        // "TEMP/c/photo.jpg#20200101_000000" gives "20200101_000000".
        assertEquals(temp.substring(temp.indexOf('#') + 1), photo[0]);
        // The uploaded file lies under files/storage in the bucket folder, as
        // <key>/childprofile/<key><name>.
        assertTrue(new File(app.getFilesDir(), "storage/YOUR_STORAGE_BUCKET.appspot.com/"
                + key + "/childprofile/" + key + photo[0]).isFile());
    }

    @Test
    public void recreatedEditorKeepsChildBirthdateBloodTypeAndCameraPhoto() throws Exception {
        TestSupport.allowCamera();
        TestSupport.signIn("again@edit.test");
        // "O+" is not one of the form's blood types (it writes "0+").
        Child child = TestSupport.addChild("Eva", "Ruiz", new GregorianCalendar(2015, 0, 5, 12, 0).getTimeInMillis(),
                "O+", "");
        // Opened directly with the saved child rather than through the main screen.
        ActivityController<EditChildActivity> edit = Robolectric.buildActivity(EditChildActivity.class,
                EditChildActivity.createIntent(app, child)).setup();
        edit.get().findViewById(R.id.fab).performClick();
        // Recreated (e.g. rotated) while the camera app is open.
        edit.recreate();
        File file = TestSupport.takePhoto(edit.get(), 2001);
        // The capture must still be handled by the recreated editor and saved as a TEMP photo.
        savesPhoto(edit.get(), file);
        Child saved = TestSupport.read("children/" + child.getKey(), Child.class);
        assertEquals(child.getBirthdate(), saved.getBirthdate());
        // The unlisted "O+" survives the save instead of being replaced by a spinner choice.
        assertEquals("O+", saved.getBloodtype());
    }

    @Test
    public void aCancelledSecondPhotoKeepsTheFirst() throws Exception {
        TestSupport.allowCamera();
        TestSupport.signIn("cancel@edit.test");
        // createIntent without a child opens the editor for a new child.
        ActivityController<EditChildActivity> edit = Robolectric.buildActivity(EditChildActivity.class,
                EditChildActivity.createIntent(app)).setup();
        edit.get().findViewById(R.id.fab).performClick();
        File first = TestSupport.takePhoto(edit.get(), 2001);
        edit.get().findViewById(R.id.fab).performClick();
        // The camera app covers the editor, and its capture is cancelled.
        Intent camera = shadowOf(edit.get()).getNextStartedActivityForResult().intent;
        // The camera's result is delivered after restart and before resume, the order the
        // framework uses when a covering activity returns.
        edit.pause().stop().restart();
        shadowOf(edit.get()).receiveResult(camera, Activity.RESULT_CANCELED, null);
        edit.resume();
        ((EditText) edit.get().findViewById(R.id.name)).setText("Pia");
        // The cancelled capture must leave the first photo's file in place as the child's photo.
        savesPhoto(edit.get(), first);
    }
}
