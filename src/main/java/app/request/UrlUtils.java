/*
 * Static helpers used alongside the request classes: building a URL from loose text,
 * Base64-encoding a credential pair, and mapping a result's code to a user-facing message.
 */
package app.request;

import android.util.Base64;
import android.util.Log;

import app.util.ServerConfig;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class UrlUtils {
    public static String TAG = "a";


    public static URL toUrl(String urlString) {
        URL url = null;
        urlString = urlString.trim();
        urlString = urlString.replaceAll(" ", "%20");
        try {
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            Log.e(TAG, "Error with creating URL ", e);
        }
        return url;
    }

    /**
     * Encodes "username:password" as UTF-8 Base64 without line breaks and without any scheme
     * prefix: "a:b" gives "YTpi".
     */
    public static String basicAuth(String username, String password) {
        String str = username + ":" + password;
        String base64Creds = Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        return base64Creds;
    }

    /**
     * Switches on serverConfig.timeout: 401 and 403 share one message, 423 and 503 each have their
     * own, and null or any other code yields the empty string.
     */
    public static String errorMessage(ServerConfig serverConfig) {
        String errorMessage = "";
        Integer errorCode = serverConfig.timeout;
        if (errorCode != null) {
            switch (errorCode) {
                case 401:
                case 403:
                    errorMessage = "Invalid Credentials";
                    break;
                case 423:
                    errorMessage = "Invalid Portal URL";
                    break;
                case 503:
                    errorMessage = "ISY is Offline. This may also be caused by an invalid ISY Portal subscription";
                    break;
            }
        }
        return errorMessage;
    }
}
