package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/** Stand-in for Google Mobile Ads' entry point (old API): no ad is ever filled. */
public final class MobileAds {
    private static final RewardedVideoAd REWARDED_VIDEO_AD = new NoFillRewardedVideoAd();

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
        Log.i("Ads", "Initialized for " + applicationCode);
    }

    /** One instance per app, as the real SDK gives. */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return REWARDED_VIDEO_AD;
    }

    private static final class NoFillRewardedVideoAd implements RewardedVideoAd {
        private RewardedVideoAdListener listener;

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        /** Tells the listener set when the answer arrives, on the main thread. */
        @Override
        public void loadAd(String adUnitId, AdRequest adRequest) {
            new Handler(Looper.getMainLooper()).post(() -> {
                Log.i("Ads", "Ad failed to load : " + AdRequest.ERROR_CODE_NO_FILL + " (" + adUnitId + ")");
                if (listener != null) listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            });
        }

        @Override
        public void show() {
            Log.w("Ads", "The rewarded video ad has not loaded.");
        }

        @Override
        public void destroy() {
            listener = null;
        }
    }
}
