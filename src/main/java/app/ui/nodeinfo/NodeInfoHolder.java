/*
 * Binds a NodeInfoData to an info row that shows address, family, category type and an icon in a
 * circle, with a divider below. The row view is tagged with the Quad, and each optional part is
 * shown or hidden from the data.
 */
package app.ui.nodeinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Quad;

import com.telrenix.udmobile.R;

public class NodeInfoHolder extends RecyclerView.ViewHolder {
    public static final int viewType = 0;
    public final TextView addressText;
    public final TextView calcValueText;
    public final TextView catTypeText;
    public final TextView familyText;
    public final LinearLayout divider;
    public final ImageView iconInCircle;

    public NodeInfoHolder(View itemView) {
        super(itemView);
        addressText = (TextView) itemView.findViewById(R.id.text_view_address);
        familyText = (TextView) itemView.findViewById(R.id.text_view_family);
        catTypeText = (TextView) itemView.findViewById(R.id.text_view_node_cat_type);
        calcValueText = (TextView) itemView.findViewById(R.id.text_view_calc_value);
        iconInCircle = (ImageView) itemView.findViewById(R.id.icon_in_colored_circle);
        divider = (LinearLayout) itemView.findViewById(R.id.divider);
    }

    public void bind(NodeInfoData node, Quad item) {
        this.itemView.setTag(item);
        this.addressText.setText(node.address);
        this.familyText.setText(node.family);
        this.catTypeText.setText(node.nodeCatType);
        // calcValueText is always cleared, since NodeInfoData has no field for it.
        this.calcValueText.setText((CharSequence) null);
        // With iconRes 0, as in a NodeInfoData built by plain construction, the icon view is
        // removed from layout.
        if (node.iconRes != 0) {
            this.iconInCircle.setVisibility(View.VISIBLE);
            this.iconInCircle.setImageResource(node.iconRes);
        } else {
            this.iconInCircle.setVisibility(View.GONE);
        }
        if (node.showDivider) {
            this.divider.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the divider's space, so the row height is the same
            // whether or not the divider shows.
            this.divider.setVisibility(View.INVISIBLE);
        }
    }
}
