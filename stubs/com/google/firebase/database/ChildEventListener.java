/*
 * Stand-in for Firebase Realtime Database's ChildEventListener: not the real SDK.
 */
package com.google.firebase.database;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface ChildEventListener {
    void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName);

    void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName);

    void onChildRemoved(@NonNull DataSnapshot snapshot);

    void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName);

    void onCancelled(@NonNull DatabaseError error);
}
