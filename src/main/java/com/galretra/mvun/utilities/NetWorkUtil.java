package com.galretra.mvun.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

//This class validates if device has wifi connection or not
public class NetWorkUtil {


    /**
     * Returns true only when the Wi-Fi network reports connected, so mobile data alone gives
     * false.
     */
    public static boolean WiFiConnected(Context context){ // Check if wifi connection
        ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifi != null && mWifi.isConnected();
    }

}
