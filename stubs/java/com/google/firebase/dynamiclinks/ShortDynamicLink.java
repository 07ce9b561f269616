package com.google.firebase.dynamiclinks;

import android.net.Uri;

/** Stand-in for Firebase Dynamic Links' short link result. */
public interface ShortDynamicLink {
    Uri getShortLink();

    /** The link with {@code d=1}, the flowchart preview of the real service. */
    Uri getPreviewLink();
}
