/*
 * Stand-in for Firebase Storage's FirebaseStorage: not the real SDK. Objects are files under the
 * app's own folder, <files dir>/storage/<bucket>/<path>; the work runs one job at a time on a
 * background thread, and listeners are called on the main thread.
 */
package com.google.firebase.storage;

import android.content.Context;
import android.support.annotation.NonNull;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class FirebaseStorage {

    private static final FirebaseStorage instance = new FirebaseStorage();

    /** Uploads, downloads and deletes run here, in the order they were asked for. */
    static final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            Thread thread = new Thread(runnable, "storage-stand-in");
            thread.setDaemon(true);
            return thread;
        }
    });

    private FirebaseStorage() {
    }

    @NonNull
    public static FirebaseStorage getInstance() {
        return instance;
    }

    /** Takes a "gs://bucket/path" URL. */
    @NonNull
    public StorageReference getReferenceFromUrl(@NonNull String fullUrl) {
        if (!fullUrl.startsWith("gs://")) {
            throw new IllegalArgumentException("The storage Uri could not be parsed: " + fullUrl);
        }
        String rest = fullUrl.substring("gs://".length());
        int slash = rest.indexOf('/');
        String bucket = slash < 0 ? rest : rest.substring(0, slash);
        if (bucket.isEmpty()) {
            throw new IllegalArgumentException("The storage Uri could not be parsed: " + fullUrl);
        }
        return new StorageReference(bucket, slash < 0 ? "" : StorageReference.normalize(rest.substring(slash + 1)));
    }

    /**
     * The running application, looked up on each use (the stand-in gets no Context from the app,
     * and a test host may replace the application).
     */
    static Context context() {
        try {
            Context context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (context != null) return context;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Storage stand-in: no application", e);
        }
        throw new IllegalStateException("Storage stand-in: no application");
    }

    /** Folder of the stored objects; uploads in progress are kept apart, under "storage-uploads". */
    static File root(Context context, String folder) {
        return new File(context.getFilesDir(), folder);
    }
}
