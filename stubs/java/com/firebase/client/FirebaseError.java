package com.firebase.client;

/** Stand-in for the legacy Firebase client's error: a listener was cancelled. */
public class FirebaseError {

    FirebaseError() {
    }
}
