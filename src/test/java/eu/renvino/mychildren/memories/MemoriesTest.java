/*
 * Drives the memories tab of MainActivity under Robolectric and checks both the screen and the
 * data stored at memories/<child key>. Each test first calls openTab, which signs in, adds one
 * child and starts the main screen, so the child, main and tab fields are set before any helper
 * reads them. The tests cover three paths: a text memory added, edited and deleted through its
 * dialog; a photo memory going from a held TEMP value to a stored file and back to nothing; and
 * the free photo limit, which puts the camera behind the premium dialog unless the account is PRO.
 */
package eu.renvino.mychildren.memories;

import android.app.Application;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import eu.renvino.googlepay.Payment;
import eu.renvino.mychildren.R;
import eu.renvino.mychildren.TestSupport;
import eu.renvino.mychildren.child.domain.model.Child;
import eu.renvino.mychildren.main.view.activity.MainActivity;
import eu.renvino.mychildren.main.view.presenter.MainPresenter;
import eu.renvino.mychildren.memories.domain.model.Memory;
import eu.renvino.mychildren.memories.domain.usecase.UpdateMemory;
import eu.renvino.mychildren.memories.view.activity.PhotoViewActivity;
import eu.renvino.mychildren.memories.view.fragment.MemoriesFragment;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The memories tab of a signed-in user's child. */
@RunWith(RobolectricTestRunner.class)
public class MemoriesTest {

    /**
     * The Robolectric application, used for string and integer resources and for the files
     * directory where stored photos land.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Child child;
    private MainActivity main;
    private View tab;

    /** Signs in as a new user with a child and shows the memories tab. */
    private void openTab(String email) {
        TestSupport.signIn(email);
        child = TestSupport.addChild("Ana", 0L);
        main = TestSupport.start(MainActivity.class, MainActivity.createIntent(app));
        // Root view of the memories fragment; tap and cell look ids up inside it, so neither works
        // before openTab has run.
        tab = TestSupport.tab(main, MemoriesFragment.class).getView();
    }

    private void tap(int id) {
        TestSupport.click(tab.findViewById(id));
    }

    private static AlertDialog shown() {
        return TestSupport.shownDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        TestSupport.click(dialog.getButton(button));
    }

    private View cell(int position) {
        // Returns the row at an adapter position of the list with id container; position 0 is the
        // first memory shown.
        return TestSupport.row((RecyclerView) tab.findViewById(R.id.container), position);
    }

    private String memories() {
        return "memories/" + child.getKey();
    }

    /**
     * Reads the child's whole memories node and fails unless it holds exactly one entry, then
     * returns that entry's generated key. It both finds a new memory's key and proves that an edit
     * did not add a second entry.
     */
    private String onlyKey() {
        Map<?, ?> stored = TestSupport.read(memories(), Map.class);
        assertEquals(1, stored.size());
        return (String) stored.keySet().iterator().next();
    }

    @Test
    public void textMemoryIsAddedEditedAndDeleted() {
        openTab("text@memories.test");
        tap(R.id.menu_fab);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.addMemory).getVisibility());
        tap(R.id.addMemory);
        AlertDialog dialog = shown();
        EditText text = dialog.findViewById(R.id.text);
        // Whitespace-only text counts as missing, so the dialog stays open, the field shows the
        // missing-field error and nothing is written.
        text.setText("   ");
        press(dialog, BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.memorydialog_missingfield), String.valueOf(text.getError()));
        assertTrue(dialog.isShowing());
        assertNull(TestSupport.read(memories(), Object.class));

        text.setText("First steps");
        // A date of 5 March 2017 shows in the row as MAR 05 2017, after the text in quotes.
        TestSupport.pickDate(dialog.findViewById(R.id.date), 2017, Calendar.MARCH, 5);
        press(dialog, BUTTON_POSITIVE);
        String key = onlyKey();
        assertEquals("First steps", TestSupport.read(memories() + "/" + key + "/text", String.class));
        assertEquals(Arrays.asList("\"First steps\"", "MAR 05 2017"), TestSupport.texts(cell(0)));

        // Tapping the row reopens the same dialog prefilled. Saving then keeps the key, because
        // onlyKey still finds one entry and it equals the first key.
        cell(0).performClick();
        dialog = shown();
        text = dialog.findViewById(R.id.text);
        assertEquals("First steps", text.getText().toString());
        text.setText("First words");
        press(dialog, BUTTON_POSITIVE);
        assertEquals(key, onlyKey());
        assertEquals(Arrays.asList("\"First words\"", "MAR 05 2017"), TestSupport.texts(cell(0)));

        cell(0).performClick();
        // For a text memory the negative button deletes it. With no memory left, the node reads as
        // null and the empty view shows.
        press(shown(), BUTTON_NEGATIVE);
        assertNull(TestSupport.read(memories(), Object.class));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void photoMemoryUploadsThenOpensAndDeletes() throws Exception {
        openTab("photo@memories.test");
        TestSupport.allowCamera();
        String key;
        String temp;
        String date;
        // Storage is held until countDown so the test can see the in-progress state. The finally
        // releases it even when an assertion fails, so later waits cannot hang.
        CountDownLatch hold = TestSupport.holdStorage();
        try {
            tap(R.id.menu_fab);
            tap(R.id.addPhoto);
            TestSupport.takePhoto(main, MainPresenter.ADD_MEMORY_PHOTO);

            key = onlyKey();
            // While the upload is held, the photo field starts with TEMP and the row shows the
            // uploading label, a space, then the date.
            temp = TestSupport.read(memories() + "/" + key + "/photo", String.class);
            assertTrue(temp, temp.startsWith("TEMP"));
            // Formats the stored millis the way the row does. For 5 March 2017, MMM dd yyyy gives
            // Mar 05 2017, which is upper-cased to MAR 05 2017.
            date = new SimpleDateFormat("MMM dd yyyy").format(
                    TestSupport.read(memories() + "/" + key + "/date", Long.class)).toUpperCase();
            assertEquals(Collections.singletonList(app.getString(R.string.memory_uploading) + " " + date),
                    TestSupport.texts(cell(0)));
        } finally {
            hold.countDown();
        }
        final String photo = memories() + "/" + key + "/photo";
        TestSupport.waitUntil(() -> !TestSupport.read(photo, String.class).startsWith("TEMP"));
        // Once stored, the photo field keeps only the part after '#' in the TEMP value:
        // TEMP/p/x.jpg#20170101_000000 becomes 20170101_000000.
        assertEquals(temp.substring(temp.indexOf('#') + 1), TestSupport.read(photo, String.class));
        // The stored file is named from the memory key followed by that photo value, under the
        // child's memories folder.
        File stored = new File(app.getFilesDir(), "storage/YOUR_STORAGE_BUCKET.appspot.com/" + child.getKey()
                + "/memories/" + key + TestSupport.read(photo, String.class));
        assertTrue(stored.isFile());
        assertEquals(Collections.singletonList(date), TestSupport.texts(cell(0)));
        // The thumbnail loads asynchronously, so the test polls until a drawable is set.
        TestSupport.waitUntil(() -> ((ImageView) cell(0).findViewById(R.id.thumbnail)).getDrawable() != null);

        cell(0).performClick();
        // On a photo memory's dialog the positive button opens the full-size view.
        press(shown(), BUTTON_POSITIVE);
        PhotoViewActivity view = TestSupport.openNext(main, PhotoViewActivity.class);
        ImageView image = view.findViewById(R.id.thumbnail);
        // The full view shows the image with ScaleType.MATRIX.
        assertEquals(ImageView.ScaleType.MATRIX, image.getScaleType());
        TestSupport.waitUntil(() -> image.getDrawable() != null);

        cell(0).performClick();
        press(shown(), BUTTON_NEGATIVE);
        // The negative button deletes the memory. The stored file is removed asynchronously, so
        // the test waits for it before checking that the node is gone.
        TestSupport.waitUntil(() -> !stored.exists());
        assertNull(TestSupport.read(memories(), Object.class));
    }

    /** Saves a photo memory whose photo is stored already, as a finished upload leaves it. */
    private void savePhotoMemory() {
        // Has no text and a photo value without the TEMP prefix, which is the state a finished
        // upload leaves.
        Memory memory = new Memory("uid", null, "Ana", null, child.getKey(), 1L);
        memory.setPhoto("20170101_000000");
        new UpdateMemory().updateMemory(child.getKey(), memory);
        // Lets the write land before the next photo count is taken.
        TestSupport.idle();
    }

    /** Opens the menu and taps Add photo; true when the camera was asked for. */
    private boolean addPhoto() {
        tap(R.id.menu_fab);
        tap(R.id.addPhoto);
        // Checks whether the tap started an activity for result with the photo request code. A
        // null result means the camera was not asked for.
        ShadowActivity.IntentForResult shot = shadowOf(main).getNextStartedActivityForResult();
        return shot != null && shot.requestCode == MainPresenter.ADD_MEMORY_PHOTO;
    }

    @Test
    public void photosPastTheFreeLimitNeedPro() throws Exception {
        openTab("limit@memories.test");
        TestSupport.allowCamera();
        // A text memory comes first; the assertion below shows that it does not count toward the
        // photo limit.
        new UpdateMemory().updateMemory(child.getKey(), new Memory("uid", null, "Ana", "Text", null, 1L));
        // Saves max_free_photos minus one photo memories. With a limit of 5 that is 4, so one more
        // photo is still allowed.
        for (int i = 1; i < app.getResources().getInteger(R.integer.max_free_photos); i++) {
            savePhotoMemory();
        }
        assertTrue(addPhoto());

        // Reaching the limit makes Add photo show the premium dialog instead of the camera.
        savePhotoMemory();
        assertFalse(addPhoto());
        assertTrue(TestSupport.texts(shown().getWindow().getDecorView())
                .contains(app.getString(R.string.dialogpremium_title)));

        // A PRO account lifts the limit. The flag lives on the shared Payment instance, so the
        // finally resets it for later tests.
        Payment.getInstance().setProAccount(true);
        try {
            assertTrue(addPhoto());
        } finally {
            Payment.getInstance().setProAccount(false);
        }
    }
}
