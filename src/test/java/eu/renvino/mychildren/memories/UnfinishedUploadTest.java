/*
 * Checks that photo uploads an earlier run left unfinished are picked up again and finished.
 * earlierRun builds that state by hand: a child and a memory whose photo fields hold TEMP values
 * pointing at local JPEG files, plus one record per upload in the photo_container preferences. The
 * tests then start MainActivity, recreate it from saved state, or make storage fail by putting
 * plain files where its folders go. assertStored and assertUploaded then wait until the database
 * holds final photo values, the stored files exist and the records are gone.
 */
package eu.renvino.mychildren.memories;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.firebase.storage.FirebaseStorage;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.TestSupport;
import eu.renvino.mychildren.child.domain.model.Child;
import eu.renvino.mychildren.child.domain.usecase.UpdateChild;
import eu.renvino.mychildren.common.domain.model.Photo;
import eu.renvino.mychildren.common.domain.usecase.StateController;
import eu.renvino.mychildren.main.view.activity.MainActivity;
import eu.renvino.mychildren.memories.domain.model.Memory;
import eu.renvino.mychildren.memories.domain.usecase.UpdateMemory;
import eu.renvino.mychildren.memories.view.fragment.MemoriesFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Photo uploads that an earlier run left unfinished. */
@RunWith(RobolectricTestRunner.class)
public class UnfinishedUploadTest {

    /**
     * The timestamp part of every TEMP value, and the final photo value expected after each
     * upload.
     */
    private static final String TIME = "20170102_030405";

    private final Application app = RuntimeEnvironment.getApplication();
    private final Intent intent = MainActivity.createIntent(app);
    private Child child;
    private Memory memory;
    private File childPhoto;
    private File memoryPhoto;

    /**
     * Holds one entry per pending upload; it is empty once every upload has ended.
     */
    private SharedPreferences records() {
        return app.getSharedPreferences("photo_container", Context.MODE_PRIVATE);
    }

    /** As the app records an upload: named type:key, the Photo as JSON. */
    private void record(Photo photo) {
        // The key is the type, a colon, then the key, e.g. MEMORY:<memory key>, the form the first
        // test checks for. commit is synchronous, so the record exists before any activity starts.
        records().edit().putString(photo.getType() + ":" + photo.getKey(), new Gson().toJson(photo)).commit();
    }

    private Memory savePhotoMemory(File photo) {
        Memory saved = new Memory(child.getUid(), null, "Ana", null, child.getKey(), 1L);
        // A TEMP value is TEMP, the local path, '#', then TIME.
        saved.setPhoto("TEMP" + photo.getPath() + "#" + TIME);
        new UpdateMemory().updateMemory(child.getKey(), saved);
        return saved;
    }

    /** What a run stopped during two uploads leaves: TEMP photos, local files, upload records. */
    private void earlierRun(String email) throws IOException {
        TestSupport.signIn(email);
        child = TestSupport.addChild("Ana", 0L);
        File folder = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        childPhoto = new File(folder, "child.jpg");
        memoryPhoto = new File(folder, "memory.jpg");
        // Writes an 8x8 JPEG to each file so the uploads have real image data to send.
        for (File file : new File[]{childPhoto, memoryPhoto}) {
            try (OutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        child.setPhoto("TEMP" + childPhoto.getPath() + "#" + TIME);
        new UpdateChild().updateChild(child, null);
        memory = savePhotoMemory(memoryPhoto);
        // The child's record passes a session value in the fifth argument; the memory's record
        // passes null there.
        record(new Photo(child.getKey(), Photo.PhotoType.CHILD, childPhoto.getPath(), child.getKey(),
                "session://YOUR_STORAGE_BUCKET.appspot.com/" + child.getKey() + "/childprofile/" + child.getKey() + TIME, TIME));
        record(new Photo(memory.getKey(), Photo.PhotoType.MEMORY, memoryPhoto.getPath(), child.getKey(), null, TIME));
        // Lets the database writes finish before a test starts the activity.
        TestSupport.idle();
    }

    /** Waits for both uploads to end: stored, on their child and memory, local files gone. */
    private void assertStored() throws InterruptedException {
        // Both database paths must read exactly TIME, which means the TEMP value was replaced.
        String childPath = "children/" + child.getKey() + "/photo";
        String memoryPath = "memories/" + child.getKey() + "/" + memory.getKey() + "/photo";
        TestSupport.waitUntil(() -> TIME.equals(TestSupport.read(childPath, String.class))
                && TIME.equals(TestSupport.read(memoryPath, String.class)));
        File bucket = new File(app.getFilesDir(), "storage/YOUR_STORAGE_BUCKET.appspot.com/" + child.getKey());
        // Stored names are the key followed by TIME, under childprofile or memories in the child's
        // folder.
        assertTrue(new File(bucket, "childprofile/" + child.getKey() + TIME).isFile());
        assertTrue(new File(bucket, "memories/" + memory.getKey() + TIME).isFile());
        // The local source files are deleted once their uploads finish.
        assertFalse(childPhoto.exists() || memoryPhoto.exists());
    }

    @Test
    public void nextStartContinuesEachUnfinishedUpload() throws Exception {
        earlierRun("next@uploads.test");
        // This file is never created, so the third record points at nothing.
        File gone = new File(app.getCacheDir(), "gone.jpg");
        Memory lost = savePhotoMemory(gone);
        record(new Photo(lost.getKey(), Photo.PhotoType.MEMORY, gone.getPath(), child.getKey(), null, TIME));

        // The continued uploads may end before the memories list has loaded.
        MainActivity main = TestSupport.start(MainActivity.class, intent);
        // A record whose local file is gone is dropped; its memory shows grey.
        assertFalse(records().contains("MEMORY:" + lost.getKey()));
        // The grey background is checked at position 1, so if the list order changes, this index
        // must follow the lost memory.
        RecyclerView list = TestSupport.tab(main, MemoriesFragment.class).getView().findViewById(R.id.container);
        View thumbnail = TestSupport.row(list, 1).findViewById(R.id.thumbnail);
        assertEquals(app.getColor(android.R.color.darker_gray), ((ColorDrawable) thumbnail.getBackground()).getColor());
        assertStored();
        // Every record, the dropped one included, is gone at the end.
        assertTrue(records().getAll().isEmpty());
    }

    @Test
    public void recreatedScreenRestoresStorageAndFinishesUploadsOnce() throws Exception {
        earlierRun("saved@uploads.test");
        // Storage is held so the uploads are still running while the activity is saved and
        // rebuilt.
        CountDownLatch hold = TestSupport.holdStorage();
        try {
            ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, intent).setup();
            TestSupport.idle();
            Bundle state = new Bundle();
            first.saveInstanceState(state);
            assertEquals("gs://YOUR_STORAGE_BUCKET.appspot.com/", state.getString("storage_url"));
            first.pause().stop().destroy();
            // The second activity is built from the saved bundle. The lifecycle is driven step by
            // step so that restoreInstanceState runs between start and postCreate.
            Robolectric.buildActivity(MainActivity.class, intent).create(state).start()
                    .restoreInstanceState(state).postCreate(state).resume().visible();
            TestSupport.idle();
        } finally {
            hold.countDown();
        }
        // Both uploads must end stored with no record left over, despite two activities having
        // run.
        assertStored();
        assertTrue(records().getAll().isEmpty());
    }

    /**
     * From the main screen, starts the child's and a new memory's photo uploads as the editors'
     * Save does, while the storage folders of both are plain files: each upload copies, then fails
     * to store.
     */
    private File[] failingUploads(String email) throws IOException {
        earlierRun(email);
        // Clears the earlier run's records so that only the uploads started below are recorded.
        records().edit().clear().commit();
        TestSupport.start(MainActivity.class, intent);
        File folder = new File(app.getFilesDir(), "storage/YOUR_STORAGE_BUCKET.appspot.com/" + child.getKey());
        File[] blocks = {new File(folder, "childprofile"), new File(folder, "memories")};
        // A plain file named childprofile and one named memories make storage writes under those
        // folders fail. The && chain fails the test if any of the three creations fails.
        assertTrue(folder.mkdirs() && blocks[0].createNewFile() && blocks[1].createNewFile());
        // Passing a file to updateChild or updateMemory starts an upload of it.
        new UpdateChild().updateChild(child, childPhoto);
        memory = new Memory(child.getUid(), null, "Ana", null, child.getKey(), 1L);
        new UpdateMemory().updateMemory(child.getKey(), memory, memoryPhoto);
        return blocks;
    }

    private boolean uploading() {
        // True while the storage SDK reports any active upload task under the bucket root.
        return !FirebaseStorage.getInstance().getReferenceFromUrl("gs://YOUR_STORAGE_BUCKET.appspot.com")
                .getActiveUploadTasks().isEmpty();
    }

    private void assertUploaded() throws InterruptedException {
        // Records empty means every upload ended; neither photo field may still start with TEMP.
        TestSupport.waitUntil(() -> records().getAll().isEmpty());
        assertFalse(TestSupport.read("children/" + child.getKey() + "/photo", String.class).startsWith("TEMP"));
        assertFalse(TestSupport.read("memories/" + child.getKey() + "/" + memory.getKey() + "/photo", String.class).startsWith("TEMP"));
    }

    @Test
    public void anUploadThatFailsOnceIsStoredByItsRetry() throws Exception {
        File[] blocks = failingUploads("retry@uploads.test");
        // Polls every 20 ms until the first attempts have stopped.
        while (uploading()) {
            Thread.sleep(20);
        }
        // The retries wait until storage works again.
        CountDownLatch hold = TestSupport.holdStorage();
        TestSupport.idle();
        // Removing the blocking files lets the retries store once storage is released.
        assertTrue(blocks[0].delete() && blocks[1].delete());
        hold.countDown();
        assertUploaded();
    }

    @Test
    public void anUploadWhoseRetryFailedTooContinuesAtTheNextStart() throws Exception {
        File[] blocks = failingUploads("resume@uploads.test");
        // Both records still present and no task running means the retries failed too.
        TestSupport.waitUntil(() -> records().getAll().size() == 2 && !uploading());
        assertTrue(blocks[0].delete() && blocks[1].delete());
        // The next start is a new process.
        Field instance = StateController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        TestSupport.start(MainActivity.class, intent);
        assertUploaded();
    }
}
