/*
 * Lists the rows of the reboot screen: a header and an info text, plus a reboot button and a
 * cancel button only while the page state is Confirm. getCount rebuilds the row list from the
 * sections in enum order, and getView inflates a cell for the row at a given index, so the list
 * must be counted before views are requested. The adapter creates the RebootController that the
 * click listener and the background runnables share. It also reads the same RebootState they
 * change, so notifyDataSetChanged after a state change re-counts the rows.
 */
package c.c.a.a.t.j0.reboot;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import common.text.StringUtils;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.adminTab.rebootIsy.RebootIsyActivity;

import java.util.ArrayList;

public class RebootAdapter extends BaseAdapter {

    /**
     * Sections in display order. getCount walks values(), so enum order is row order, and each
     * position equals the ordinal and is stored as a tag on button views.
     */
    public enum RebootSection {
        header(0),
        infoText(1),
        rebootButton(2),
        cancel(3);

        public final int position;

        RebootSection(int position) {
            this.position = position;
        }
    }

    /**
     * One list row, pairing a section with the row's index inside that section; since no section
     * yields more than one row, id is always 0.
     */
    public static class RebootRow {
        public RebootSection section;
        public int id;

        public RebootRow(int position, RebootSection section, int id) {
            this.section = section;
            this.id = id;
        }
    }

    public final RebootIsyActivity activity;
    public final RebootState state;
    public final LayoutInflater inflater;
    /**
     * Rebuilt on every getCount call and read by getView, so it is null until the first count.
     */
    public ArrayList<RebootRow> rows;
    public final RebootController controller;

    public final String logTag = RebootAdapter.class.getSimpleName();

    public RebootAdapter(RebootIsyActivity activity, RebootState state) {
        this.activity = activity;
        this.state = state;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The adapter passes itself so that the controller can reach notifyDataSetChanged after
        // the page state changes.
        controller = new RebootController(activity, this, state);
    }

    @Override
    public int getCount() {
        // Starts from a fresh list on each call, so rows never accumulate across repeated counts.
        rows = new ArrayList<>();

        Log.v(logTag, "getCount");

        int r = 0;
        // In Confirm this yields header, infoText, rebootButton and cancel, 4 rows; in
        // WaitingForReboot it yields only header and infoText, 2 rows.
        for (RebootSection section : RebootSection.values()) {
            int count;
            switch (section) {
                case header:
                case infoText:
                    count = 1;
                    break;
                case rebootButton:
                case cancel:
                    // the buttons are only shown while asking for confirmation
                    count = state.state == RebootState.RebootPageState.Confirm ? 1 : 0;
                    break;
                default:
                    throw new IllegalArgumentException("could not match section");
            }

            for (int i = 0; i != count; i++) {
                rows.add(new RebootRow(r++, section, i));
            }
        }


        // Logs the resulting row count before returning it.
        StringBuilder builder = StringUtils.newBuilder("getCount returned: ");
        StringUtils.logSize(rows, builder, logTag);
        return rows.size();
    }

    @Override
    public Object getItem(int adapterPosition) {
        // There are no backing data objects; rows are identified only by position.
        return null;
    }

    @Override
    public long getItemId(int adapterPosition) {
        return adapterPosition;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position keeps list rows from acting as clickable items, while
        // the buttons take clicks through their own listeners.
        return false;
    }

    @Override
    public View getView(int adapterPosition, View convertView, ViewGroup parent) {
        int stringId = R.string.error;

        // Reads the list built by the latest getCount; an index past its end throws
        // IndexOutOfBoundsException.
        RebootRow row = rows.get(adapterPosition);
        View result;
        switch (row.section) {
            case header: {
                result = inflater.inflate(R.layout.cell_node_dashboard_header,
                        parent, false);

                ImageView iconImage = result.findViewById(R.id.icon_in_colored_circle);
                iconImage.setImageResource(R.drawable.phonelink_router_accent);

                TextView textViewFamily = result.findViewById(R.id.text_view_family);
                TextView textViewAddress = result.findViewById(R.id.text_view_address);
                TextView textViewNodeCatType = result.findViewById(R.id.text_view_node_cat_type);

                break;
            }
            case infoText: {
                RebootSection section = row.section;
                result = inflater.inflate(R.layout.cell_textview_center, parent, false);

                TextView textView = result.findViewById(R.id.text_view);
                switch (section) {
                    case header:
                        break;
                    case infoText:
                        // The info text follows the page state: the wait message during
                        // WaitingForReboot and the reboot question during Confirm.
                        switch (state.state) {
                            case WaitingForReboot:
                                stringId = R.string.waiting_for_isy_to_reboot;
                                break;
                            case Confirm:
                                stringId = R.string.reboot_question;
                                break;
                            default:
                                stringId = R.string.error;
                                break;
                        }
                        break;
                    case rebootButton:
                        break;
                    case cancel:
                        break;
                    default:
                        break;
                }
                textView.setText(stringId);

                break;
            }
            case rebootButton:
            case cancel: {
                RebootSection section = row.section;
                // Both buttons share one layout and one view id; only the label and the listener's
                // section differ.
                result = inflater.inflate(R.layout.button_item_all_caps_spaced, parent, false);

                Button button = result.findViewById(R.id.button_cancel);
                switch(section) {
                    case rebootButton:
                        stringId = R.string.reboot;
                        break;
                    case cancel:
                        stringId = R.string.cancel;
                        break;
                    case header:
                    case infoText:
                        stringId = R.string.error;
                        break;
                    default:
                        stringId = R.string.error;
                        break;
                }
                button.setText(stringId);

                //set a listener.
                long id = row.id;
                RebootSection rowSection = row.section;

                Log.v(logTag, "viewClickListener set");
                // The tags carry the section position and the row id boxed as Integer and Long,
                // the types that SectionClickListener casts them back to.
                button.setTag(R.string.position, rowSection.position);
                button.setTag(R.string.id, id);
                // The listener keeps the section and the inflated row view, and it dispatches on
                // the section when tapped.
                button.setOnClickListener(
                        new SectionClickListener(this, rowSection, result));

                break;
            }
            default:
                throw new IllegalArgumentException("Could not match view Type");
        }

        return result;
    }
}
