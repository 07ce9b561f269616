package com.google.firebase.database;

import com.firebase.client.core.Repo;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Firebase Realtime Database snapshot: an immutable copy of one node. */
public class DataSnapshot {
    private final Object node;

    DataSnapshot(Object node) {
        this.node = node;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(Repo.child(node, path));
    }

    /** String, Long, Double, Boolean, Map or List as the JSON holds; null when absent. */
    public Object getValue() {
        return Repo.value(node);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (Object child : Repo.children(node).values()) {
            children.add(new DataSnapshot(child));
        }
        return children;
    }

    public boolean exists() {
        return node != null;
    }
}
