package com.facebook.ads;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/** Stand-in for Facebook Audience Network's SDK entry point. */
public class AudienceNetworkAds {

    /** True in the SDK's own ":adnw" process, which this stand-in never starts. */
    public static boolean isInAdsProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == Process.myPid()) return process.processName.endsWith(":adnw");
        }
        return false;
    }
}
