package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

/** Stand-in for Google Mobile Ads' banner view, for layouts: it stays empty, every load being "no fill". */
public final class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("Ads", "Ad failed to load : " + AdRequest.ERROR_CODE_NO_FILL);
    }
}
