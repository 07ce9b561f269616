package com.google.firebase.database;

import com.firebase.client.core.Repo;
import com.google.android.gms.tasks.Task;

/** Stand-in for the Firebase Realtime Database reference: one path of the stand-in backend. */
public class DatabaseReference extends Query {

    DatabaseReference(String path) {
        super(path, null, null);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(Repo.childPath(path, pathString));
    }

    /** A child under a new time-ordered key, made locally. */
    public DatabaseReference push() {
        return child(Repo.pushKey());
    }

    public String getKey() {
        return Repo.keyOf(path);
    }

    /** Writes value (a Map, List, String, Number or Boolean) as JSON; null removes the node. */
    public Task<Void> setValue(Object value) {
        return Repo.write(path, value);
    }

    public Task<Void> removeValue() {
        return Repo.write(path, null);
    }
}
