package app.isy.time;

import android.util.Log;

import com.home.app.isy.data.ConnectionInfo;
import com.home.app.isy.data.Response;
import app.request.SoapRequest;
import app.request.UrlUtils;

import java.io.IOException;
import java.net.URL;

public class TimeClient {

    public static String tag = "b";

    public static Response fetchTime(ConnectionInfo model) {
        Response responseBodyHolder;
        try {
            String url = model.path + "/rest/time";
            URL requestUrl = UrlUtils.toUrl(url);
            Log.v(tag, "url is: " + url);

            responseBodyHolder = new SoapRequest(requestUrl, model.version, model.description, 1, 25000).fetch();
            // A code-1 response is passed back unchanged; otherwise the body is parsed, giving
            // code 2 with the time text, or code 1 when no NTP element is found.
            if (responseBodyHolder.code != 1) {
                NtpTime ntpTime = new NtpParser().parse(responseBodyHolder.body);
                responseBodyHolder = ntpTime == null ?
                        new Response("Could not connect to ISY please check credentials", 1, null) :
                        new Response(ntpTime.time, 2, null);
            }
        } catch (IOException e) {
            Log.e(tag, "IOExcepton ", e);
            responseBodyHolder = new Response("IOException " + e, 1, null);
        }

        return responseBodyHolder;
    }
}
