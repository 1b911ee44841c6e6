/*
 * Forwards every broadcast it receives to setNetworkdetail on the SplashActivity or ExitActivity
 * given to its constructor; for any other host, or with the no-argument constructor, it does
 * nothing.
 */
package melsario.logomaker.parser;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import melsario.logomaker.Activity.ExitActivity;
import melsario.logomaker.Activity.SplashActivity;

public class NetworkChangeReceiver extends WakefulBroadcastReceiver {

    Context hostContext;

    public NetworkChangeReceiver() {
    }

    public NetworkChangeReceiver(Context context) {
        hostContext = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The Context supplied by the system is ignored; only the host saved at construction
        // decides where the call goes.
        if (hostContext instanceof SplashActivity) {
            ((SplashActivity) hostContext).setNetworkdetail();
        } else if (hostContext instanceof ExitActivity) {
            ((ExitActivity) hostContext).setNetworkdetail();
        }
    }
}
