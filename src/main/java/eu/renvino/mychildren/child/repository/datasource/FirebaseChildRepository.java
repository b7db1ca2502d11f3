/*
 * Stores children in the Firebase Realtime Database and their photos in Firebase Storage.
 * updateChild saves a pending photo value, writes the child under /children and under each
 * member's /user-children entry, then uploads; upload progress goes to StateController so
 * continueUpload or onRestoreInstanceState can take over after recreation, and each finished
 * upload passes through updateChildPhoto to store the final photo name. getChild and getChildren
 * attach live listeners that stay until the matching remove call.
 */
package eu.renvino.mychildren.child.repository.datasource;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;

import eu.renvino.mychildren.base.exception.BaseException;
import eu.renvino.mychildren.child.domain.model.Child;
import eu.renvino.mychildren.child.repository.ChildRepository;
import eu.renvino.mychildren.child.repository.GetChildListener;
import eu.renvino.mychildren.child.repository.GetChildrenListener;
import eu.renvino.mychildren.common.domain.model.Photo;
import eu.renvino.mychildren.common.domain.usecase.StateController;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseChildRepository implements ChildRepository {

    private static final String logTag = FirebaseChildRepository.class.getSimpleName();

    /**
     * Prefix of the photo value written while an upload is pending, followed by the local path,
     * TEMP_DELIMITER and the upload time.
     */
    public static final String TEMP = "TEMP";
    public static final String TEMP_DELIMITER = "#";
    /**
     * Storage folder between the child key and the photo name; with key K and time T an upload
     * goes to K/childprofile/KT.
     */
    public static final String CHILD_PATH = "/childprofile/";

    /** Each lookup's reference and value listener, under the GetChildListener it answers. */
    private final Map<GetChildListener, DatabaseReference> childReferences = new HashMap<>();
    private final Map<GetChildListener, ValueEventListener> childValueListeners = new HashMap<>();

    /**
     * One listener shared by all getChildren calls; it must be set before the first database event
     * arrives, because the value listener calls it without a null check.
     */
    private GetChildrenListener getChildrenListener = null;
    /**
     * Only the latest getChildren call's reference and listener are kept, so
     * removeChildrenListener detaches only that one.
     */
    private DatabaseReference userChildrenReference;
    private ValueEventListener userChildrenListener;

    /**
     * Created lazily by saveChild and used by writeChild, so writeChild must only run after
     * saveChild has set it.
     */
    private DatabaseReference rootReference;

    private StorageReference storageReference =
            FirebaseStorage.getInstance().getReferenceFromUrl("gs://YOUR_STORAGE_BUCKET.appspot.com");

    /**
     * Gives a new child a push key under /children before writing, so the photo path and the
     * /user-children entries can use that key.
     */
    private void saveChild(@NonNull Child child) {
        if (rootReference == null) rootReference = FirebaseDatabase.getInstance().getReference();
        if (child.getKey() == null) child.setKey(rootReference.child("children").push().getKey());
        writeChild(child);
    }

    @Override
    public void updateChild(@NonNull final Child child, final File file) {

        //Upload the photo if the file isn't null
        //If file is null update the child only with text info.
        String time = ""; //This time is used as a part of the photo name.
        if (file != null && file.exists()) {

            //If photo is already stored, remove it from cloud storage.
            if (!child.getPhoto().trim().isEmpty()){
                storageReference.child(child.getKey() + CHILD_PATH + child.getPhotoUrl()).delete();
            }

            //Place a temporal url position in the Child's DB.
            time = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            // The time formatted above is 15 characters (8 for the date, 1 underscore, 6 for the
            // clock), a length updateChildPhoto depends on when it strips the time off the
            // uploaded file name.
            child.setPhoto(TEMP + Uri.fromFile(file).getPath() + TEMP_DELIMITER + time);
        }

        //Save the child to DB for every case.
        saveChild(child);

        //After child is saved, upload the photo.
        if (file != null && file.exists()){
            // Uploading only after saveChild ensures the child has a key, which names the storage
            // path and lets updateChildPhoto find the child again.
            uploadPhoto(child.getKey(), Uri.fromFile(file), time);
        }

    }

    private void uploadPhoto(final String key, final Uri file, final String time) {
        uploadPhotoResumable(key, file, time, null);
    }

    /**
     * The path keeps the file name's last segment as key followed by the 15-character time, the
     * form updateChildPhoto parses; with resumeUri the earlier upload session continues instead of
     * starting over.
     */
    private void uploadPhotoResumable(final String key, final Uri file, final String time, final Uri resumeUri) {
        final StorageReference reference = storageReference.child(key + CHILD_PATH + key + time);

        final UploadTask uploadTask = resumeUri == null ?
                reference.putFile(file):
                reference.putFile(file, new StorageMetadata.Builder().build(), resumeUri);

        uploadTask.addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onProgress(UploadTask.TaskSnapshot snapshot) {
                // Record the upload state so it can be resumed later.
                String remotePath = snapshot.getUploadSessionUri() != null ? snapshot.getUploadSessionUri().toString() : null;
                // Each progress event records the child key, local path, session URI and time,
                // everything continueUpload needs to rebuild this same upload.
                Photo photo = new Photo(key, Photo.PhotoType.CHILD, file.getPath(), key, remotePath, time);
                StateController.getInstance().add(photo);
            }
        })
        .addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                // Retry the upload from the last upload session; its success stores the photo name.
                reference.putFile(file,
                        new StorageMetadata.Builder().build(),
                        uploadTask.getSnapshot().getUploadSessionUri()
                ).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot snapshot) {
                        updateChildPhoto(snapshot);
                    }
                });
            }
        })
        .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot snapshot) {
                updateChildPhoto(snapshot);
            }
        });

    }

    @Override
    public void continueUpload(Photo photo) {
        // The saved Photo supplies every argument: its local path, child key, time and, when a
        // session was recorded, the session URI to resume; without one the upload restarts.
        File file = new File(photo.getLocalUri());
        Log.d(logTag, "continueUpload: "+new Gson().toJson(photo));
        Uri resumeUri = photo.getRemoteUri() == null ? null :Uri.parse(photo.getRemoteUri());
        uploadPhotoResumable(photo.getChild(), Uri.fromFile(file), photo.getTime(), resumeUri);
    }

    @Override
    public void getChild(final String key, final GetChildListener getChildListener) {
        //Listener stays attached until removeChildListener is called with getChildListener.
        DatabaseReference childReference = FirebaseDatabase.getInstance().getReference().child("children").child(key);
        ValueEventListener childValueListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The snapshot is mapped straight to Child; for a missing key this is null, which
                // is passed on unchanged.
                Child value = dataSnapshot.getValue(Child.class);
                getChildListener.onDataChange(value);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                BaseException exception = new BaseException(databaseError.toException().toString());
                getChildListener.onCancelled(exception);
            }
        };
        // Both maps are filled together under the same listener, which is why removeChildListener
        // can remove from the second without a null check; a repeated getChild with the same
        // listener replaces both entries.
        childReferences.put(getChildListener, childReference);
        childValueListeners.put(getChildListener, childValueListener);
        childReference.addValueEventListener(childValueListener);
    }

    @Override
    public void removeChildListener(GetChildListener getChildListener) {
        // Detaches the latest lookup of this listener and does nothing if it started none.
        ValueEventListener childValueListener = childValueListeners.remove(getChildListener);
        if (childValueListener != null) {
            childReferences.remove(getChildListener).removeEventListener(childValueListener);
        }
    }

    @Override
    public void getChildren(String user){
        userChildrenReference = FirebaseDatabase.getInstance().getReference().child("user-children").child(user);
        userChildrenListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // An empty user node is reported as null rather than an empty list, so callers
                // must handle null.
                if (dataSnapshot.getChildrenCount() == 0){
                    getChildrenListener.onDataChange(null);

                } else {
                    Iterable<DataSnapshot> dataSnapshotChildren = dataSnapshot.getChildren();
                    List<Child> children = new ArrayList<>();

                    for (DataSnapshot snapshot : dataSnapshotChildren) {
                        // These entries are written from toSimpleMap in writeChild, so each Child
                        // here holds only the fields that map carries.
                        Child child = snapshot.getValue(Child.class);
                        children.add(child);
                    }
                    getChildrenListener.onDataChange(children);
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w(logTag, "vaccine:onCancelled", databaseError.toException());
                getChildrenListener.onCancelled(new BaseException(databaseError.toString()));
            }
        };

        userChildrenReference.addValueEventListener(userChildrenListener);
    }

    @Override
    public void setGetChildrenListener(GetChildrenListener listener) {
        getChildrenListener = listener;
    }

    @Override
    public void removeChildrenListener() {
        if (userChildrenListener != null){
            userChildrenReference.removeEventListener(userChildrenListener);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (storageReference != null) {
            StateController.getInstance().onSaveInstanceState(outState,storageReference.toString());
        }
    }

    @Override
    public void onRestoreInstanceState(@NonNull String restoreString) {
        // Rebuilds the storage root and attaches a success handler to every upload still running
        // under it, so uploads that outlived the previous instance still update their child.
        storageReference = FirebaseStorage.getInstance().getReferenceFromUrl(restoreString);
        List<UploadTask> tasks = storageReference.getActiveUploadTasks();
        if (tasks.size() > 0) {
            for (UploadTask task : tasks) {
                task.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot snapshot) {
                        updateChildPhoto(snapshot);
                    }
                });
            }
        }
    }

    private void writeChild(Child child) {
        //Create the two writes using a multi-path update.
        child.addMember(child.getUid());
        Map<String, Object> childValues = child.toMap();
        Map<String, Object> childUpdates = new HashMap<>();
        childUpdates.put("/children/" + child.getKey(), childValues);
        // Members are read as a space-separated string; with members "a b" and key K the update
        // holds /children/K, /user-children/a/K and /user-children/b/K.
        for (String member :child.getMembers().split(" ")) {
            childUpdates.put("/user-children/" +member +"/"+ child.getKey(), child.toSimpleMap());
        }
        rootReference.updateChildren(childUpdates);
    }

    /**
     * Derives the child key from the stored file name, looks up the upload's saved state, then
     * reads the child once to replace its photo name, save it, and drop the saved state and any
     * local cached file.
     */
    private void updateChildPhoto(final UploadTask.TaskSnapshot snapshot){
        final String fileName = snapshot.getStorage().getName(); //This string should be something like:  childUid + time.
        // For a name of key K followed by a 15-character time, cutting 15 characters leaves K.
        final String key = fileName.substring(0, fileName.length()-15); //Cut the time stored in the last 15 positions. This "key" should be the Child's uid.
        Photo photo = new Photo(key, Photo.PhotoType.CHILD);

        final StateController stateController = StateController.getInstance();
        // The lookup uses a Photo holding only key and type; with no saved state a new Photo is
        // used so the removal below still has an argument.
        final Photo stored = stateController.get(photo);
        final Photo current = stored != null ? stored : new Photo(key, Photo.PhotoType.CHILD);

        // Its own reference, since uploads can end close together.
        final DatabaseReference childReference =
                FirebaseDatabase.getInstance().getReference().child("children").child(key);

        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Detached first so the child is read only once; saveChild below writes the same
                // node, which would otherwise fire this listener again.
                childReference.removeEventListener(this);
                Child child = snapshot.getValue(Child.class);
                // No child has this key when the upload was a memory photo's (after a restore this
                // listener is added to every upload of the bucket).
                if (child == null) return;

                //If there is a photo remote stored, now can be removed from cloud storage.
                if (!child.getPhoto().trim().isEmpty()){
                    storageReference.child(child.getKey() + CHILD_PATH + child.getPhotoUrl()).delete();
                }

                //Now save the new photo name with the child.
                child.setPhoto(fileName.replace(child.getKey(),""));
                // The photo value saved here is the file name with the key removed, which leaves
                // just the 15-character time.
                saveChild(child);

                stateController.remove(current);
                if (!current.getLocalUri().isEmpty()) {
                    File file = new File(current.getLocalUri());
                    file.delete(); //If the upload was continued, local photo cache was used, and it should be removed.
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                childReference.removeEventListener(this);
            }
        };
        childReference.addValueEventListener(listener);
    }
    
}
