package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for Facebook Audience Network's native ad template. */
public class NativeAdView {

    /** A native ad never loads here, so the template holds no content: just its background. */
    public static View render(Context context, NativeAd nativeAd, NativeAdViewAttributes attributes) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(attributes.backgroundColor);
        return view;
    }
}
