/*
 * Binds a ListItem to a node list row: name, optional subtitle, node image, a left status icon, a
 * menu area with a right icon, and move and edit buttons. The row view and four of its subviews
 * get the same click listener and Quad tag, so one listener serves every tappable part. Each part
 * is shown or set GONE from a ListItem field, with both branches written out, so a recycled holder
 * does not keep state from an earlier item.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.enums.EnumMappings;
import app.util.Quad;

import common.text.StringUtils;

import com.telrenix.udmobile.R;

public class NodeListHolder extends RecyclerView.ViewHolder {
    public static final int viewType = 0;
    public final ImageView rightIcon;
    public final ImageButton editButton;
    public final String logTag = NodeListHolder.class.getSimpleName();
    public final ImageButton moveButton;
    public final LinearLayout leftIconLayout;
    public final TextView valueText;
    public final ImageView statusIcon;
    public final ImageView nodeImage;
    public final RelativeLayout menuLayout;
    public final TextView nameText;

    public NodeListHolder(View itemView) {
        super(itemView);
        nameText = (TextView) itemView.findViewById(R.id.text_view_node_name);
        valueText = (TextView) itemView.findViewById(R.id.text_view_node_value);
        nodeImage = (ImageView) itemView.findViewById(R.id.image_view_node_image);
        menuLayout = (RelativeLayout) itemView.findViewById(R.id.linear_layout_menu);
        leftIconLayout = (LinearLayout) itemView.findViewById(R.id.linear_layout_left_icon);
        rightIcon = (ImageView) itemView.findViewById(R.id.icon_in_colored_circle_right);
        statusIcon = (ImageView) itemView.findViewById(R.id.image_view_status);
        moveButton = (ImageButton) itemView.findViewById(R.id.move_image);
        editButton = (ImageButton) itemView.findViewById(R.id.edit_image);
    }

    public void bind(ListItem item, Quad quad, View.OnClickListener onClickListener) {
        itemView.setOnClickListener(onClickListener);
        itemView.setTag(quad);
        itemView.setEnabled(item.selectable);
        menuLayout.setOnClickListener(onClickListener);
        menuLayout.setTag(quad);
        leftIconLayout.setOnClickListener(onClickListener);
        leftIconLayout.setTag(quad);
        // Clickability starts from item.visible; the indicator step below switches it on whenever
        // a status icon is shown.
        leftIconLayout.setClickable(item.visible);
        moveButton.setTag(quad);
        moveButton.setOnClickListener(onClickListener);
        editButton.setTag(quad);
        editButton.setOnClickListener(onClickListener);

        nameText.setText(item.getTrimmedTitle());
        if (item.subtitle != null) {
            valueText.setVisibility(View.VISIBLE);
            valueText.setText(item.subtitle);
            valueText.setTextAppearance(item.titleStyle);
        } else {
            valueText.setVisibility(View.GONE);
        }
        // The item's statusIcon field drives nodeImage here; the statusIcon view is driven by
        // indicatorType further down.
        if (item.statusIcon != 0) {
            nodeImage.setVisibility(View.VISIBLE);
            nodeImage.setImageResource(item.statusIcon);
        } else {
            nodeImage.setVisibility(View.GONE);
        }
        StringUtils.appendAndLog(StringUtils.newBuilder("isRightImageVisible: ").append(item.clickable).append(", image ResourceId: "), item.trailingIcon, this.logTag);
        // trailingIcon is only applied while the menu area is shown; when hidden, rightIcon keeps
        // its previous image.
        if (item.clickable) {
            menuLayout.setVisibility(View.VISIBLE);
            rightIcon.setImageResource(item.trailingIcon);
        } else {
            menuLayout.setVisibility(View.GONE);
        }
        // The params object is edited in place and then set back so the view is laid out again
        // with the new rule.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightIcon.getLayoutParams();
        // 21: align parent end
        if (item.chevronVisible) {
            // -1 is RelativeLayout.TRUE, which turns the rule on.
            layoutParams.addRule(21, -1);
        } else {
            layoutParams.removeRule(21);
        }
        rightIcon.setLayoutParams(layoutParams);
        // 11: no status indicator
        if (EnumMappings.ordinal(item.indicatorType) != 11) {
            // Any shown indicator makes the left icon area tappable, even when item.visible was
            // false.
            statusIcon.setVisibility(View.VISIBLE);
            leftIconLayout.setClickable(true);
        } else {
            statusIcon.setVisibility(View.GONE);
        }
        // Ordinals 0 to 10 each choose one drawable; 11 and any other value fall to default and
        // hide the icon, so for 11 the GONE set above is simply repeated.
        switch (EnumMappings.ordinal(item.indicatorType)) {
            case 0:
                statusIcon.setImageResource(R.drawable.circle_filled_accent);
                break;
            case 1:
                statusIcon.setImageResource(R.drawable.folder_accent);
                break;
            case 2:
                statusIcon.setImageResource(R.drawable.folder_outline_accent);
                break;
            case 3:
                statusIcon.setImageResource(R.drawable.circle_empty_accent);
                break;
            case 4:
                statusIcon.setImageResource(R.drawable.radio_button_checked);
                break;
            case 5:
                statusIcon.setImageResource(R.drawable.touch_app);
                break;
            case 6:
                statusIcon.setImageResource(R.drawable.expand_more);
                break;
            case 7:
                statusIcon.setImageResource(R.drawable.chevron_right_accent);
                break;
            case 8:
                statusIcon.setImageResource(R.drawable.circle_filled_green);
                break;
            case 9:
                statusIcon.setImageResource(R.drawable.circle_filled_red);
                break;
            case 10:
                statusIcon.setImageResource(R.drawable.circle_filled_yellow);
                break;
            default:
                statusIcon.setVisibility(View.GONE);
                break;
        }
        // The edit button follows selected and shows actionIcon, while the move handle follows
        // editing, so the two show independently.
        if (item.selected) {
            editButton.setVisibility(View.VISIBLE);
            editButton.setImageResource(item.actionIcon);
        } else {
            editButton.setVisibility(View.GONE);
        }
        if (item.editing) {
            moveButton.setVisibility(View.VISIBLE);
        } else {
            moveButton.setVisibility(View.GONE);
        }
    }
}
