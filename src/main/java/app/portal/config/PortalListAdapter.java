/*
 * Flattens the portal configuration screen into a single list of typed rows. getCount rebuilds the
 * rows list by walking the Section values in declaration order. It adds one row for each fixed
 * section and one row for each active entry or requested server in the shared model. getView,
 * isEnabled and the item click listener look up rows by position, so they rely on the rows from
 * the latest getCount. The constructor also creates the PortalDataLoader that fills the same
 * model, and other classes reach that loader through this adapter.
 */
package app.portal.config;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.adminTab.portalConfiguration.PortalConfigurationFragment;

import java.util.ArrayList;

public class PortalListAdapter extends BaseAdapter {
    public final String TAG = PortalListAdapter.class.getSimpleName();
    public PortalSettings model;
    public LayoutInflater inflater;
    /**
     * The list is rebuilt on every getCount; each Row records its section and its index within
     * that section.
     */
    public ArrayList<Row> rows;
    public PortalDataLoader loader;

    public PortalListAdapter(PortalConfigurationFragment fragment, PortalSettings model) {
        this.model = model;
        this.inflater = (LayoutInflater) fragment.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.rows = new ArrayList<>();
        loader = new PortalDataLoader(fragment, this, model);
    }


    /**
     * Declaration order sets the on-screen row order; the int passed to each constant is not
     * stored.
     */
    public enum Section {
        header(0),
        portalIntegrationHeader(1),
        portalIsConnected(2),
        portalIsRegistered(3),
        spaceAfterPortalIntegration(2),
        activeServicesHeader(4),
        activeServicesItems(5),
        spaceAfterActiveServices(6),
        requestedServicesHeader(7),
        requestedServicesItems(8);

        Section(int viewType) {}
    }

    /**
     * Row keeps the section and the index within it; the id argument is not stored.
     */
    public class Row {
        public Section section;
        public int position;

        public Row (int id, Section section, int index) {
            this.section = section;
            this.position = index;
        }
    }

    @Override
    public int getCount() {
        // A new list replaces the old one, so code still holding the previous rows is not changed.
        this.rows = new ArrayList<>();
        Log.v(TAG, "getCount");
        int rowId = 0;

        // For example, two active entries and one requested server give 7 single rows plus 2 plus
        // 1, which makes 10 rows... specifically 11 rows in total: the eight single-row sections
        // plus two active items plus one requested item.
        for (Section section : Section.values()) {
            int numberOfItems = 0;
            switch (section) {
                case header:
                    numberOfItems = 1;
                    break;

                case activeServicesHeader:
                case portalIsRegistered:
                case portalIsConnected:
                case portalIntegrationHeader:
                case requestedServicesHeader:
                case spaceAfterActiveServices:
                    numberOfItems = 1;
                    break;

                case activeServicesItems:
                    // model.entries and model.servers must be non-null here, because parseAccounts
                    // returns null for an empty body.
                    numberOfItems = this.model.entries.size();
                    break;

                case requestedServicesItems:
                    numberOfItems = this.model.servers.size();
                    break;

                case spaceAfterPortalIntegration:
                    numberOfItems = 1;
                    break;

                // Every Section constant is handled above, so this branch is not reached with the
                // current enum.
                default:
                    throw new IllegalArgumentException("could not match section");

            }

            int itemCounter = 0;
            // numberOfItems is never negative, so the loop adds exactly that many rows, and none
            // for an empty list.
            while (itemCounter != numberOfItems) {
                this.rows.add(new Row(rowId, section, itemCounter));
                ++rowId;
                ++itemCounter;
            }
        }
        Log.v(TAG, "getCount returned: " + this.rows.size());

        return this.rows.size();
    }

    @Override
    public Object getItem(int position) {
        Log.v(TAG, "getItem");
        // Callers work from rows rather than getItem, which always returns null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        Log.v(TAG, "getItemId");
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused; each call inflates a fresh view.
        Row row = rows.get(position);

        Section section = row.section;
        int index = row.position;

        View renderedView = null;
        switch (section) {
            case header:
                renderedView = this.inflater.inflate(R.layout.cell_node_dashboard_header, parent, false);

                ImageView icon = renderedView.findViewById(R.id.icon_in_colored_circle);
                icon.setImageResource(R.drawable.ud_cloud);

                TextView family = renderedView.findViewById(R.id.text_view_family);

                TextView address = renderedView.findViewById(R.id.text_view_address);
                TextView catType = renderedView.findViewById(R.id.text_view_node_cat_type);

                break;

            case portalIntegrationHeader:
            case requestedServicesHeader:
            case activeServicesHeader:
                renderedView = this.inflater.inflate(R.layout.cell_text_header_image_button, parent, false);
                TextView text = renderedView.findViewById(R.id.text_view);
                ImageButton imageButton = renderedView.findViewById(R.id.image_button);
                // The header layout's button is hidden, so these headers show text only.
                imageButton.setVisibility(View.GONE);

                switch (section) {
                    case activeServicesHeader:
                        text.setText(R.string.active_services);
                        break;

                    case requestedServicesHeader:
                        text.setText(R.string.requested_services);
                        break;

                    case portalIntegrationHeader:
                        text.setText(R.string.portal_integration);
                        break;

                    default:
                        throw new IllegalArgumentException("could not match section enum");
                }
                break;

            case portalIsRegistered:
            case portalIsConnected:
            case activeServicesItems:
            case requestedServicesItems:
                renderedView = this.inflater.inflate(R.layout.cell_node_status, parent, false);

                TextView primary = renderedView.findViewById(R.id.text_view_control_name);
                TextView secondary = renderedView.findViewById(R.id.text_view_value);
                ImageView menu = renderedView.findViewById(R.id.image_view_menu);

                switch (section) {
                    case portalIsConnected:
                        primary.setText(R.string.connected);
                        // model.credentials must be set before these rows are drawn, because both
                        // status rows read its attribute strings.
                        secondary.setText(model.credentials.isConnected);
                        menu.setVisibility(View.GONE);
                        break;

                    case portalIsRegistered:
                        primary.setText(R.string.registered);
                        secondary.setText(model.credentials.isRegistered);
                        menu.setVisibility(View.GONE);
                        break;

                    case activeServicesItems:
                        ArrayList<PortalServerEntry> entries = this.model.entries;
                        // The size check guards against an empty list, and index comes from rows
                        // built from the same list.
                        if (entries.size() > 0) {
                            primary.setText(entries.get(index).name);
                            // Active items are labelled registered, while requested items below
                            // are labelled pending.
                            secondary.setText(R.string.registered);
                        }
                        break;

                    case requestedServicesItems:
                        ArrayList<PortalServerEntry> servers = this.model.servers;
                        if (servers.size() > 0) {
                            primary.setText(servers.get(index).name);
                            secondary.setText(R.string.pending);
                        }
                        break;

                    default:
                        throw new IllegalArgumentException("could not match section enum");
                }

                break;

            case spaceAfterPortalIntegration:
            case spaceAfterActiveServices:
                // Both spacer sections use the same empty 48 layout.
                renderedView =  this.inflater.inflate(R.layout.cell_empty_48, parent, false);
                break;
            default:
                throw new IllegalArgumentException("Could not match view Type");
        }

        return renderedView;

    }


    @Override
    public boolean isEnabled(int position) {
        // Only active and requested item rows are enabled, so ListView sends taps to the item
        // listener only for them.
        Row row = this.rows.get(position);
        Section section = row.section;
        switch (section) {
            case requestedServicesItems:
            case activeServicesItems:
                return true;

            default:
                return false;
        }
    }


}
