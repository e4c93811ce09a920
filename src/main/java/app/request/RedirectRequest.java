/*
 * Sends a body-less HTTP request that is expected to be answered with a 302 redirect, and returns
 * where the redirect points rather than following it. The method code is mapped to a verb by
 * EnumMappings, and the optional Authorization value is sent as given. On a 302 the result carries
 * the Location header, or the response body when that header is absent. Any other status, a null
 * URL or an IOException produces an error ServerConfig instead of an exception.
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
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class RedirectRequest {
    public static final String TAG = "c";
    public URL url;
    public String authHeader;
    public int method;

    public RedirectRequest(URL url, int method, String[] params, String authHeader) {
        this.url = url;
        this.authHeader = authHeader;
        this.method = method;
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
     * Error results carry 1 as the second argument and the success result 2. The third argument is
     * the status code, or null when no response arrived.
     */
    public ServerConfig execute(){
        ServerConfig serverConfig;
        if (url == null) {
            serverConfig = new ServerConfig("Url is null", 1, null);
            return serverConfig;
        }
        Log.v(TAG, "url is: " + url);
        HttpURLConnection urlConnection = null;
        InputStream in = null;
        try {
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod(EnumMappings.getHttpMethodName(method));

            if (this.authHeader != null) {
                urlConnection.setRequestProperty("Authorization", this.authHeader);
            }
            // No body is written, so the connection is opened only by the connect call below.
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");


            // Do not follow redirects; the redirect target is read from the Location header
            urlConnection.setInstanceFollowRedirects(false); //http 302 is redirect

            urlConnection.connect();

            // The accepted status is the reverse of a normal fetch: 200, 301, 303 and 307 all
            // count as errors here, and only 302 continues.
            if(urlConnection.getResponseCode() != 302) {
                String errorMessage = "Error: " + urlConnection.getResponseCode() + ". URL: " + url;
                if( urlConnection.getResponseCode() == 401 ) {
                    errorMessage = "Invalid credentials " + urlConnection.getResponseCode();
                }
                serverConfig = new ServerConfig(errorMessage, 1, urlConnection.getResponseCode());
                Log.v(TAG, "Error response code: " + urlConnection.getResponseCode()) ;
                return serverConfig;
            } else {
                Log.v(TAG, "This is a redirect as expected");
            }
            in = urlConnection.getInputStream();
            // convert inputstream to string
            String jsonResultsString = readStream(in);
            // The 302 body has already been read as a fallback. getHeaderField returns null when
            // there is no Location header, which selects that body instead. Either way the
            // reported code is 302.
            String headerField = urlConnection.getHeaderField("Location");
            if (headerField != null) {
                serverConfig = new ServerConfig(headerField, 2, urlConnection.getResponseCode());
            } else {
                serverConfig = new ServerConfig(jsonResultsString, 2, urlConnection.getResponseCode());
            }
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
            // Runs on every exit, including the early error return, so the connection is released
            // and the stream closed whenever it was opened.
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
