/*
 * Stand-in for Play services' OnFailureListener: not the real library.
 */
package com.google.android.gms.tasks;

import android.support.annotation.NonNull;

public interface OnFailureListener {
    void onFailure(@NonNull Exception e);
}
