/*
 * Renders each DeviceRecord as a row in the portal device list. A row shows the first domain's
 * alias, the record's uuid and a registration status dot. Each row also carries the record's
 * isyKey and the alias as view tags, and PortalItemClickListener reads these back when the row is
 * tapped. Recycled rows are reused as they come, so each branch rewrites the text, the status
 * image and the tags.
 */
package app.portal.check;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrenix.udmobile.R;
import portal.device.DeviceRecord;

import java.util.List;

public class NodeAdapter extends ArrayAdapter<DeviceRecord> {
    public NodeAdapter(Context context, List<DeviceRecord> nodes) {
        // Layout resource 0 is passed because getView inflates its own row layout instead of using
        // ArrayAdapter's default.
        super(context, 0, nodes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing view is inflated. A recycled view keeps its old content until the code
        // below overwrites it.
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.cell_node_item_editable, parent, false);
        }

        DeviceRecord node = getItem(position);
        TextView textViewName = (TextView) convertView.findViewById(R.id.text_view_node_name);
        TextView textViewValue = (TextView) convertView.findViewById(R.id.text_view_node_value);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.image_view_node_image);
        RelativeLayout linearLayoutMenu = (RelativeLayout) convertView.findViewById(R.id.linear_layout_menu);
        LinearLayout linearLayoutRightIcon = (LinearLayout) convertView.findViewById(R.id.linear_layout_left_icon);
        ImageView cornerImageView = (ImageView) convertView.findViewById(R.id.icon_in_colored_circle_right);
        ImageView imageViewStatus = (ImageView) convertView.findViewById(R.id.image_view_status);

        // Only the first domain is shown. A record with no domains clears the row's text, status
        // and tags.
        if (node.domains.size() > 0) {
            portal.device.DeviceRecord.DomainRecord dr = node.domains.get(0);
            textViewName.setText(dr.alias);
            textViewValue.setText(node.uuid);
            linearLayoutMenu.setVisibility(View.GONE);
            imageView.setImageResource(R.drawable.cloud_router_accent);
            // 1 shows green, 0 yellow, -1 red, and any other value the empty circle. A null value
            // also shows the empty circle.
            if (dr.registered != null) {
                switch (node.domains.get(0).registered) {
                    case 1:
                        imageViewStatus.setImageResource(R.drawable.circle_filled_green);
                        break;
                    case 0:
                        imageViewStatus.setImageResource(R.drawable.circle_filled_yellow);
                        break;
                    case -1:
                        imageViewStatus.setImageResource(R.drawable.circle_filled_red);
                        break;
                    default:
                        imageViewStatus.setImageResource(R.drawable.circle_empty_accent);
                        break;
                }
            } else {
                imageViewStatus.setImageResource(R.drawable.circle_empty_accent);
            }

            // The tags are keyed by string resource ids. PortalItemClickListener reads the same
            // keys, so both must change together.
            convertView.setTag(R.string.key, node.isyKey);
            convertView.setTag(R.string.alias, dr.alias);
        } else {
            // The tags are set to null rather than left alone, so a recycled row cannot pass on
            // another record's key. Tapping this row then returns a null alias and a null key.
            textViewName.setText("");
            textViewValue.setText(node.uuid);
            imageViewStatus.setImageResource(R.drawable.circle_empty_accent);
            convertView.setTag(R.string.key, null);
            convertView.setTag(R.string.alias, null);
        }

        return convertView;
    }
}
