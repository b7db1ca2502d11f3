/*
 * Drives a fragment's memories screen. It binds the floating buttons, the grid and the empty view,
 * keeps the MemoriesAdapter in step with a listener on the current child's memories, and starts
 * the camera to add a photo memory. Its methods mirror fragment lifecycle calls: onCreate must run
 * before any view is touched, and a child from setCurrentChild is needed before the dialogs, the
 * subscription and photo saving work. switchState flips menuClosed, so callers set it to true and
 * then call switchState to force the closed menu. A capture passes through tempPhotoFile from
 * dispatchCameraIntent to onActivityResult.
 */
package eu.renvino.mychildren.memories.view.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import eu.renvino.googlepay.Payment;
import eu.renvino.mychildren.R;
import eu.renvino.mychildren.base.exception.BaseException;
import eu.renvino.mychildren.base.view.fragment.BaseFragment;
import eu.renvino.mychildren.child.domain.model.Child;
import eu.renvino.mychildren.common.domain.usecase.ResizePhoto;
import eu.renvino.mychildren.main.app.App;
import eu.renvino.mychildren.main.view.presenter.MainPresenter;
import eu.renvino.mychildren.memories.domain.model.Memory;
import eu.renvino.mychildren.memories.domain.usecase.GetMemories;
import eu.renvino.mychildren.memories.domain.usecase.UpdateMemory;
import eu.renvino.mychildren.memories.repository.MemoriesListener;
import eu.renvino.mychildren.memories.view.adapter.MemoriesAdapter;
import eu.renvino.mychildren.memories.view.dialog.MemoryPhotoDialog;
import eu.renvino.mychildren.memories.view.dialog.MemoryTextDialog;
import eu.renvino.mychildren.user.domain.model.AuthUser;
import eu.renvino.mychildren.user.domain.usecase.GetAuthUser;
import eu.renvino.mychildren.user.view.activity.UserProfile;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.parceler.Parcels;

public class MemoriesPresenter {
    private static final String TAG = MemoriesPresenter.class.getSimpleName();

    // UI binding
    @BindView(R.id.addMemory)
    FloatingActionButton mAddMemory;
    @BindView(R.id.addPhoto)
    FloatingActionButton mAddPhoto;
    @BindView(R.id.container)
    RecyclerView mRecyclerView;
    @BindView(R.id.menu_fab)
    FloatingActionButton mMenuFAB;
    @BindView(R.id.empty_view)
    View mEmpty;

    private StaggeredGridLayoutManager layoutManager;
    private MemoriesAdapter adapter;
    /**
     * Holds the live listener for the current child; removeListener detaches it on stop and
     * whenever the child changes.
     */
    private GetMemories memoriesUseCase = new GetMemories();
    private GetAuthUser authUserUseCase = new GetAuthUser();
    private UpdateMemory updateMemoryUseCase = new UpdateMemory();
    private Payment payment = Payment.getInstance();

    /**
     * switchState reads this before flipping it, so true makes the next switchState draw the
     * closed menu. After onResume sets it to true and calls switchState, the menu looks closed and
     * the field is false, so the next tap opens the menu.
     */
    private boolean menuClosed = true;
    private MemoryTextDialog textDialog;
    private MemoryPhotoDialog photoDialog;
    private BaseFragment fragment;
    private Child child;
    /**
     * Camera output of the latest capture; dispatchCameraIntent sets it, onActivityResult uploads
     * it and onStop deletes it.
     */
    private File tempPhotoFile;

    public MemoriesPresenter(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void onCreate(View rootView, Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);

        // The column count comes from an integer resource, so it can differ between screen
        // configurations.
        int columnCount = fragment.getResources().getInteger(R.integer.list_column_count);
        // This is the same instance that setCurrentChild clears, so a child change before onCreate
        // still empties the grid shown here.
        adapter = MemoriesAdapter.getInstance();

        layoutManager = new StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setItemPrefetchEnabled(false);
        // With reverse layout, position 0 sits at the bottom and the last position at the top,
        // which is where onResumeFragment scrolls.
        layoutManager.setReverseLayout(true);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down (positive dy) hides the main button and both mini buttons;
                // scrolling up brings back only the main button, and a zero dy changes nothing.
                if (dy > 0) {
                    mMenuFAB.hide();
                    mAddMemory.hide();
                    mAddPhoto.hide();
                } else if (dy < 0) {
                    mMenuFAB.show();
                }
            }
        });
    }

    public void onResume() {
        // Setting true before switchState forces the closed look, whatever state the menu was left
        // in.
        menuClosed = true;
        switchState();

        // The child may not be set yet. setCurrentChild then creates the dialogs and listens once
        // it arrives. Otherwise the listener that onStop detached is attached again.
        if (child != null) {
            textDialog = MemoryTextDialog.getInstance(fragment.getActivity(), child.getKey());
            photoDialog = MemoryPhotoDialog.getInstance(fragment.getActivity(), child.getKey());
            // Detaching first avoids a second listener on the use case if one is still attached.
            memoriesUseCase.removeListener();
            subscribeMemories();

            mMenuFAB.show();
        }
    }

    public void onStop() {
        if (memoriesUseCase != null) {
            memoriesUseCase.removeListener();
        }

        // Delete the temporary photo (if exists)
        if (tempPhotoFile != null) {
            // The result of delete is ignored, so a file that is already gone just yields false.
            tempPhotoFile.delete();
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores the list that onSaveInstanceState stored under the Memory class name, so
            // the grid has content before the listener reports again; the cast expects that key to
            // hold a wrapped List of Memory.
            adapter.setMemories((List<Memory>) Parcels.unwrap(savedInstanceState.getParcelable(Memory.class.getCanonicalName())));
        }

        // A child set before the activity existed gets its dialogs and subscription here, because
        // setCurrentChild skipped them while there was no activity.
        if (child != null) {
            textDialog = MemoryTextDialog.getInstance(fragment.getActivity(), child.getKey());
            photoDialog = MemoryPhotoDialog.getInstance(fragment.getActivity(), child.getKey());

            subscribeMemories();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(Memory.class.getCanonicalName(), Parcels.wrap(adapter.getMemories()));
    }

    @OnClick(R.id.menu_fab)
    public void switchState() {
        if (menuClosed) {
            mMenuFAB.setImageResource(R.drawable.ic_add_white_48dp);
            mAddMemory.hide();
            mAddPhoto.hide();
        } else {
            mMenuFAB.setImageResource(R.drawable.ic_close_white_48dp);
            mAddMemory.show();
            mAddPhoto.show();
        }
        menuClosed = !menuClosed;
    }

    public void setCurrentChild(Child child) {
        // Acts only for the first non-null child or a different one. A null argument is ignored.
        if (child != null && (this.child == null || child.getKey() != this.child.getKey())) {
            this.child = child;

            if (memoriesUseCase != null) {
                memoriesUseCase.removeListener();
            }
            // The shared adapter may still hold another child's memories, so it is cleared even
            // before onCreate. The empty view stays until the first memory arrives.
            MemoriesAdapter.getInstance().clear();
            // adapter stays null until onCreate has run, and so do the bound views, so the
            // visibility switch waits for onCreate.
            if (adapter != null) {
                mRecyclerView.setVisibility(View.GONE);
                mEmpty.setVisibility(View.VISIBLE);
            }
            // Without an activity the dialogs cannot be built; onActivityCreated or onResume
            // creates them and subscribes later.
            if (fragment.getActivity() != null) {
                textDialog = MemoryTextDialog.getInstance(fragment.getActivity(), this.child.getKey());
                photoDialog = MemoryPhotoDialog.getInstance(fragment.getActivity(), this.child.getKey());

                subscribeMemories();
            }
        }
    }

    public void onResumeFragment() {
        // The views and the adapter exist only once onCreate has run.
        if (mMenuFAB != null) {
            mMenuFAB.show();
            // The last position is the top of the reverse layout, so this shows the end of the
            // list.
            mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    public void onPauseFragment() {
        if (mMenuFAB != null) {
            // Forces the closed look and then hides the main button as well.
            menuClosed = true;
            switchState();
            mMenuFAB.hide();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Code 1 is the request that checkPermissions sends for storage and camera together.
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    if (checkPermissions()) {
                        dispatchCameraIntent();
                    }
                } else {
                    showPermissionDeniedDialog();
                }
                break;
            }
        }
    }

    private void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        builder.setTitle(R.string.permission_title)
                .setMessage(R.string.permission_missing)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // OK runs checkPermissions again, which sends the request only for
                        // permissions still missing.
                        checkPermissions();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                    }
                });

        // Get the AlertDialog from create()
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @OnClick(R.id.addMemory)
    public void openDialog() {
        // The mini button is visible only while the menu is open, so this call returns the menu to
        // its closed look.
        switchState();
        App.getInstance().track(MemoriesPresenter.class.getSimpleName(), "add_momemory_text");

        textDialog.setMemory(null);
        textDialog.show();
    }

    @OnClick(R.id.addPhoto)
    public void capturePhoto() {
        switchState();
        App.getInstance().track(MemoriesPresenter.class.getSimpleName(), "add_moemory_photo");

        // Pro accounts skip the photo limit; any other account may add a photo only while the
        // adapter is below its maximum, and otherwise sees the premium dialog.
        if (payment.isProAccount() || !adapter.hasMaxPhotos()) {
            if (checkPermissions()) {
                dispatchCameraIntent();
            } else {
                // checkPermissions flipped the menu once when it sent its request, so this second
                // flip leaves it closed: closed, then open, then closed again.
                switchState();
            }
        } else {
            showPremiumDialog();
        }
    }

    private void subscribeMemories() {
        // Adds and changes both go through adapter.update, removals through removeMemoryView, and
        // errors are dropped.
        memoriesUseCase.setMemoriesListener(new MemoriesListener() {
            @Override
            public void onAdded(Memory memory) {
                updateMemoryView(memory);
            }

            @Override
            public void onChanged(Memory memory) {
                updateMemoryView(memory);
            }

            @Override
            public void onRemoved(Memory memory) {
                removeMemoryView(memory);
            }

            @Override
            public void onCancelled(BaseException databaseError) {
                // Do nothing
            }
        });

        // Requires a non-null child; onResume and onActivityCreated check it first, and
        // setCurrentChild has just set it.
        memoriesUseCase.getMemories(child.getKey());
    }

    private void updateMemoryView(Memory memory) {
        adapter.update(memory);
        // Any memory that arrives shows the grid in place of the empty view.
        mRecyclerView.setVisibility(View.VISIBLE);
        mEmpty.setVisibility(View.GONE);
    }

    private void removeMemoryView(Memory memory) {
        adapter.remove(memory);

        // The empty view comes back only when the last memory has been removed.
        if (adapter.getItemCount() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mEmpty.setVisibility(View.VISIBLE);
        }

        // This ensures that the fab is visible when deleting a memory.
        // If the user was scrolling down and fab was not visible, once it is refreshed the fab can be seen again
        mMenuFAB.show();
    }

    private File createImageFile() throws IOException {
        // The prefix has the form JPEG_date_time_, and createTempFile adds a random part before
        // ".jpg", so two captures in the same second still get separate files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // If no external storage is available, getExternalFilesDir returns null and createTempFile
        // falls back to the system temp directory.
        File storageDir = fragment.getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    private void dispatchCameraIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            try {
                // A failure is only logged, and the camera is then started only if tempPhotoFile
                // is not null.
                tempPhotoFile = createImageFile();
            } catch (IOException ex) {
                Log.d(TAG, "Error creating image file: " + ex.toString());
            }
            // Continue only if the File was successfully created
            if (tempPhotoFile != null) {
                // The content URI lets the camera app write into this app's file. The authority
                // must match a FileProvider that the app declares, or getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(fragment.getActivity(), "com.example.mychildren.fileprovider", tempPhotoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // ADD_MEMORY_PHOTO is the code onActivityResult checks. The result is delivered to
                // the activity, not the fragment.
                fragment.getActivity().startActivityForResult(takePictureIntent, MainPresenter.ADD_MEMORY_PHOTO);
            }
        }
    }

    private boolean checkPermissions() {
        boolean result = true;

        // Camera and storage are both required; if either is missing, both are requested with code
        // 1, and onRequestPermissionsResult receives the answer.
        int storagePermission = ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.CAMERA);

        // If any of the required permissions is not granted, request it
        if (storagePermission != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED) {
            result = false;
            // Flips the menu once; capturePhoto flips it again after a false result, so there the
            // menu ends closed.
            switchState();
            fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
        }

        return result;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful capture for code ADD_MEMORY_PHOTO is saved. A cancelled capture leaves
        // the temp file for onStop to delete.
        if (requestCode == MainPresenter.ADD_MEMORY_PHOTO && resultCode == Activity.RESULT_OK) {

            // resize is given the file and its result is not used, so the file itself is what
            // updateMemory receives.
            ResizePhoto.resize(tempPhotoFile);

            AuthUser authUser = authUserUseCase.getAuthUser();
            // The timestamp is the time of saving in milliseconds since the epoch, not the time of
            // capture.
            Long timestamp = new Date().getTime();
            Memory memory = new Memory(authUser.getUid(), null, authUser.getDisplayName(), null, child.getKey(), timestamp);

            // The memory is stored under the child current when the result arrives.
            updateMemoryUseCase.updateMemory(child.getKey(), memory, tempPhotoFile);
        }
    }

    public void showPremiumDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());

        builder.setTitle(R.string.dialogpremium_title);
        builder.setMessage(R.string.dialogpremium_description);

        builder.setPositiveButton(R.string.dialogpremium_doit, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                fragment.getActivity().startActivity(UserProfile.createIntent(fragment.getActivity()));
            }
        });
        // The neutral button only dismisses; the positive button is the only one that leaves this
        // screen.
        builder.setNeutralButton(R.string.dialogpremium_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
