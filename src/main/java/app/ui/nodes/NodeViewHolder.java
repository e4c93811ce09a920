/*
 * Wraps a node row with a name, a value text, a left icon area, a menu area, a right icon and a
 * container of step indicators. bind fills these from a NodeItemData and uses one listener for the
 * row, the menu area and the left icon area. The quad tag on each lets the listener find the item.
 * The value text and the menu area are always hidden by bind.
 */
package app.ui.nodes;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Quad;

import com.telrenix.udmobile.R;

public class NodeViewHolder extends RecyclerView.ViewHolder {
    
    /**
     * Used as the log tag in bind.
     */
    public final String tag = NodeViewHolder.class.getSimpleName(); 
    
    public final static int VIEW_TYPE = 0; 

    public final TextView nameView;

    public final TextView valueView;

    public final ImageView imageView;

    public final RelativeLayout menuLayout;

    public final LinearLayout leftIconLayout;

    public final ImageView rightIconView;

    public final LinearLayout stepLayout;

    
    public NodeViewHolder(View root) {
        super (root);
        nameView = (TextView) root.findViewById(R.id.text_view_node_name);
        valueView = (TextView) root.findViewById(R.id.text_view_node_value);
        imageView = (ImageView) root.findViewById(R.id.image_view_node_image);
        menuLayout = (RelativeLayout) root.findViewById(R.id.linear_layout_menu);
        leftIconLayout = (LinearLayout) root.findViewById(R.id.linear_layout_left_icon);
        rightIconView = (ImageView) root.findViewById(R.id.icon_in_colored_circle_right);
        stepLayout = root.findViewById(R.id.step_layout);
    }

    /**
     * Applies the item data to the cached views. The context is needed only to inflate the step
     * indicator layout.
     */
    public void bind (Context context, NodeItemData itemData, Quad quad, View.OnClickListener listener) {
        View root = this.itemView;
        root.setOnClickListener(listener);
        root.setTag(quad);
        boolean enabled = itemData.enabled;   
        root.setEnabled(enabled);

        menuLayout.setOnClickListener(listener);
        menuLayout.setTag(quad);
        leftIconLayout.setOnClickListener(listener);
        leftIconLayout.setTag(quad);
        leftIconLayout.setClickable(true);
        // Earlier indicators are removed first, because a reused holder would otherwise add new
        // ones on top of its old ones. With stepCount 1, the container ends up holding exactly one
        // inflated step_view.
        stepLayout.removeAllViews();
        // one step indicator view per step
        for (int counter = 0; counter < itemData.stepCount; counter++) {
            // Inflating with a null parent means the root layout_ attributes of step_view are not
            // applied. addView then gives each child the container's default layout params.
            View sView = LayoutInflater.from(context).inflate(R.layout.step_view,
                    null, false);
            stepLayout.addView(sView);
        }

        String name = itemData.name;
        // Leading and trailing spaces are trimmed before display. A null name is passed through as
        // null and is not converted to text.
        nameView.setText(name !=null ? name.trim() : null);
        nameView.setTextAppearance(R.style.SmallTextStyleBlack);

        valueView.setVisibility(View.GONE);

        
        // A nonzero iconResId shows the left icon area with that drawable, while 0 hides the whole
        // area. Its click listener is still set either way.
        if (itemData.iconResId != 0) {
            leftIconLayout.setVisibility(View.VISIBLE);
            imageView.setImageResource(itemData.iconResId);
        }
        else {
            leftIconLayout.setVisibility(View.GONE);
        }
        
        Log.v(tag, "isRightImageVisible: false, image ResourceId: 2131165471");
        
        // The menu area is hidden even though it was given the listener above, so it receives no
        // taps while gone.
        menuLayout.setVisibility(View.GONE);

        // Clears the rule that pins the right icon to the parent's end edge. The change only takes
        // effect through the setLayoutParams call that follows.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)rightIconView.getLayoutParams();
        params.removeRule(RelativeLayout.ALIGN_PARENT_END);
        rightIconView.setLayoutParams(params);
    }
}
