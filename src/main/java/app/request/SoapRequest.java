/*
 * Sends a configurable body with timeouts, a SOAPAction header and an Authorization header, and
 * turns the reply into a ServerConfig. Callers set the public contentType, body and soapAction
 * fields after construction and before calling fetch or request, because request reads them on
 * every call. fetch wraps request with one recovery step. When the reply is nothing but an XML
 * declaration, it sends a request to the server's /stop path and then repeats the original request
 * once, returning that second result.
 */
package app.request;

import android.util.Log;

import app.enums.EnumMappings;

import app.util.ServerConfig;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class SoapRequest {
    public static final String TAG = "d";
    /**
     * Timeouts are in milliseconds: 120 s to read and 60 s to connect, unless the five-argument
     * constructor overrides both with one value.
     */
    public int readTimeout = 120 * 1000;
    public int connectTimeout = 60 * 1000;
    public String contentType = null;
    public String body = null;
    public String soapAction = null;
    public URL url;
    public String authHeader;
    public int method;
    public int authType;

    public SoapRequest(URL url, int authType, String authHeader, int method) {
        this.url = url;
        this.authHeader = authHeader;
        this.method = method;
        this.authType = authType;
    }
    /**
     * Same reading rule as the other request classes: UTF-8 lines each followed by '\n', the empty
     * string for a null stream, and the stream left open.
     */
    public static String readStream(InputStream inputStream)  throws IOException {
        String outString = "";
        StringBuilder stringBuilder = new StringBuilder();
        if (inputStream != null) {
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String oneLine = bufferedReader.readLine();
            while (oneLine != null) {
                stringBuilder.append(oneLine + "\n");
                oneLine = bufferedReader.readLine();
            }
            outString = stringBuilder.toString();
        }
        return outString;
    }

    /**
     * Makes at most three requests: the original, the stop request and one retry. The retry's
     * result is returned even if it is again only the declaration, and the stop request's result
     * is only logged.
     */
    public ServerConfig fetch() throws IOException {
        ServerConfig serverConfig = request(url);
        // Whitespace is trimmed first, so a declaration followed by a newline still matches, while
        // any further content prevents a match.
        if( serverConfig.host.trim().equals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>") ) {
            // The response held only the XML declaration: send /stop, then repeat the original request
            String host = url.getHost();
            // Only the protocol and host of url are kept. request then reuses this instance's
            // method, headers and body for the stop call, because it reads them from the fields.
            URL stopUrl = UrlUtils.toUrl(url.getProtocol() + "://" + host + "/stop");
            Log.v(TAG, new StringBuilder("Sending stop as duplicate header/body was sent after file request: ")
                    .append(stopUrl.toString())
                    .toString());
            ServerConfig serverConfigIot = request(stopUrl);
            Log.v(TAG, new StringBuilder("iot Response is: ").append(serverConfigIot.host).toString());
            Log.v(TAG, "THE ABOVE LINE SHOULD SHOW FILE WAS NOT FOUND. No suprise. Now lets try to send the org request again");
            serverConfig = request(url);
        }
        return serverConfig;
    }

    /**
     * Applies one timeout to both connect and read: 30000 gives a 30-second limit on each.
     */
    public SoapRequest(URL url, int authType, String authHeader, int method, int timeout) {
        this.url = url;
        this.authHeader = authHeader;
        this.method = method;
        this.readTimeout = timeout;
        this.connectTimeout = timeout;
        this.authType = authType;
    }
    /**
     * Takes the URL as an argument instead of using the field, so fetch can send the same
     * configuration to the stop URL. Error results carry 1 as the second argument and success
     * carries 2; the third is the status code, or null when no response arrived.
     */
    public final ServerConfig request(URL url){
        ServerConfig serverConfig;
        if (url == null) {
            serverConfig = new ServerConfig("Url is null", 1, null);
            return serverConfig;
        }
        Log.v(TAG, new StringBuilder("url is: ").append(url).append(". Body is: ").append(body).toString());
        HttpURLConnection urlConnection = null;
        InputStream in = null;
        try {
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setReadTimeout(readTimeout);
            urlConnection.setConnectTimeout(connectTimeout);
            urlConnection.setRequestMethod(EnumMappings.getHttpMethodName(method));
            // Asks the server not to keep the socket alive, so every call, including fetch's
            // retry, starts on a fresh connection.
            urlConnection.setRequestProperty("Connection", "close");

            // This header is sent on every call. Its value is the prefix for authType concatenated
            // with authHeader.
            urlConnection.setRequestProperty("Authorization", EnumMappings.getAuthPrefix(this.authType) + this.authHeader);
            if( this.contentType != null ) {
                urlConnection.setRequestProperty("Content-Type", this.contentType);
            }
            if( this.soapAction != null ) {
                urlConnection.setRequestProperty("SOAPAction", this.soapAction);
            }
            // Writing the body opens the connection, which is why every header above must be set
            // first; the connect call below then has no further effect.
            if( this.body != null ) {
                urlConnection.setDoOutput(true);
                OutputStream os = urlConnection.getOutputStream();
                os.write(this.body.getBytes(StandardCharsets.UTF_8));
                os.flush();
                os.close();
            }

            urlConnection.connect();
            // Only exactly 200 counts as success. Other 2xx codes take the error branch without
            // their body being read.
            if( urlConnection.getResponseCode() != 200 ) {
                String errorMessage = "Error: " + urlConnection.getResponseCode() + ". URL: " + url;
                if( urlConnection.getResponseCode() == 401 ) {
                    errorMessage = "Invalid credentials " + urlConnection.getResponseCode();
                }
                serverConfig = new ServerConfig(errorMessage, 1, urlConnection.getResponseCode());
                Log.v(TAG, "Error response code: " + urlConnection.getResponseCode()) ;
                return serverConfig;
            }
            in = urlConnection.getInputStream();
            // convert inputstream to string
            String jsonResultsString = readStream(in);
            serverConfig = new ServerConfig(jsonResultsString, 2, urlConnection.getResponseCode());
        } catch (FileNotFoundException e){
            // Caught ahead of the broader IOException, which it subclasses, so its message keeps a
            // distinct prefix.
            String errorMessage = "FileNotFoundException: " + e;
            serverConfig = new ServerConfig(errorMessage, 1, null);
            Log.v(TAG, "Problem retrieving the results.", e);
        } catch (IOException e) {
            String errorMessage = "Error (IOException) " + e;
            serverConfig = new ServerConfig(errorMessage, 1, null);
            Log.v(TAG, "Problem retrieving the results.", e);
        } finally {
            // Runs on every exit, including the early error return, so the connection is always
            // released.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (final IOException e) {
                    Log.v( TAG, "Error closing input stream");
                }
            }
        }
        return serverConfig;
    }
}
