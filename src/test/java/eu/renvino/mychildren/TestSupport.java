package eu.renvino.mychildren;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.SignInActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.child.domain.model.Child;
import eu.renvino.mychildren.child.domain.usecase.UpdateChild;
import eu.renvino.mychildren.main.view.activity.MainActivity;
import eu.renvino.mychildren.user.view.activity.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: signing in as a user does (through the sign-in stand-in's screen),
 * running the main looper, following the activity an activity started, and reading a screen's texts.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs what is posted to the main thread, such as database listeners. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts a Google account on the device and signs it in through the sign-in screen. */
    public static void signIn(String email) {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account(email, "com.google"));
        Intent intent = AuthUI.getInstance().createSignInIntentBuilder().build();
        Robolectric.buildActivity(SignInActivity.class, intent).setup();
        for (Account account : AccountManager.get(RuntimeEnvironment.getApplication()).getAccounts()) {
            AccountManager.get(RuntimeEnvironment.getApplication()).removeAccountExplicitly(account);
        }
    }

    public static void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    /** The intent that the activity started last, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Builds and shows the activity that the given one started next. */
    public static <T extends Activity> T openNext(Activity from, Class<T> type) {
        Intent next = nextStarted(from);
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
        }
        return start(type, next);
    }

    /**
     * Creates the activity with the intent and, as the framework does, goes on to show it only
     * when onCreate did not finish it.
     */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create();
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        idle();
        return controller.get();
    }

    /**
     * Builds and shows the main screen through its controller, so a test can pause, stop and
     * resume it, and runs what its start posted.
     */
    public static ActivityController<MainActivity> showMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        idle();
        return main;
    }

    /** The value stored at the database path (e.g. "children/k1/name") as the type, or null. */
    public static <T> T read(String path, final Class<T> type) {
        final List<T> value = new ArrayList<>();
        final DatabaseReference reference = FirebaseDatabase.getInstance().getReference().child(path);
        reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                reference.removeEventListener(this);
                value.add(snapshot.getValue(type));
            }

            @Override
            public void onCancelled(DatabaseError error) {
                throw new AssertionError(error.toString());
            }
        });
        idle();
        return value.get(0);
    }

    /**
     * Signs in from the splash screen as a first sign-in does (the splash saves users/<uid>) and
     * opens the main screen. The sign-in stand-in's step is taken directly so any email works.
     */
    public static MainActivity signInFromSplash(String email) {
        signOut();
        Activity splash = start(SplashActivity.class, SplashActivity.createIntent(RuntimeEnvironment.getApplication()));
        Intent signIn = nextStarted(splash);
        FirebaseAuth.getInstance().signInWithAccount(email);
        shadowOf(splash).receiveResult(signIn, Activity.RESULT_OK, null);
        idle();
        return openNext(splash, MainActivity.class);
    }

    /**
     * Saves a child of the signed-in user as the child editor's Save does (through UpdateChild)
     * and returns it with its new key.
     */
    public static Child addChild(String name, long birthdate) {
        Child child = new Child(FirebaseAuth.getInstance().getCurrentUser().getUid(), null, name, null,
                birthdate, null, "", null, null, true);
        new UpdateChild().updateChild(child, null);
        idle();
        return child;
    }

    /** As addChild(name, birthdate), with a surname, a blood type and allergies. */
    public static Child addChild(String name, String surname, long birthdate, String bloodtype,
                                 String allergies) {
        Child child = new Child(FirebaseAuth.getInstance().getCurrentUser().getUid(), null, name,
                surname, birthdate, bloodtype, allergies, null, null, true);
        new UpdateChild().updateChild(child, null);
        idle();
        return child;
    }

    /** The main screen's page of the given type, as the pager adapter added it. */
    public static <T extends Fragment> T tab(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Picks the main screen's drawer item with this title, or with this id when the title is null. */
    public static void pickInDrawer(MainActivity main, String title, int id) {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (title == null ? item.getItemId() == id : title.equals(item.getTitle().toString())) {
                menu.performIdentifierAction(item.getItemId(), 0);
                idle();
                return;
            }
        }
        throw new AssertionError("no drawer item " + title);
    }

    /** Taps the date view and picks the day (month from 0) in the date picker that opens. */
    public static void pickDate(View dateView, int year, int month, int day) {
        dateView.performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The dialog shown last, once its show callback (where dialogs wire their buttons) has run. */
    @SuppressWarnings("unchecked")
    public static <T extends Dialog> T shownDialog() {
        idle();
        return (T) ShadowDialog.getLatestDialog();
    }

    /** Lays the list out and returns the row view at the adapter position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper until the condition holds (storage work runs on its own thread). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (long deadline = System.currentTimeMillis() + 20000; ; Thread.sleep(20)) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
        }
    }

    /**
     * Keeps the storage stand-in's single worker thread busy until the latch is counted down (or
     * 20 s pass), so the uploads asked for meanwhile stay unfinished.
     */
    public static CountDownLatch holdStorage() throws ReflectiveOperationException {
        Field worker = FirebaseStorage.class.getDeclaredField("worker");
        worker.setAccessible(true);
        final CountDownLatch hold = new CountDownLatch(1);
        ((Executor) worker.get(null)).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    hold.await(20, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        return hold;
    }

    /**
     * Taps the view, then runs the main looper. ButterKnife's @OnClick drops every tap until a
     * posted runnable runs again, and a test that ends before that leaves later tests' taps dropped.
     */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Grants the camera and storage permissions and puts a camera app on the device (with the
     * FileProvider's folders forgotten, see below).
     */
    public static void allowCamera() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        forgetPhotoFolders();
    }

    /**
     * Plays the camera for the capture intent that the activity sent with the request code: a
     * small JPEG is written to the file behind the FileProvider URI, and RESULT_OK goes back.
     * Returns that file.
     */
    public static File takePhoto(Activity activity, int requestCode) throws IOException {
        ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        assertEquals(requestCode, shot.requestCode);
        Uri uri = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.example.mychildren.fileprovider", uri.getAuthority());
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), uri.getLastPathSegment());
        assertEquals("/pictures/" + file.getName(), uri.getPath());
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, null);
        idle();
        return file;
    }

    /**
     * The support FileProvider keeps its folders per authority for the whole process, while each
     * test gets new folders: emptying its cache makes photo URIs name the running test's files.
     */
    public static void forgetPhotoFolders() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The texts of the shown text views under the root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
