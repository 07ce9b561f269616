package com.firebase.client;

/** Stand-in for the legacy Firebase client's value listener. */
public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(FirebaseError firebaseError);
}
