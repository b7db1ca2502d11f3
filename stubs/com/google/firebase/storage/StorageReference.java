/*
 * Stand-in for Firebase Storage's StorageReference: not the real SDK. Names an object as bucket and
 * path; its data is the file <files dir>/storage/<bucket>/<path> of the app.
 */
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StorageReference {

    private final String bucket;
    /** Segments joined by '/', without leading or trailing '/'; "" for the bucket root. */
    private final String path;

    StorageReference(String bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    static String normalize(String path) {
        StringBuilder result = new StringBuilder();
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) continue;
            if (result.length() > 0) result.append('/');
            result.append(segment);
        }
        return result.toString();
    }

    @NonNull
    public StorageReference child(@NonNull String pathString) {
        return new StorageReference(bucket, normalize(path + "/" + pathString));
    }

    /** The last path segment; "" for the bucket root. */
    @NonNull
    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @NonNull
    public String getPath() {
        return "/" + path;
    }

    /** The gs:// URL, which getReferenceFromUrl takes back. */
    @Override
    public String toString() {
        return "gs://" + bucket + "/" + path;
    }

    @NonNull
    public UploadTask putFile(@NonNull Uri uri) {
        return new UploadTask(this, uri, null).start();
    }

    /** With an upload session URI the upload goes on from the bytes that session already stored. */
    @NonNull
    public UploadTask putFile(@NonNull Uri uri, @Nullable StorageMetadata metadata,
                              @Nullable Uri existingUploadUri) {
        return new UploadTask(this, uri, existingUploadUri).start();
    }

    @NonNull
    public StreamDownloadTask getStream() {
        return new StreamDownloadTask(this).start();
    }

    /** Removes the object; fails when there is none. */
    @NonNull
    public Task<Void> delete() {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        final File file = objectFile(FirebaseStorage.context());
        FirebaseStorage.worker.execute(new Runnable() {
            @Override
            public void run() {
                if (!file.isFile()) {
                    source.setException(new FileNotFoundException("Object does not exist at location: " + file));
                } else if (!file.delete()) {
                    source.setException(new IOException("Could not delete " + file));
                } else {
                    source.setResult(null);
                }
            }
        });
        return source.getTask();
    }

    /** Unfinished uploads to this object or to any object below it. */
    @NonNull
    public List<UploadTask> getActiveUploadTasks() {
        List<UploadTask> result = new ArrayList<>();
        for (UploadTask task : UploadTask.running()) {
            if (task.getReference().isUnder(this)) result.add(task);
        }
        return result;
    }

    boolean isUnder(StorageReference parent) {
        return bucket.equals(parent.bucket) && (parent.path.isEmpty() || path.equals(parent.path)
                || path.startsWith(parent.path + "/"));
    }

    String getBucket() {
        return bucket;
    }

    File objectFile(Context context) {
        return new File(FirebaseStorage.root(context, "storage"), bucket + "/" + path);
    }

    File uploadFile(Context context) {
        return new File(FirebaseStorage.root(context, "storage-uploads"), bucket + "/" + path);
    }
}
