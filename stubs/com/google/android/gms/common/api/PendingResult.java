package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

/**
 * Stand-in for Play services' PendingResult: not the real library. It holds a result that is
 * already known and hands it to the callback on the main thread, after the current message.
 */
public class PendingResult<R extends Result> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(@NonNull final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
