/*
 * Stand-in for Firebase Storage's StreamDownloadTask: not the real SDK. Reads the stored object on
 * the storage worker; fails when there is none.
 */
package com.google.firebase.storage;

import android.support.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the whole object into memory on the storage worker and only then succeeds, with no
 * progress reported, whereas the SDK delivers the bytes as a stream while it downloads.
 */
public class StreamDownloadTask extends StorageTask<StreamDownloadTask.TaskSnapshot> {

    private final StorageReference reference;

    StreamDownloadTask(StorageReference reference) {
        super(new TaskSnapshot(reference, new byte[0]));
        this.reference = reference;
    }

    StreamDownloadTask start() {
        final File object = reference.objectFile(FirebaseStorage.context());
        FirebaseStorage.worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    succeed(new TaskSnapshot(reference, read(object)));
                } catch (IOException e) {
                    setException(e);
                }
            }
        });
        return this;
    }

    private static byte[] read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    public static class TaskSnapshot extends StorageTask.SnapshotBase {

        private final byte[] bytes;

        TaskSnapshot(StorageReference storage, byte[] bytes) {
            super(storage);
            this.bytes = bytes;
        }

        /** The stored bytes, as they were when the download ran. */
        @NonNull
        public InputStream getStream() {
            return new ByteArrayInputStream(bytes);
        }
    }
}
