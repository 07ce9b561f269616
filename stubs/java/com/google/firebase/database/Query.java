/*
 * Single-value reads go through Repo listeners, and the equalTo match is applied to the returned
 * node here on the client, not by the server as in Firebase.
 */
package com.google.firebase.database;

import com.firebase.client.core.Repo;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the Firebase Realtime Database query: read over REST, filtered here on the client. */
public class Query {
    final String path;
    private final String orderByChild;
    private final String equalTo;

    Query(String path, String orderByChild, String equalTo) {
        this.path = path;
        this.orderByChild = orderByChild;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String path) {
        return new Query(this.path, path, equalTo);
    }

    /** Keeps the children whose orderByChild child is this string, in key order (the tie order). */
    public Query equalTo(String value) {
        return new Query(path, orderByChild, value);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Repo.listen(listener, new Repo.Listener(path) {
            @Override
            public void onData(Object node) {
                Repo.unlisten(listener);
                listener.onDataChange(new DataSnapshot(filter(node)));
            }

            @Override
            public void onError() {
                listener.onCancelled(new DatabaseError());
            }
        });
    }

    private Object filter(Object node) {
        if (orderByChild == null || equalTo == null) return node;
        Map<String, Object> matches = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : Repo.children(node).entrySet()) {
            if (equalTo.equals(Repo.child(child.getValue(), orderByChild))) matches.put(child.getKey(), child.getValue());
        }
        return matches.isEmpty() ? null : matches;
    }
}
