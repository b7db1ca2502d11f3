/*
 * Stand-in for Firebase Realtime Database's ValueEventListener: not the real SDK.
 */
package com.google.firebase.database;

import android.support.annotation.NonNull;

public interface ValueEventListener {
    void onDataChange(@NonNull DataSnapshot dataSnapshot);

    void onCancelled(@NonNull DatabaseError databaseError);
}
