/*
 * Lays out the store dashboard for one node server: a header row, five label/value rows and an
 * Install button row. The label/value rows show name, version, author, language and description.
 * getItemCount rebuilds items as Quads in the same way as the store list. The six rows after the
 * header exist only while the dashboard's storeItem is set, so until a match arrives the list
 * shows just the header. Each detail row and button is wired to the dashboard's click listener
 * with its Quad as tag, which lets the listener tell which section was tapped.
 */
package app.polyglot.store.ui.dashboard;

import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.enums.EnumMappings;
import app.ui.buttonitem.ButtonItemHolder;
import app.ui.controls.ControlViewHolder;
import app.ui.nodeinfo.NodeInfoData;
import app.ui.nodeinfo.NodeInfoHolder;
import app.util.Quad;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.store.dashboard.StoreDashboard;

import java.util.ArrayList;

import portal.ingress.NodeServerRequest;

public class DashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final String TAG = DashboardAdapter.class.getSimpleName();

    public final StoreDashboard dashboard;

    public ArrayList<Quad> items;

    /**
     * Ids run from 0 in declaration order. The view types 1, 8 and 6 go through EnumMappings to
     * pick the holder, so all five detail rows share type 8 and are bound as ControlViewHolder.
     */
    public enum DashboardSection {
        header(0, 1),
        Name(1, 8),
        Version(2, 8),
        Author(3, 8),
        Language(4, 8),
        Description(5, 8),
        Install(6, 6);

        public final int id;
        public final int viewType;

        DashboardSection(int id, int viewType) {
            this.id = id;
            this.viewType = viewType;
        }

        /**
         * Throws for an unknown id. onBindViewHolder calls it before touching any view.
         */
        public static DashboardSection fromId(int sectionId) {
            for (DashboardSection s : DashboardSection.values())
                if (s.id == sectionId) return s;
            throw new IllegalArgumentException("Could not match section");
        }
    }

    public DashboardAdapter(StoreDashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public int getItemCount() {
        // Example: with storeItem set this returns 7, with positions 0 to 6 in enum order. With
        // storeItem null it returns 1, the header alone.
        items = new ArrayList<>();
        int place = 0;
        int qty = 0;
        for (DashboardSection s : DashboardSection.values()) {
            switch (s) {
                case header:
                    qty = 1;
                    break;
                case Name:
                case Version:
                case Author:
                case Language:
                case Description:
                case Install:
                    // All six item-dependent sections use the same test, so they appear or vanish
                    // together.
                    qty = (dashboard.storeItem != null) ? 1 : 0;
                    break;
                default:
                    throw new IllegalArgumentException("could not match section");
            }
            for (int i = 0; i != qty; i++) {
                items.add(new Quad(place++, s.id, i, s.viewType));
            }
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Quad q = items.get(position);
        return EnumMappings.ordinal(q.bottom);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String mValue;
        String mLabel;
        boolean mIsActionable;
        // Values are shown at 28 sp unless a branch lowers it, and only Description sets 16.
        int textSize = 28;
        Quad pos = items.get(position);
        DashboardAdapter.DashboardSection section = DashboardAdapter.DashboardSection.fromId(pos.top);
        switch (section) {
            case header:
                NodeInfoData nid = NodeInfoData.createWithIcon(R.drawable.extension);
                ((NodeInfoHolder) holder).bind(nid, pos);
                break;
            case Name:
            case Version:
            case Author:
            case Language:
            case Description:
                // The label is the enum name with underscores replaced by spaces, so rows read
                // Name, Version, Author, Language and Description.
                mLabel = section.name().replace("_", " ");
                // Not null here, because these rows are only counted while storeItem is set and
                // every change to storeItem is followed by notifyDataSetChanged.
                NodeServerRequest item = dashboard.storeItem;
                switch(section) {
                    case Name:
                        mIsActionable = false;
                        mValue = item.name;
                        break;
                    case Version:
                        mIsActionable = false;
                        mValue = item.version;
                        break;
                    case Author:
                        mIsActionable = false;
                        mValue = item.author;
                        break;
                    case Language:
                        mIsActionable = false;
                        mValue = item.language;
                        break;
                    case Description:
                        mValue = item.description;
                        // Only Description can be actionable, and only when the item has a
                        // non-empty url. Every other detail row stays disabled and hides its menu
                        // image.
                        mIsActionable = (item.url != null && !item.url.isEmpty());
                        textSize = 16;
                        break;
                    default:
                        mValue = "Unknown";
                        mIsActionable = false;
                        break;
                }
                ControlViewHolder cvh = (ControlViewHolder) holder;
                StoreDashboardClickListener dl = dashboard.dashboardLoader;
                // The row and its edit and move buttons share one listener and one Quad tag.
                // setEnabled(false) keeps the row's click from firing when the row is not
                // actionable.
                cvh.itemView.setOnClickListener(dl);
                cvh.itemView.setTag(pos);
                cvh.itemView.setEnabled(mIsActionable);
                cvh.editButton.setTag(pos);
                cvh.editButton.setOnClickListener(dl);
                cvh.moveButton.setTag(pos);
                cvh.moveButton.setOnClickListener(dl);
                cvh.nameView.setText(mLabel);
                cvh.valueView.setText(mValue);
                cvh.valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                if (mIsActionable)
                    cvh.menuImage.setVisibility(View.VISIBLE);
                else
                    cvh.menuImage.setVisibility(View.GONE);
                // The edit and move buttons are wired but hidden, so on these rows only the row
                // itself can be tapped.
                cvh.editButton.setVisibility(View.GONE);
                cvh.moveButton.setVisibility(View.GONE);
                break;
            case Install:
                // The button label is the enum name, Install.
                mLabel = section.name();
                ButtonItemHolder bih = (ButtonItemHolder) holder;
                StoreDashboardClickListener dl2 = dashboard.dashboardLoader;
                bih.itemView.setTag(pos);
                bih.labelButton.setOnClickListener(dl2);
                bih.labelButton.setTag(pos);
                bih.menuButton.setOnClickListener(dl2);
                bih.menuButton.setTag(pos);
                bih.editButton.setOnClickListener(dl2);
                bih.editButton.setTag(pos);
                bih.moveButton.setOnClickListener(dl2);
                bih.moveButton.setTag(pos);

                bih.labelButton.setText(mLabel);
                // Only the label button stays visible. The menu, move and edit buttons keep their
                // listener and tag but are hidden.
                bih.menuButton.setVisibility(View.GONE);
                bih.moveButton.setVisibility(View.GONE);
                bih.editButton.setVisibility(View.GONE);
                break;
            default:
                Log.v(TAG, "Could not match holder Type");
                break;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return EnumMappings.createViewHolder(viewType, parent);
    }
}
