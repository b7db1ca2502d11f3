/*
 * Stand-in for Play services' Tasks: not the real library. await blocks a worker thread until the
 * task has an outcome; it never needs the main looper, where only listener calls go.
 */
package com.google.android.gms.tasks;

import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.ExecutionException;

public final class Tasks {

    private Tasks() {
    }

    public static <TResult> TResult await(@NonNull Task<TResult> task)
            throws ExecutionException, InterruptedException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not be called on the main application thread");
        }
        task.waitForCompletion();
        if (task.isSuccessful()) return task.getResult();
        throw new ExecutionException(task.getException());
    }
}
