/*
 * Builds the rows of the node server configuration list: a header, a custom parameter subheader,
 * one row per custom parameter, an advanced subheader, then a Long Poll and a Short Poll row.
 * getItemCount rebuilds the items list from Section and the fragment's persistedNodeServer, and
 * getItemViewType and onBindViewHolder read that list by position, so the count must be taken
 * before rows are typed or bound. Each row is a Quad whose top value is the section code and whose
 * right value is the index within that section. Parameter and poll rows get the fragment's
 * isyAdapter as click listener and their Quad as view tag, which is how ConfigItemClickListener
 * finds the row.
 */
package app.nodeserver.config.observer;

import app.enums.EnumMappings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Dimension;
import androidx.recyclerview.widget.RecyclerView;

import app.facility.list.FacilityParser;
import app.util.KeyValue;
import app.util.Quad;
import app.ui.controls.ControlViewHolder;
import app.ui.imagebuttons.ImageButtonViewHolder;
import app.ui.nodeinfo.NodeInfoData;
import app.ui.nodeinfo.NodeInfoHolder;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.config.ConfigurationFragment;

import java.util.ArrayList;

public class ConfigItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final String logTag = ConfigItemAdapter.class.getSimpleName();
    public final ConfigurationFragment fragment;
    /**
     * Replaced on every getItemCount call; positions only match the data as it was at the last
     * count.
     */
    public ArrayList<Quad> items;
    public ConfigItemAdapter(ConfigurationFragment fragment){ this.fragment = fragment; }

    @Override
    public int getItemCount() {
        // Rows follow the declaration order of Section.values(), not the case order below. With
        // three custom parameters the list is header 0, subheader 1, parameters 2 to 4, advanced
        // subheader 5, Long_Poll 6, Short_Poll 7, so the count is 8.
        items = new ArrayList<>();
        // Running position over all sections, stored in each Quad next to the section code, the
        // index within the section and the span count.
        int q = 0;
        for(Section section : Section.values()){
            int size;
            switch(section){
                case header:
                    size = 1;
                    break;
                case customConfigurationSubHeader:
                    size = 1;
                    break;
                case configurationItems:
                    FacilityParser node = fragment.persistedNodeServer;
                    // A missing node server or missing settings gives zero parameter rows, so
                    // nothing below has to index customParams then.
                    if(node != null)
                        size = node.settings != null ? node.settings.customParams.size() : 0;
                    else size = 0;
                    break;
                case advancedConfigurationSubHeader:
                case Short_Poll:
                case Long_Poll:
                    size = 1;
                    break;
                default:
                    // Only reached by a Section value with no case here, so a new section must get
                    // a size before the list can be built.
                    throw new IllegalArgumentException("could not match section");
            }
            // A size of zero adds no rows for that section.
            for(int p = 0; p != size;p++)
                items.add(new Quad(q++,section.code,p,section.spanCount));
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // The Quad's bottom value goes through EnumMappings.ordinal, and the result must be a view
        // type that EnumMappings.createViewHolder accepts in onCreateViewHolder.
        return EnumMappings.ordinal(items.get(position).bottom);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
    {
        Quad item = items.get(position);
        // fromCode throws for a code no Section has.
        Section section = Section.fromCode(item.top);

        switch(section){
            case header: {
                NodeInfoData data = NodeInfoData.createWithIcon(R.drawable.settings_accent);
                ((NodeInfoHolder) holder).bind(data, item);
                return;
            }
            case customConfigurationSubHeader: {
                ((ImageButtonViewHolder) holder).bind(R.string.custom_configuration, item, null);
                return;
            }
            case configurationItems: {
                final String keyString;
                final String valueString;
                // Settings are not checked here because rows of this section exist only when
                // getItemCount found non-null settings; item.right is the index into customParams
                // in the order they were counted.
                KeyValue keyValue = fragment.persistedNodeServer.settings.customParams.get(item.right);
                keyString = keyValue.key;
                valueString = keyValue.value;
                ControlViewHolder slider = (ControlViewHolder) holder;
                // The tag set on the row and on both buttons lets the shared listener read the
                // Quad back from whichever view was tapped.
                View.OnClickListener fragmentClick = fragment.isyAdapter;
                slider.itemView.setOnClickListener(fragmentClick);
                slider.itemView.setTag(item);
                slider.itemView.setEnabled(true);
                slider.editButton.setTag(item);
                slider.editButton.setOnClickListener(fragmentClick);
                slider.moveButton.setTag(item);
                slider.moveButton.setOnClickListener(fragmentClick);
                slider.nameView.setText(keyString);
                slider.valueView.setText(valueString);
                slider.valueView.setTextSize(Dimension.SP, 28);
                slider.menuImage.setVisibility(View.VISIBLE);
                // The edit and move buttons are hidden even though they have listeners, so taps
                // reach the listener through the whole row.
                slider.editButton.setVisibility(View.GONE);
                slider.moveButton.setVisibility(View.GONE);
                return;
            }
            case advancedConfigurationSubHeader: {
                ((ImageButtonViewHolder) holder).bind(R.string.advanced_configuration, item, null);
                return;
            }
            case Long_Poll:
            case Short_Poll:
                FacilityParser node = fragment.persistedNodeServer;
                // The label comes from the enum name, so Long_Poll shows as "Long Poll".
                String keyString = section.name().replace("_"," ");

                String valueString;
                // Without a node server or settings the value is null and the row shows no value.
                if(node != null && node.settings != null)
                    switch (section) {
                        case Long_Poll:
                            valueString = node.settings.longPollInterval.toString();
                            break;
                        case Short_Poll:
                            valueString = node.settings.shortPollInterval.toString();
                            break;
                        // Not reachable, since only Long_Poll and Short_Poll enter this branch.
                        default:
                            valueString = "Unknown";
                    }
                else
                    valueString = null;
                ControlViewHolder slider = (ControlViewHolder) holder;
                View.OnClickListener fragmentClick = fragment.isyAdapter;
                slider.itemView.setOnClickListener(fragmentClick);
                slider.itemView.setTag(item);
                slider.itemView.setEnabled(true);
                slider.editButton.setTag(item);
                slider.editButton.setOnClickListener(fragmentClick);
                slider.moveButton.setTag(item);
                slider.moveButton.setOnClickListener(fragmentClick);
                slider.nameView.setText(keyString);
                slider.valueView.setText(valueString);
                slider.valueView.setTextSize(Dimension.SP, 28);
                slider.menuImage.setVisibility(View.VISIBLE);
                slider.editButton.setVisibility(View.GONE);
                slider.moveButton.setVisibility(View.GONE);
                return;
        }
        // Every current Section returns above, so this only logs for a section that gains no case
        // here.
        Log.v(logTag, "Could not match holder Type");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
    {
        return EnumMappings.createViewHolder(viewType, parent);
    }
    /**
     * code links a Quad back to its section; spanCount is stored in each Quad of that section.
     */
    public enum Section {
        header(0,1),
        customConfigurationSubHeader(1,10),
        configurationItems(2,8),
        advancedConfigurationSubHeader(3,10),
        Long_Poll(4,8),
        Short_Poll(5,8);
        public final int code;
        public final int spanCount;
        Section(int code,int spanCount) {
            this.code = code;
            this.spanCount = spanCount;
        }
        /**
         * Linear search over the six values; a code that matches none throws rather than returning
         * null.
         */
        public static Section fromCode(int code) {
            for(Section section : values())
                if(section.code == code)
                    return section;
            throw new IllegalArgumentException("Could not match section");
        }
    }
}
