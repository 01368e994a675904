/*
 * On each broadcast, asks ConnectivityManager for the active network and, if one exists and is
 * available, posts a NetworkBean(true) on the default EventBus for its subscribers.
 */
package com.book.assistant.broadcast;

import org.greenrobot.eventbus.EventBus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.book.assistant.bean.eventbus.NetworkBean;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the connected case posts anything; losing the network posts nothing, and any
        // exception is caught and dropped silently.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                    NetworkBean networkBean = new NetworkBean(true);
                    EventBus.getDefault().post(networkBean);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
