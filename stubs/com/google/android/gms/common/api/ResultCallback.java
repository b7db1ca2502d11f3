package com.google.android.gms.common.api;

import android.support.annotation.NonNull;

/**
 * Stand-in for Play services' ResultCallback: not the real library.
 */
public interface ResultCallback<R extends Result> {
    void onResult(@NonNull R result);
}
