package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** Stand-in for Google Mobile Ads' interstitial (old API): every load fails with "no fill". */
public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Tells the listener set when the answer arrives, on the main thread. */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i("Ads", "Ad failed to load : " + AdRequest.ERROR_CODE_NO_FILL + " (" + adUnitId + ")");
            if (adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    /** Never loaded, so nothing is shown, as the real one does before a load. */
    public void show() {
        Log.w("Ads", "The interstitial has not loaded.");
    }
}
