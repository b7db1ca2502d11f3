/*
 * Stand-in for Firebase Storage's UploadTask: not the real SDK. Copies the local file (file:// or
 * content://) on the storage worker into <files dir>/storage-uploads/<bucket>/<path>, reporting
 * progress with an upload session URI, and moves the finished copy to the object's file. A resumed
 * upload (putFile with a session URI) goes on from the bytes already copied, or just succeeds when
 * that session had already finished; a URI that names no session of this object fails the upload.
 */
package com.google.firebase.storage;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs one upload on the storage worker and keeps it in the running list until it ends. It copies
 * the source into a partial file, which is moved onto the object's file once the copy is complete.
 */
public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    private static final int CHUNK = 256 * 1024;
    private static final List<UploadTask> running = new ArrayList<>();

    private final StorageReference reference;
    private final Uri source;
    private final Uri resumeUri;
    private final Uri sessionUri;

    UploadTask(StorageReference reference, Uri source, Uri resumeUri) {
        this(reference, source, resumeUri, resumeUri != null ? resumeUri : session(reference));
    }

    private static Uri session(StorageReference reference) {
        return new Uri.Builder().scheme("session").authority(reference.getBucket()).path(reference.getPath()).build();
    }

    private UploadTask(StorageReference reference, Uri source, Uri resumeUri, Uri sessionUri) {
        super(new TaskSnapshot(reference, sessionUri, 0, -1));
        this.reference = reference;
        this.source = source;
        this.resumeUri = resumeUri;
        this.sessionUri = sessionUri;
    }

    static List<UploadTask> running() {
        synchronized (running) {
            return new ArrayList<>(running);
        }
    }

    StorageReference getReference() {
        return reference;
    }

    UploadTask start() {
        Context context = FirebaseStorage.context();
        final ContentResolver resolver = context.getContentResolver();
        final File object = reference.objectFile(context);
        final File partial = reference.uploadFile(context);
        synchronized (running) {
            running.add(this);
        }
        FirebaseStorage.worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    TaskSnapshot result = copy(resolver, object, partial);
                    finish();
                    succeed(result);
                } catch (Exception e) {
                    finish();
                    setException(e);
                }
            }
        });
        return this;
    }

    private void finish() {
        synchronized (running) {
            running.remove(this);
        }
    }

    private TaskSnapshot copy(ContentResolver resolver, File object, File partial) throws IOException {
        boolean resume = resumeUri != null;
        if (resume && !session(reference).equals(resumeUri)) throw new IOException("No upload session at " + resumeUri);
        if (resume && !partial.exists() && object.isFile()) {
            // The session had already stored the whole file.
            TaskSnapshot done = new TaskSnapshot(reference, sessionUri, object.length(), object.length());
            reportProgress(done);
            return done;
        }
        long total = -1;
        InputStream in;
        if ("content".equals(source.getScheme())) {
            in = resolver.openInputStream(source);
            if (in == null) throw new FileNotFoundException("Cannot read " + source);
        } else {
            File file = new File(source.getPath());
            in = new FileInputStream(file);
            total = file.length();
        }
        try {
            long transferred = resume && partial.isFile() ? partial.length() : 0;
            long skipped = 0;
            while (skipped < transferred) {
                long n = in.skip(transferred - skipped);
                if (n <= 0) throw new IOException("The file is shorter than the upload session");
                skipped += n;
            }
            File folder = partial.getParentFile();
            if (!folder.isDirectory() && !folder.mkdirs()) throw new IOException("Cannot create " + folder);
            reportProgress(new TaskSnapshot(reference, sessionUri, transferred, total));
            OutputStream out = new FileOutputStream(partial, transferred > 0);
            try {
                byte[] buffer = new byte[CHUNK];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    transferred += n;
                    reportProgress(new TaskSnapshot(reference, sessionUri, transferred, total));
                }
            } finally {
                out.close();
            }
            folder = object.getParentFile();
            if (!folder.isDirectory() && !folder.mkdirs()) throw new IOException("Cannot create " + folder);
            if (object.exists() && !object.delete() || !partial.renameTo(object)) {
                throw new IOException("Cannot store " + object);
            }
            return new TaskSnapshot(reference, sessionUri, transferred, transferred);
        } finally {
            in.close();
        }
    }

    public static class TaskSnapshot extends StorageTask.SnapshotBase {

        private final Uri uploadSessionUri;
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(StorageReference storage, Uri uploadSessionUri, long bytesTransferred, long totalByteCount) {
            super(storage);
            this.uploadSessionUri = uploadSessionUri;
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        /** session://<bucket>/<path> of the object; putFile with it resumes this upload. */
        @Nullable
        public Uri getUploadSessionUri() {
            return uploadSessionUri;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        /** -1 while the size of the source is unknown (content:// sources). */
        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}
