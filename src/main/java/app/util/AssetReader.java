/*
 * Reads a text file from the app's assets into a String line by line, and logs and rethrows any
 * IOException raised while opening or reading it. The readers are closed in the finally block
 * whether or not reading succeeded, and failures during close are only logged.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Utility class for reading asset files
 */
public class AssetReader {

    public static final String TAG = "f";

    /**
     * Reads an xml file from the assets directory
     *
     * @param context  Context
     * @param filePath Path to xml file
     * @return String of xml data
     */
    public static String readAssetText(Context context, String filePath) throws IOException
    {

        StringBuilder buf = new StringBuilder();
        AssetManager assetManager = context.getAssets();

        InputStream inputStream = null;
        InputStreamReader streamReader = null;
        BufferedReader bufferedReader = null;

        try {
            String str;

            inputStream = assetManager.open(filePath);
            // InputStreamReader is built without a charset, so bytes are decoded with the platform
            // default charset.
            streamReader = new InputStreamReader( inputStream );
            bufferedReader = new BufferedReader( streamReader );

            // readLine strips each line terminator and a "\n" is appended after every line. So
            // "\r\n" endings become "\n", and the result ends with a newline unless the file is
            // empty; for example, "a\r\nb" yields "a\nb\n".
            while( (str=bufferedReader.readLine()) != null ) {
                buf.append(str);
                buf.append("\n");
            }

        } catch( IOException ex ) {
            Log.v( TAG, "Error: " + ex);
            // The finally block still runs before the rethrown exception reaches the caller.
            throw ex;
        } finally {
            try {
                if( streamReader != null )
                    streamReader.close();
                if( inputStream != null )
                    inputStream.close();
                if( bufferedReader != null )
                    bufferedReader.close();
            } catch( IOException ex ) {
                Log.v( TAG, "Error: " + ex);
            }
        }

        Log.v(TAG, "xml is: " + buf.toString());

        return buf.toString();
    }
}
