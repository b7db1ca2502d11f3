/*
 * Stand-in for Firebase Storage's StorageTask: not the real SDK. A task that also reports
 * progress; progress and outcome reach the listeners on the main thread, in the order they
 * happened on the worker.
 */
package com.google.firebase.storage;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public abstract class StorageTask<ResultT extends StorageTask.SnapshotBase> extends Task<ResultT> {

    private final List<OnProgressListener<? super ResultT>> progressListeners = new ArrayList<>();
    private volatile ResultT snapshot;

    StorageTask(ResultT initial) {
        snapshot = initial;
    }

    /** The latest state of the task. */
    @NonNull
    public ResultT getSnapshot() {
        return snapshot;
    }

    @NonNull
    public StorageTask<ResultT> addOnProgressListener(@NonNull OnProgressListener<? super ResultT> listener) {
        synchronized (progressListeners) {
            progressListeners.add(listener);
        }
        return this;
    }

    /** Called on the worker. */
    void reportProgress(final ResultT progress) {
        snapshot = progress;
        postToMain(new Runnable() {
            @Override
            public void run() {
                List<OnProgressListener<? super ResultT>> listeners;
                synchronized (progressListeners) {
                    listeners = new ArrayList<>(progressListeners);
                }
                for (OnProgressListener<? super ResultT> listener : listeners) listener.onProgress(progress);
            }
        });
    }

    /** Called on the worker. */
    void succeed(ResultT result) {
        snapshot = result;
        setResult(result);
    }

    public abstract static class SnapshotBase {

        private final StorageReference storage;

        SnapshotBase(StorageReference storage) {
            this.storage = storage;
        }

        @NonNull
        public StorageReference getStorage() {
            return storage;
        }
    }
}
