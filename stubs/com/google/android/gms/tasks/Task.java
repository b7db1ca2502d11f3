/*
 * Stand-in for Play services' Task: not the real library. The outcome is set once, from any
 * thread; listeners are always called on the main thread, so a worker that sets the outcome never
 * waits for the main looper (Tasks.await only waits for the outcome).
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public abstract class Task<TResult> {

    private final Object lock = new Object();
    private boolean complete;
    private TResult result;
    private Exception exception;
    /** Set on the main thread once the listeners known at completion have been called. */
    private boolean delivered;
    private final List<OnSuccessListener<? super TResult>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    public TResult getResult() {
        synchronized (lock) {
            if (!complete) throw new IllegalStateException("Task is not yet complete");
            if (exception != null) throw new IllegalStateException(exception);
            return result;
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @NonNull
    public Task<TResult> addOnSuccessListener(@NonNull final OnSuccessListener<? super TResult> listener) {
        synchronized (lock) {
            if (!delivered) {
                successListeners.add(listener);
                return this;
            }
        }
        // Already finished: this listener alone gets the outcome.
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (isSuccessful()) listener.onSuccess(getResult());
            }
        });
        return this;
    }

    @NonNull
    public Task<TResult> addOnFailureListener(@NonNull final OnFailureListener listener) {
        synchronized (lock) {
            if (!delivered) {
                failureListeners.add(listener);
                return this;
            }
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (!isSuccessful()) listener.onFailure(getException());
            }
        });
        return this;
    }

    /** Completes the task with a result; callable from any thread. */
    protected void setResult(TResult value) {
        finish(value, null);
    }

    /** Completes the task with a failure; callable from any thread. */
    protected void setException(@NonNull Exception e) {
        finish(null, e);
    }

    private void finish(TResult value, Exception e) {
        synchronized (lock) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
            exception = e;
            lock.notifyAll();
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                List<OnSuccessListener<? super TResult>> successes;
                List<OnFailureListener> failures;
                synchronized (lock) {
                    delivered = true;
                    successes = new ArrayList<>(successListeners);
                    failures = new ArrayList<>(failureListeners);
                }
                if (exception == null) {
                    for (OnSuccessListener<? super TResult> l : successes) l.onSuccess(result);
                } else {
                    for (OnFailureListener l : failures) l.onFailure(exception);
                }
            }
        });
    }

    /** Blocks the calling thread until the task is complete (used by Tasks.await). */
    void waitForCompletion() throws InterruptedException {
        synchronized (lock) {
            while (!complete) lock.wait();
        }
    }

    protected static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
