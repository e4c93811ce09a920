/*
 * Caches the views of a node card: name and value texts, node and status images, the left-icon and
 * menu areas, the right icon, the card itself and a divider. It has no bind method. The view ids
 * for the shared parts are the same ones NodeListHolder looks up, while the card and divider stand
 * in for that holder's move and edit buttons.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.telrenix.udmobile.R;

public class NodeCardHolder extends RecyclerView.ViewHolder {
    public static final int viewType = 0;
    public final TextView valueText;
    public final LinearLayout leftIconLayout;
    public final String logTag = NodeCardHolder.class.getSimpleName();
    public final CardView cardView;
    public final RelativeLayout menuLayout;
    public final ImageView statusIcon;
    public final ImageView nodeImage;
    public final ImageView rightIcon;
    public final TextView nameText;
    // line under the card, hidden for rows whose ListItem sets hideSeparator
    public final View separator;

    public NodeCardHolder(View itemView) {
        super(itemView);
        nameText = (TextView) itemView.findViewById(R.id.text_view_node_name);
        valueText = (TextView) itemView.findViewById(R.id.text_view_node_value);
        nodeImage = (ImageView) itemView.findViewById(R.id.image_view_node_image);
        menuLayout = (RelativeLayout) itemView.findViewById(R.id.linear_layout_menu);
        leftIconLayout = (LinearLayout) itemView.findViewById(R.id.linear_layout_left_icon);
        rightIcon = (ImageView) itemView.findViewById(R.id.icon_in_colored_circle_right);
        statusIcon = (ImageView) itemView.findViewById(R.id.image_view_status);
        // The card container, found by id inside the inflated row rather than being the row view
        // itself.
        cardView = (CardView) itemView.findViewById(R.id.card_view);
        separator = itemView.findViewById(R.id.divider);
    }
}
