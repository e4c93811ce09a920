package ui.sqllist;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.DatabaseContract;

import app.util.NetworkUtils;

import app.enums.EnumMappings;

import com.telrenix.udmobile.R;

/**
 * Purpose: a CursorAdapter for the ListViews of the SQL lists
 */

public class SqlListCursorAdapter extends CursorAdapter {

    public static final String TAG = SqlListCursorAdapter.class.getName();
    public Uri tableUri;
    public Context context;

    /**
     * Creates the adapter for the table behind tableUri. The adapter starts without a cursor.
     * @param context - the context the adapter runs in
     * @param cursor - not used
     * @param tableUri - the Uri of the table shown in the list
     */
    public SqlListCursorAdapter (Context context, Cursor cursor, Uri tableUri) {
        // The cursor is replaced by null and the flags are 0, so no content observer is
        // registered. Rows appear only once a cursor is swapped in, and later table changes need a
        // new cursor.
        super(context, null, 0);
        this.tableUri = tableUri;
        this.context = context;
        Log.v(TAG, "tableUri is: " + this.tableUri);    // print tableUri
    }

    /**
     * The bindView method will take the Cursor and bind the information
     * to the TextViews. The TextViews are associated with different fields.
     *
     * @param view - the View
     * @param context - the context as to where the method is being executed from
     * @param cursor - the data from the SQL table formated as a cursor
     */


    @Override
    public void bindView(View view, Context context, final Cursor cursor) {

        // assign the TextViews to view their associated information

        int SSID_COLUMN_INDEX;
        TextView mainTextView;
        TextView secondaryTextView;
        ImageView pictureImageView;
        RelativeLayout menuLayout;
        // linear_layout_left_icon
        LinearLayout leftIconLayout;
        ImageView rightIcon;

        ImageView imageView;
        final String SSID;
        final String ITEM_DESCRIPTION;
        int CURSOR_POSITION;
        int ITEM_IMAGE_RESOURCE;
        long hubId;
        int ATTRIBUTE_COLUMN_INDEX;

        // Only tables matching 100, 102 or 118 get past the first switch, and any other Uri
        // throws. Each table must have an _id column, or getColumnIndexOrThrow throws.
        int match = DatabaseContract.URI_MATCHER.match(tableUri);
        CURSOR_POSITION = cursor.getPosition();
        switch (match) {
            case 100:
                hubId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                break;
            case 102:
                hubId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                break;
            case 118:
                hubId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                break;
            default:
                throw new IllegalArgumentException("Could not match Uri");
        }

        // Views are recycled, so the id and tag are written again on every bind. The id becomes
        // the cursor position and the tag becomes the row's _id as a String, for example "42".
        view.setId(CURSOR_POSITION);
        view.setTag(String.valueOf(hubId));
        // assign the views utilized in the list item to variables
        mainTextView = (TextView) view.findViewById(R.id.text_view_node_name);
        secondaryTextView = (TextView) view.findViewById(R.id.text_view_node_value);
        pictureImageView = (ImageView) view.findViewById(R.id.image_view_node_image);
        menuLayout = (RelativeLayout) view.findViewById(R.id.linear_layout_menu);
        leftIconLayout = (LinearLayout) view.findViewById(R.id.linear_layout_left_icon);
        rightIcon = (ImageView) view.findViewById(R.id.icon_in_colored_circle_right);
        imageView = view.findViewById(R.id.image_view_status);
        switch (match) {
            case 100:
                SSID_COLUMN_INDEX = cursor.getColumnIndexOrThrow("name");
                SSID = cursor.getString(SSID_COLUMN_INDEX);
                break;
            case 102:
                SSID_COLUMN_INDEX = cursor.getColumnIndexOrThrow("name");
                SSID = cursor.getString(SSID_COLUMN_INDEX);
                break;
            case 118:
                SSID_COLUMN_INDEX = cursor.getColumnIndexOrThrow("account_name");
                SSID = cursor.getString(SSID_COLUMN_INDEX);
                break;
            default:
                SSID = "List item name not set see TwoItemCursorAdapter.java";
        }
        switch (match) {
            case 100:
                ATTRIBUTE_COLUMN_INDEX = cursor.getColumnIndexOrThrow("ssid");
                ITEM_DESCRIPTION = cursor.getString(ATTRIBUTE_COLUMN_INDEX);
                break;
            case 102:
                ATTRIBUTE_COLUMN_INDEX = cursor.getColumnIndexOrThrow("type");
                long portalAccountT = cursor.getLong(ATTRIBUTE_COLUMN_INDEX);
                // The stored type number is turned into a string resource id before the text
                // lookup.
                ITEM_DESCRIPTION = context.getString(EnumMappings.getSystemTypeString(EnumMappings.findHubType(portalAccountT)));
                break;
            case 118:
                // An empty description hides the secondary line below.
                ITEM_DESCRIPTION = "";
                break;
            default:
                ITEM_DESCRIPTION = "List item description not set see CursorAdapter.java";
        }

        // set the correct image for the left of the item
        // uri is matched in order to set the item_image
        switch (match) {
            case 100:
                // TODO change to something better
                ITEM_IMAGE_RESOURCE = R.drawable.wifi_accent;
                break;
            case 102:
                // TODO change to something better
                ITEM_IMAGE_RESOURCE = R.drawable.router_wireless_accent;
                break;
            case 118:
                ITEM_IMAGE_RESOURCE = R.drawable.ud_cloud;
                break;
            default:
                // TODO change to something better
                ITEM_IMAGE_RESOURCE = R.drawable.star;
                Log.v(TAG, "could not match uri");
        }
        Log.v(TAG, "launched setMenuVisibility");
        switch (match) {
            case 100:
            case 102:
            case 118:
                // The row menu is hidden for all three tables. It keeps its space because it is
                // INVISIBLE, not GONE.
                menuLayout.setVisibility(View.INVISIBLE);
                break;
            default:
                // TODO change to something better
                Log.v(TAG, "could not match uri");
        }
        mainTextView.setText(SSID);

        // Both branches set the visibility, because a recycled view may still carry the previous
        // row's state. A null description counts as empty.
        if (TextUtils.isEmpty(ITEM_DESCRIPTION)) {
            secondaryTextView.setVisibility(View.GONE);
        } else {
            secondaryTextView.setVisibility(View.VISIBLE);
            secondaryTextView.setText(ITEM_DESCRIPTION);
        }
        Log.v(TAG, "launched setMenuVisibility");
        switch (match) {
            case 100:

                // The status dot is red when the current SSID is null, filled when it equals the
                // stored ssid exactly, and empty when it differs. The comparison is case
                // sensitive.
                String currentSSID = NetworkUtils.getWifiSsid(this.context);
                Cursor wifiSsidCursor = cursor;
                int col = wifiSsidCursor.getColumnIndexOrThrow("ssid");
                String ssid = cursor.getString(col);

                Log.v(TAG, "currentSSID :" + currentSSID + ". ssid: " + ssid);


                // the status shows whether the stored ssid is the current Wi-Fi network
                if(currentSSID== null) {
                    imageView.setImageResource(R.drawable.circle_filled_red);
                    imageView.setVisibility(View.VISIBLE);
                } else if( currentSSID.equals(ssid)){
                    imageView.setImageResource(R.drawable.circle_filled_accent);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setImageResource(R.drawable.circle_empty_accent);
                    imageView.setVisibility(View.VISIBLE);
                }
                break;
            case 102:
                imageView.setVisibility(View.INVISIBLE);
                // Hubs show no status dot, and the left icon area is made not clickable.
                leftIconLayout.setClickable(false);

                break;
            case 118:
                int y = cursor.getColumnIndexOrThrow("refresh_time");
                long portalAccRefreshTime = cursor.getLong(y);
                long timeNow = System.currentTimeMillis();

                //indicator for whether user has logged in
                if (timeNow < portalAccRefreshTime ) {
                    imageView.setImageResource(R.drawable.circle_filled_accent);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setImageResource(R.drawable.circle_empty_accent);
                    imageView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                // TODO change to something better
                throw new IllegalArgumentException("Could not match Uri");
        }

        pictureImageView.setImageResource(ITEM_IMAGE_RESOURCE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the parent only supplies the layout params and the list
        // attaches the row itself.
        return LayoutInflater.from(context).inflate(R.layout.cell_node_item_editable , parent, false);
    }
}
