/*
 * Groups small network helpers: splitting a URL's query into a map, reading the current Wi-Fi
 * SSID, and checking for an active connection.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

public class NetworkUtils {

    public static String tag = "t";

    public static Map<String, String> parseQueryParams (String url) {

        Map<String, String> map = new HashMap<>();

        // Only the text between the first and second "?" is read; for example, "a?x=1&y" gives
        // {x=1} and logs "y". Values are not URL-decoded, a repeated key keeps its last value, and
        // "k=v=w" stores k=v.
        String[] remove = url.split("\\?");

        if (remove.length > 1) {

            String[] values = remove[1].split("&");

            for (String value: values) {

                String[] items = value.split("=");

                if (items.length > 1) {

                    map.put(items[0], items[1]);

                } else {

                    Log.v(tag, "This item is not a key value pair: " + value);
                }
            }
        }

        return map;
    }

    public static String getWifiSsid (Context context) {

        String name = null;

        // Without fine location permission the SSID is not read, and null is returned.
        int hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);

        if (hasPermission != PackageManager.PERMISSION_GRANTED) {

            Log.v (
                    tag,
                    "Permission denied.\nPlease enable Location Permission.\nPlease verify System can connect to the Local Connection");
        } else {

            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo    wifiInfo    = wifiManager.getConnectionInfo();

            // Strips the quotes the SSID comes wrapped in, so "Home" in quotes becomes Home.
            name = wifiInfo.getSSID().replace("\"", "");
        }

        return name;
    }

    public static boolean isNetworkConnected(Context context) {

        ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));

        // Connected only when an active network exists and reports itself connected; no active
        // network gives false.
        return  connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
