package com.firebase.client;

import android.content.Context;

import com.firebase.client.core.Repo;

/** Stand-in for the legacy Firebase client's reference: one path of the stand-in backend, read over REST. */
public class Firebase {
    private final String path;

    /** Only the url's path is used; every host maps to the stand-in backend. */
    public Firebase(String url) {
        path = Repo.pathOf(url);
    }

    /** The real client keeps the context for its platform services; the stand-in needs none. */
    public static void setAndroidContext(Context context) {
    }

    public void keepSynced(boolean keepSynced) {
        Repo.keepSynced(path, keepSynced);
    }

    /** Delivers the node now and after each write through this app that touches it, until removed. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listen(listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        listen(listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        Repo.unlisten(listener);
    }

    private void listen(final ValueEventListener listener, final boolean once) {
        Repo.listen(listener, new Repo.Listener(path) {
            @Override
            public void onData(Object node) {
                if (once) Repo.unlisten(listener);
                listener.onDataChange(new DataSnapshot(Repo.keyOf(path), node));
            }

            @Override
            public void onError() {
                listener.onCancelled(new FirebaseError());
            }
        });
    }
}
