package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for Facebook Audience Network's interstitial: every load answers "No Fill". */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Tells the listener set when the answer arrives, on the main thread. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onError(this, AdError.NO_FILL);
        });
    }

    /** False: nothing has loaded, so nothing is shown. */
    public boolean show() {
        return false;
    }

    /** Drops the listener; no callback follows. */
    public void destroy() {
        listener = null;
    }
}
