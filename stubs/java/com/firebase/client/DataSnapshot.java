package com.firebase.client;

import com.firebase.client.core.Repo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for the legacy Firebase client's snapshot: an immutable copy of one node. */
public class DataSnapshot {
    private final String key;
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(Repo.keyOf(Repo.childPath("", path)), Repo.child(node, path));
    }

    /** String, Long, Double, Boolean, Map or List as the JSON holds; null when absent. */
    public Object getValue() {
        return Repo.value(node);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (Map.Entry<String, Object> child : Repo.children(node).entrySet()) {
            children.add(new DataSnapshot(child.getKey(), child.getValue()));
        }
        return children;
    }

    public long getChildrenCount() {
        return Repo.children(node).size();
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return node != null;
    }
}
