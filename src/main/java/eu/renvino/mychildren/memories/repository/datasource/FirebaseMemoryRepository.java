package eu.renvino.mychildren.memories.repository.datasource;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;

import eu.renvino.mychildren.base.exception.BaseException;
import eu.renvino.mychildren.common.domain.model.Photo;
import eu.renvino.mychildren.common.domain.usecase.StateController;
import eu.renvino.mychildren.memories.domain.model.Memory;
import eu.renvino.mychildren.memories.repository.MemoriesListener;
import eu.renvino.mychildren.memories.repository.MemoryRepository;
import eu.renvino.mychildren.memories.view.adapter.MemoriesAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class that provides all the photo storage and retrieve
 * from the server using Firebase API
 */

public class FirebaseMemoryRepository implements MemoryRepository {
    private static final String logTag = FirebaseMemoryRepository.class.getSimpleName();
    public static final String MEMORIES_PATH = "/memories/";
    public static final String TEMP_DELIMITER = "#";
    public static final String TEMP = "TEMP";
    private DatabaseReference databaseRef;
    /**
     * Replaced by onRestoreInstanceState with the URL saved in onSaveInstanceState, so uploads and
     * deletes after a restore use the restored reference.
     */
    private StorageReference storageRef
            = FirebaseStorage.getInstance().getReferenceFromUrl("gs://YOUR_STORAGE_BUCKET.appspot.com");

    private ChildEventListener childListener;
    private MemoriesListener listener;

    private Query memoriesRef;

    public FirebaseMemoryRepository() {
        // Empty Constructor of FirebaseMemoryRepository class
    }

    @Override
    public void updateMemory(final String childKey, @NonNull final Memory memory) {
        if(databaseRef == null) {
            databaseRef = FirebaseDatabase.getInstance().getReference();
        }

        // An existing key is reused so the same node is overwritten; otherwise push() generates a
        // new unique key on the client without writing anything.
        String key = memory.getKey() != null ? memory.getKey()
                : databaseRef.child("memories").push().getKey();
        // The key is set on the caller's memory, so it is available after this returns; the file
        // variant relies on this to build the upload path.
        memory.setKey(key);
        Map<String, Object> memoryValues = memory.toMap();

        Map<String, Object> childUpdates = new HashMap<>();
        // The memory is written to /memories/<childKey>/<key>, and this path replaces the whole
        // node with the values from toMap().
        childUpdates.put(MEMORIES_PATH + childKey + "/"
                + memory.getKey(), memoryValues);

        databaseRef.updateChildren(childUpdates);
    }

    @Override
    public void updateMemory(String child, @NonNull Memory memory, File file) {
        // The timestamp is always 15 characters (8 date digits, an underscore and 6 time digits);
        // replaceMemoryPhoto depends on this length.
        final String date = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        // The photo is marked as temporary (local path and date) until its upload finishes
        memory.setPhoto(TEMP + Uri.fromFile(file).getPath() + TEMP_DELIMITER + date);

        // Firstly I register the memory in firebaseDatabase and then in firebaseStorage
        updateMemory(child, memory);

        // Now the file is uploaded into firebaseStorage
        if (file != null && file.exists()) {
            // Runs after updateMemory because the storage path needs the memory key, which is only
            // assigned for new memories there.
            uploadPhoto(child, memory.getKey(), Uri.fromFile(file), date);
        }
    }

    // The photo has not completed the upload to firebaseStorage, so I resume it
    @Override
    public void continueUpload(Photo photo) {
        final File file = new File(photo.getLocalUri());
        Log.d(logTag, "continueUpload: "+ new Gson().toJson(photo));

        Uri remoteUri = photo.getRemoteUri() != null
                ? Uri.parse(photo.getRemoteUri()) : null;

        uploadPhoto(photo.getChild(), photo.getKey(), Uri.fromFile(file),
                photo.getTime(), remoteUri);
    }

    private void uploadPhoto(final String child,
                             final String memoryKey, final Uri file, final String date){
        uploadPhoto(child, memoryKey, file, date, null);
    }

    // Uploads a new photo, it can be totally uploaded or continue it in case of fail
    private void uploadPhoto(final String child, final String memoryKey,
                             final Uri file, final String time, final Uri uploadSessionUri){
        // The object name is the memory key followed by the 15-character time. For example, a
        // 20-character key gives a 35-character name, from which replaceMemoryPhoto cuts the last
        // 15 to get the key back.
        final StorageReference reference = storageRef
                .child(child + MEMORIES_PATH + memoryKey + time);

        // With a session URI, putFile resumes that session instead of starting the upload from
        // scratch.
        final UploadTask task = uploadSessionUri == null
                ? reference.putFile(file)
                : reference.putFile(file, new StorageMetadata.Builder().build(), uploadSessionUri);

        // I listen to the task progress so as to store its new state
        task.addOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Object obj) {
                trackPhoto((UploadTask.TaskSnapshot)obj);
            }
            // Each progress event hands StateController the current session, so continueUpload can
            // resume from the last reported point.
            public void trackPhoto(UploadTask.TaskSnapshot snapshot){
                String uploadSessionUri = snapshot.getUploadSessionUri() != null
                ? snapshot.getUploadSessionUri().toString() : null;
                Photo photo = new Photo(memoryKey, Photo.PhotoType.MEMORY,
                        file.getPath(), child, uploadSessionUri, time);
                StateController.getInstance().add(photo);
            }
        })
        .addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // The upload is retried from its upload session, and its success replaces the photo
                reference.putFile(file, new StorageMetadata.Builder().build(), task.getSnapshot().getUploadSessionUri())
                        .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot snapshot) {
                                replaceMemoryPhoto(snapshot);
                            }
                        });
            }
        })
        .addOnSuccessListener(new OnSuccessListener() {
            @Override
            public void onSuccess(Object obj) {
                handleSnapshot((UploadTask.TaskSnapshot)obj);
            }
            public void handleSnapshot(UploadTask.TaskSnapshot snapshot){
                replaceMemoryPhoto(snapshot);
            }
        });
    }

    // Since the photo has been successfully uploaded to FirebaseStorage,
    // So I update the memory with the url of that photo, and I remove the
    // photo from the stateController
    private void replaceMemoryPhoto(UploadTask.TaskSnapshot snapshot){
        boolean found = false;

        final String name = snapshot.getStorage().getName();
        // Assumes the name is key plus the 15-character time written by uploadPhoto; any other
        // time length gives a wrong key.
        int keyLength = name.length() - 15;
        final String memoryKey = name.substring(0, keyLength);
        final Photo temp = new Photo(memoryKey, Photo.PhotoType.MEMORY);

        final StateController stateController = StateController.getInstance();
        Photo photo = stateController.get(temp);

        List<Memory> memories = MemoriesAdapter.getInstance().getMemories();
        // Without an entry the upload is not a memory's, or another success listener (one added
        // again on restore) has handled it already.
        if(photo != null) {
            int i = 0;
            // Linear search by key that stops at the first match; i is only valid when found is
            // true.
            while (i < memories.size() && !found) {
                found = photo.getKey().equals(memories.get(i).getKey());
                if(!found){
                    i++;
                }
            }
            if (found) {
                replacePhoto(memories.get(i), name, memoryKey, photo);
            } else {
                // The memory is not in the shown list (not loaded yet), so it is read from the
                // database once.
                final DatabaseReference memoryRef = FirebaseDatabase.getInstance().getReference()
                        .child("memories").child(photo.getChild()).child(memoryKey);
                memoryRef.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        memoryRef.removeEventListener(this);
                        Memory memory = dataSnapshot.getValue(Memory.class);
                        // Checked again: another success listener may have handled it meanwhile.
                        Photo pending = stateController.get(temp);
                        if (memory != null && pending != null) {
                            replacePhoto(memory, name, memoryKey, pending);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        memoryRef.removeEventListener(this);
                    }
                });
            }
        }
    }

    private void replacePhoto(Memory memoryToUpdate, String name, String memoryKey, Photo photo) {
        if(memoryToUpdate.getPhoto() != null && !memoryToUpdate.getPhoto().trim().isEmpty()){
            // The existing photo is removed
            storageRef.child(memoryToUpdate.getChild() + MEMORIES_PATH
                    + memoryToUpdate.getPhotoUrl()).delete();
        }
        // The new photo is added
        memoryToUpdate.setPhoto(name.replace(memoryKey, ""));
        // The memory is updated
        updateMemory(memoryToUpdate.getChild(), memoryToUpdate);
        // The photo is removed from the state controller
        StateController.getInstance().remove(photo);
        // The local copy is deleted only once the memory points to the uploaded photo.
        if (!photo.getLocalUri().isEmpty()) {
            File file = new File(photo.getLocalUri());
            // The local file is removed
            file.delete();
        }
    }

    @Override
    public void deleteMemory(final String childKey, final Memory memory) {
        if(databaseRef == null) {
            databaseRef = FirebaseDatabase.getInstance().getReference();
        }
        // The stored photo is deleted only when the memory has a non-blank photo. The database
        // node is removed regardless, without waiting for the storage delete.
        if(memory.getPhoto() != null && !memory.getPhoto().trim().isEmpty()) {
            StorageReference storageRef
                    = FirebaseStorage.getInstance().getReferenceFromUrl("gs://YOUR_STORAGE_BUCKET.appspot.com");

            storageRef.child(childKey+MEMORIES_PATH+memory.getPhotoUrl()).delete();
        }
        databaseRef.child("memories").child(childKey).child(memory.getKey()).removeValue();
    }

    // -- OBSERVER PATTERN: I listen to changes on this child and its children
    // and I notify them to its listener --
    @Override
    public void getMemories(@NonNull final String childKey){

        memoriesRef = FirebaseDatabase.getInstance().getReference()
                .child("memories").child(childKey)
                .orderByChild("date");

        // Each call replaces memoriesRef and childListener, so removeListener detaches only the
        // listener from the latest call.
        childListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildKey) {
                Log.d(logTag, "onMemoryAdded:" + dataSnapshot.getKey());
                Memory memory = dataSnapshot.getValue(Memory.class);
                // setMemoriesListener must be called before events arrive, since these callbacks
                // use listener without a null check.
                listener.onAdded(memory);
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String previousChildKey) {
                Log.d(logTag, "onMemoryChanged:" + dataSnapshot.getKey());
                Memory memory = dataSnapshot.getValue(Memory.class);
                listener.onChanged(memory);
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                Log.d(logTag, "onMemoryRemoved:" + dataSnapshot.getKey());
                Memory memory = dataSnapshot.getValue(Memory.class);
                listener.onRemoved(memory);
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String previousChildKey) {
                // Moves are only logged; the UI listener is not told about reordering.
                Log.d(logTag, "onMemoryMoved:" + dataSnapshot.getKey());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w(logTag, "memory:onCancelled", databaseError.toException());
                listener.onCancelled(new BaseException(databaseError.toString()));

            }
        };
        memoriesRef.addChildEventListener(childListener);
    }

    // Set the Ui Listener
    @Override
    public void setMemoriesListener(MemoriesListener listener){
        this.listener = listener;
    }

    // Remove the listener attached to this delegate class
    @Override
    public void removeListener(){
        // Does nothing if getMemories was never called.
        if(memoriesRef != null){
            memoriesRef.removeEventListener(childListener);
        }
    }

    // Serialize all the current photos in the states of storageRef
    @Override
    public void onSaveInstanceState(Bundle outState){
        // It is necessary to check if the storageRef variable is already instantiated
        if(storageRef != null) {
            // Saves the active state (photos)
            StateController.getInstance().onSaveInstanceState(outState, storageRef.toString());
        }
    }

    // Restores the storage reference and listens to the end of its active uploads
    @Override
    public void onRestoreInstanceState(@NonNull final String url){
        storageRef = FirebaseStorage.getInstance().getReferenceFromUrl(url);

        // Uploads started before the state was saved can still be running. Attaching success
        // listeners again lets their photo replace the memory's TEMP value when they finish.
        List<UploadTask> uploadTasks = storageRef.getActiveUploadTasks();
        if(uploadTasks.size() > 0){
            for(UploadTask task : uploadTasks){
                task.addOnSuccessListener(new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleSnapshot((UploadTask.TaskSnapshot)obj);
                    }
                    public void handleSnapshot(UploadTask.TaskSnapshot snapshot){
                        replaceMemoryPhoto(snapshot);
                    }
                });
            }
        }
    }
}
