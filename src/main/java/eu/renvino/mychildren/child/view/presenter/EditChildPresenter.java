package eu.renvino.mychildren.child.view.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.base.view.activity.BaseActivity;
import eu.renvino.mychildren.child.domain.model.Child;
import eu.renvino.mychildren.child.domain.usecase.GetChildImageLoader;
import eu.renvino.mychildren.child.domain.usecase.UpdateChild;
import eu.renvino.mychildren.child.view.fragment.EditChildFragment;
import eu.renvino.mychildren.common.domain.model.DateContainer;
import eu.renvino.mychildren.common.domain.usecase.ResizePhoto;
import eu.renvino.mychildren.common.view.dialog.DateDialog;
import eu.renvino.mychildren.user.domain.usecase.GetAuthUser;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Presenter for the add/edit child screen. It owns the camera temp file, the permission flow and
 * the save. A null child means a new one is being created.
 */
public class EditChildPresenter {

    private static final String TAG = EditChildPresenter.class.getSimpleName();
    /**
     * Request code for the combined storage and camera request. onRequestPermissionsResult only
     * acts on this value.
     */
    public static final int MY_PERMISSIONS_REQUEST = 1;
    private static final String STATE_BIRTHDATE = "birthdate";
    private static final String STATE_PHOTO = "photo";
    private static final String STATE_CAPTURE = "capture";
    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.photo) ImageView mPhoto;
    @BindView(R.id.name) EditText mName;
    @BindView(R.id.surname) EditText mSurname;
    @BindView(R.id.allergies) EditText mAllergies;
    @BindView(R.id.birthdate) TextView mBirthdate;
    @BindView(R.id.bloodtype) Spinner mBloodtype;
    @BindView(R.id.toolbar) Toolbar myToolbar;
    private Fragment fragment;
    private View rootView;
    /**
     * Camera output not yet saved. onStop deletes it when the screen finishes unless the save path
     * has set it to null.
     */
    private File photoFile;
    /**
     * The file the camera app is writing to; it becomes photoFile only when the capture succeeds.
     */
    private File captureFile;
    private DateContainer birthdate;
    private final List<String> bloodtypeItems = new ArrayList<>();
    private String[] bloodtypes;
    private Child child;
    private UpdateChild updateChildUseCase = new UpdateChild();
    private GetAuthUser getAuthUserUseCase = new GetAuthUser();
    private GetChildImageLoader getChildImageLoaderUseCase = new GetChildImageLoader();

    public EditChildPresenter(Fragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    public void onCreate(Bundle savedInstanceState, Child child) {
        ButterKnife.bind(this, rootView);

        // The toolbar becomes the action bar only when portrait_only is true. The host activity
        // must then be a BaseActivity, or the cast fails.
        if (fragment.getResources().getBoolean(R.bool.portrait_only)) {
            ((BaseActivity) fragment.getActivity()).setSupportActionBar(myToolbar);
            ((BaseActivity) fragment.getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((BaseActivity) fragment.getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The first entry of this array is the spinner hint, not a real blood type. Save and
        // setupViews both rely on that position.
        bloodtypes = fragment.getResources().getStringArray(R.array.bloodtype);
        bloodtypeItems.addAll(Arrays.asList(bloodtypes));

        setupViews();

        // Child, title and fields are set on every creation. After a recreation the views then
        // restore what was typed, and the birthdate and photos come from the saved state.
        this.child = child;

        if (this.child != null) {
            mTitle.setText(fragment.getString(R.string.editchild_title_edit));
            populateFields();
        } else {
            // A new child defaults to the current time as birthdate. It is shown in "MMM dd
            // yyyy" form, upper-cased, in the default locale.
            Date dateNow = new Date();
            birthdate = new DateContainer(dateNow.getTime());
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd yyyy");
            String dateFormatted = dateFormat.format(birthdate.getDate()).toUpperCase();
            mBirthdate.setText(dateFormatted);
        }

        if (savedInstanceState != null) {
            birthdate.setDate(savedInstanceState.getLong(STATE_BIRTHDATE));
            mBirthdate.setText(new SimpleDateFormat("MMM dd yyyy").format(birthdate.getDate()).toUpperCase());
            photoFile = (File) savedInstanceState.getSerializable(STATE_PHOTO);
            captureFile = (File) savedInstanceState.getSerializable(STATE_CAPTURE);
            if (photoFile != null) Glide.with(fragment).load(photoFile).centerCrop().into(mPhoto);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putLong(STATE_BIRTHDATE, birthdate.getDate());
        outState.putSerializable(STATE_PHOTO, photoFile);
        outState.putSerializable(STATE_CAPTURE, captureFile);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                fragment.getActivity().finish();
                break;
            case R.id.action_save:
                //Set ID
                String owner = getAuthUserUseCase.getAuthUser().getUid();
                String key = child != null ? child.getKey() : null;
                String oldphoto = child != null ? child.getPhoto() : null;
                String members = child != null ? child.getMembers() : null;
                // Selecting the hint item (index 0) stores no blood type rather than the hint
                // text.
                String bloodtypeString = bloodtypes[0].equals(mBloodtype.getSelectedItem().toString()) ? null :
                        mBloodtype.getSelectedItem().toString();
                // An edited child keeps its own flag. A new child is main only while the
                // has_child preference is still false, which is also the default when it is unset.
                Boolean isMain = child != null ? child.getMain() : !fragment.getActivity().getSharedPreferences(fragment.getString(R.string.preference_has_child), Context.MODE_PRIVATE)
                        .getBoolean(fragment.getString(R.string.preference_has_child), false);

                //Put data in
                Child child = new Child(owner, key, mName.getText().toString(), mSurname.getText().toString(), birthdate.getDate(), bloodtypeString,
                        mAllergies.getText().toString(), members, oldphoto, isMain);

                //Save data
                updateChildUseCase.updateChild(child, photoFile);
                // Cleared after handing the file to updateChild so that onStop does not delete it.
                photoFile = null;

                fragment.getActivity().finish();
                break;
            default:
                break;
        }
        // Reports every item as handled, including ids that reach default.
        return true;
    }

    /**
     * Discards a captured photo that was never saved, for example after a cancelled edit.
     */
    public void onStop() {
        if (photoFile != null && fragment.getActivity().isFinishing()) {
            photoFile.delete();
        }
    }

    /**
     * Handle runtime permissions.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted
                    if(checkPermissions()) {
                        // Take picture if requested to do so
                        takePicture();
                    }
                } else {
                    // Permission denied, explain why it is needed.
                    showPermissionDialog();
                }
            }
        }
    }

    /**
     * Shows the dialog notifying that a permission was not granted.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        builder.setTitle(R.string.permission_title)
                .setMessage(R.string.permission_missing)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    // OK only re-runs checkPermissions. A later grant arrives through
                    // onRequestPermissionsResult, not here.
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // User clicked the positive button
                        checkPermissions();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                    }
                });
        // Create the AlertDialog object and show it
        builder.create().show();
    }

    /**
     * Try to take a picture with the camera.
     * If creating the file wasn't possible, the error is logged.
     */
    private void takePicture() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no camera app to handle the intent, nothing happens.
        if (cameraIntent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            try {
                captureFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                Log.d(TAG, "Error creating image file: " + ex.toString());
                captureFile = null;
            }
            // Continue only if the File was successfully created
            if (captureFile != null) {
                // This authority string must match the FileProvider declared in the manifest, or
                // getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(fragment.getActivity(),
                        "com.example.mychildren.fileprovider",
                        captureFile);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Started on the activity, so the result reaches the activity's onActivityResult,
                // which must forward it here.
                fragment.getActivity().startActivityForResult(cameraIntent, EditChildFragment.REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    /**
     * Handle runtime permissions.
     * @return Boolean indicating reading/writing or camera permissions were granted.
     */
    private boolean checkPermissions() {
        // Check if the permissions have already been granted
        int storagePermission = ContextCompat.checkSelfPermission(fragment.getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(fragment.getContext(),
                Manifest.permission.CAMERA);
        if (storagePermission != PackageManager.PERMISSION_GRANTED
                || cameraPermission != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted, request it.
            fragment.requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST);
            return false;
        }
        return true;
    }

    /**
     * Creates an image file ready to be used by the camera.
     * @throws IOException
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = fragment.getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }

    /**
     * The spinner's item 0 is a hint: it is gray and cannot be picked in the drop-down.
     */
    private void setupViews() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(fragment.getActivity(),
                android.R.layout.simple_spinner_item, bloodtypeItems){
            @Override
            public boolean isEnabled(int position){
                // Disable the first item from Spinner
                // First item will be use for hint
                return position != 0;
            }
            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if(position == 0){
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                }
                else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };
        ArrayAdapter<CharSequence> adapterBloodtype = ArrayAdapter.createFromResource(fragment.getActivity(),
                R.array.bloodtype, android.R.layout.simple_spinner_item);
        adapterBloodtype.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mBloodtype.setAdapter(adapter);
        // Without both permissions this only starts a request, and the picture is taken from
        // onRequestPermissionsResult.
        rootView.findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkPermissions()) {
                    // We have permissions, take picture right away
                    takePicture();
                }
            }
        });
    }

    /**
     * Populate fields with object's data.
     */
    private void populateFields() {
        mName.setText(child.getName());

        if (child.getSurname() != null) {
            mSurname.setText(child.getSurname());
        }

        birthdate = new DateContainer(child.getBirthdate());
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd yyyy");
        String dateFormatted = dateFormat.format(child.getBirthdate()).toUpperCase();
        mBirthdate.setText(dateFormatted);

        if (child.getAllergies() != null) {
            mAllergies.setText(child.getAllergies());
        }

        String[] items = fragment.getResources().getStringArray(R.array.bloodtype);
        int i  = 0;
        // A null blood type leaves i at 0, which selects the hint.
        if (child.getBloodtype() != null) {
            while (i < items.length) {
                if (items[i].equals(child.getBloodtype()))
                    break;
                else if (!items[i].equals(child.getBloodtype())) {
                    i++;
                }
            }
        }
        // A stored blood type missing from the array (e.g. another notation) is added as its own
        // item, so it stays selected and is saved unchanged.
        if (i == items.length) ((ArrayAdapter<String>) mBloodtype.getAdapter()).add(child.getBloodtype());
        mBloodtype.setSelection(i);

        if (mPhoto != null) {
            mPhoto.setImageResource(android.R.color.darker_gray);

            // A local photo is stored as "TEMP<path>#…". The path is the text between the prefix
            // and the first '#', so "TEMP/x/a.jpg#k" gives "/x/a.jpg". Without a '#', substring
            // throws.
            if (child.getPhoto().startsWith("TEMP")) {
                File f = new File(child.getPhoto()
                        .substring("TEMP".length(), child.getPhoto().indexOf("#")));
                // Check whether the local photo file exists.
                if(f.exists()) {
                    // Retrieve and resize the photo asynchronously
                    Glide.with(fragment)
                            .load(f)
                            .crossFade()
                            .centerCrop()
                            .into(mPhoto);
                } else {
                    // In case it doesn't, show the placeholder.
                    mPhoto.setBackgroundResource(android.R.color.darker_gray);
                }
            } else if(!child.getPhoto().trim().isEmpty()){
                // Load existing picture.
                Glide.with(fragment)
                        .using(getChildImageLoaderUseCase.getLoader())
                        .load(child)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .placeholder(android.R.color.darker_gray)
                        .centerCrop()
                        .into(mPhoto);
            }
        }
    }

    /**
     * When the birthdate is clicked, show the date picker dialog.
     */
    @OnClick(R.id.birthdate)
    public void birthdateClick(View view) {
        DateDialog newFragment = new DateDialog(mBirthdate, birthdate);
        newFragment.show(fragment.getActivity().getSupportFragmentManager().beginTransaction(), "DatePicker");
    }

    /**
     * Handle the result from the camera.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful capture replaces the earlier photo and is shown. If cancelled, the
        // earlier photo stays and the unused file is deleted.
        if (requestCode == EditChildFragment.REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            if (photoFile != null) photoFile.delete();
            photoFile = captureFile;
            //show picture
            captureImage();
        } else if (requestCode == EditChildFragment.REQUEST_IMAGE_CAPTURE && captureFile != null) {
            captureFile.delete();
        }
    }

    /**
     * Resize the camera photo and show it.
     */
    public void captureImage() {
        //resize image
        ResizePhoto.resize(photoFile);
        //show at imagePhoto
        Glide.with(fragment)
                .load(photoFile)
                .crossFade()
                .centerCrop()
                .into(mPhoto);
    }
}
