package com.google.firebase.database;

import com.firebase.client.core.Repo;

/** Stand-in for the Firebase Realtime Database entry point: a database rooted at a URL's path on the stand-in backend. */
public class FirebaseDatabase {
    private final String root;

    private FirebaseDatabase(String root) {
        this.root = root;
    }

    /** Only the url's path is used; every host maps to the stand-in backend. */
    public static FirebaseDatabase getInstance(String url) {
        return new FirebaseDatabase(Repo.pathOf(url));
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(root);
    }
}
