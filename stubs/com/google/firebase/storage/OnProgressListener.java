/*
 * Stand-in for Firebase Storage's OnProgressListener: not the real SDK.
 */
package com.google.firebase.storage;

import android.support.annotation.NonNull;

public interface OnProgressListener<ProgressT> {
    void onProgress(@NonNull ProgressT snapshot);
}
