/*
 * Reads the active network when watching starts and again on each connectivity broadcast. A
 * connected network dismisses the dialog. Otherwise one non-cancellable dialog is built and shown,
 * unless one is already showing or the activity is finishing. dialog and receiver hold the state
 * shared across calls, so one instance serves one activity at a time.
 */
package norvedor.technologies.bewaf.Network;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Shows a "no internet" dialog over an activity while the device has no connection and dismisses
 * it when the connection returns. checkInternet starts watching (onStart), ondestory stops
 * (onStop).
 */
public class NetworkError {
    private AlertDialog dialog;
    private BroadcastReceiver receiver;

    public void checkInternet(final Activity activity) {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                update(activity);
            }
        };
        activity.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        update(activity);
    }

    public void cancelDailogBox() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void ondestory(Activity activity) {
        cancelDailogBox();
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            // Cleared so that a second ondestory call does not unregister again, which would throw
            // IllegalArgumentException.
            receiver = null;
        }
    }

    private void update(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            cancelDailogBox();
        } else if (!activity.isFinishing() && (dialog == null || !dialog.isShowing())) {
            dialog = new AlertDialog.Builder(activity)
                    .setTitle("No Internet Connection")
                    .setMessage("Please check your mobile data or Wi-Fi.")
                    .setCancelable(false)
                    .show();
        }
    }
}
