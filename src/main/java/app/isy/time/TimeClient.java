/*
 * Calls the server's /rest/time endpoint using the record's path and values, and returns a
 * ServerConfig holding either the NTP time text or an error message.
 */
package app.isy.time;

import android.util.Log;

import app.util.ItemRecord;
import app.util.ServerConfig;
import app.request.SoapRequest;
import app.request.UrlUtils;

import java.io.IOException;
import java.net.URL;

public class TimeClient {

    public static String tag = "b";

    public static ServerConfig fetchTime(ItemRecord model) {
        ServerConfig responseBodyHolder;
        try {
            String url = model.path + "/rest/time";
            URL requestUrl = UrlUtils.toUrl(url);
            Log.v(tag, "url is: " + url);

            responseBodyHolder = new SoapRequest(requestUrl, model.version, model.description, 1, 25000).fetch();
            // A reply with port 1 is returned as is. Otherwise its host text is parsed as XML and
            // replaced by the time with status 2, or by a status-1 message when no NTP element was
            // found.
            if (responseBodyHolder.port != 1) {
                NtpTime ntpTime = new NtpParser().parse(responseBodyHolder.host);
                responseBodyHolder = ntpTime == null ?
                        new ServerConfig("Could not connect to ISY please check credentials", 1, null) :
                        new ServerConfig(ntpTime.time, 2, null);
            }
        } catch (IOException e) {
            Log.e(tag, "IOExcepton ", e);
            // An I/O failure also yields a status-1 result, so callers always get a ServerConfig
            // rather than an exception.
            responseBodyHolder = new ServerConfig("IOException " + e, 1, null);
        }

        return responseBodyHolder;
    }
}
