/*
 * Stand-in for Play services' TaskCompletionSource: not the real library. The storage stand-in
 * completes its delete task through it.
 */
package com.google.android.gms.tasks;

import android.support.annotation.NonNull;

public class TaskCompletionSource<TResult> {

    private final Task<TResult> task = new Task<TResult>() {
    };

    @NonNull
    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.setResult(result);
    }

    public void setException(@NonNull Exception e) {
        task.setException(e);
    }
}
