/*
 * Sends one HTTP request whose body is the form parameters joined with '&', and turns the outcome
 * into a ServerConfig. The caller builds the object with a URL, a method code that
 * EnumMappings.getHttpMethodName maps to a verb, the parameters and an optional Authorization
 * value, then calls execute. Every path, including a null URL and any IOException, returns a
 * ServerConfig rather than throwing. A 200 response yields the body text and anything else yields
 * an error message.
 */
package app.request;

import android.text.TextUtils;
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

public class FormRequest {
    public static final String TAG = "b";
    public URL url;
    public String authHeader;
    /**
     * Each element is sent verbatim as one key=value pair of the body; a null or empty array means
     * no body is written.
     */
    public String[] params;
    public int method;

    public FormRequest(URL url, int method, String[] params, String authHeader) {
        this.url = url;
        this.authHeader = authHeader;
        this.params = params;
        this.method = method;
    }
    /**
     * Reads the stream to its end as UTF-8, line by line, and ends every line with '\n'. Line
     * breaks are therefore normalised and a trailing newline is always added: the bytes "a\r\nb"
     * become "a\nb\n". A null stream yields the empty string, and the stream is not closed here.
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
     * Returns without opening a connection when url is null. Error results are built with 1 as the
     * second argument and the success result with 2. The third argument is the HTTP code when a
     * response arrived, and null when the request failed before one.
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
            // The method and headers must be set before the output stream is opened below, because
            // getOutputStream connects and a connected HttpURLConnection rejects further request
            // properties.
            urlConnection.setRequestMethod(EnumMappings.getHttpMethodName(method));

            if (this.authHeader != null) {
                urlConnection.setRequestProperty("Authorization", this.authHeader);
            }
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (this.params != null && this.params.length > 0) {
                // TextUtils.join does no encoding, so each element must already be URL-encoded:
                // {"a=1","b=2"} becomes "a=1&b=2".
                String paramString = TextUtils.join("&", this.params);
                // Send the form parameters as the request body.
                urlConnection.setDoOutput(true);
                OutputStream os = urlConnection.getOutputStream();
                os.write(paramString.getBytes(StandardCharsets.UTF_8));
                os.flush();
                os.close();
            }

            // Do not follow redirects
            urlConnection.setInstanceFollowRedirects(false); //http 302 is redirect

            // When a body was written the connection is already open and this call has no effect;
            // without parameters the connection is opened here.
            urlConnection.connect();

            // Only exactly 200 counts as success: 201, 204 or an unfollowed 302 all take the error
            // branch, and their response body is not read.
            if( urlConnection.getResponseCode() != 200 ) {
                String errorMessage = "Error: " + urlConnection.getResponseCode() + ". URL: " + url;
                // For 401 the generic message, which otherwise includes the URL, is replaced.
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
            // Handled before the general IOException catch, of which it is a subclass, so it gets
            // its own message prefix.
            String errorMessage = "FileNotFoundException: " + e;
            serverConfig = new ServerConfig(errorMessage, 1, null);
            Log.v(TAG, "Problem retrieving the results.", e);
        } catch (IOException e) {
            String errorMessage = "Error (IOException) " + e;
            serverConfig = new ServerConfig(errorMessage, 1, null);
            Log.v(TAG, "Problem retrieving the results.", e);
        } finally {
            // Runs on every exit, including the early error return inside the try, so the
            // connection is always released.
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
