package com.google.firebase.database;

/** Stand-in for the Firebase Realtime Database error: a listener was cancelled. */
public class DatabaseError {

    DatabaseError() {
    }
}
