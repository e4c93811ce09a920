/*
 * Feeds a RecyclerView for one node server with a header, one row per notice, status and
 * configuration rows, and Start, Stop, Update and Delete buttons. getItemCount rebuilds the flat
 * row list from the fragment's persistedInfo on every call, and getItemViewType and
 * onBindViewHolder read that list. Each row's Quad is set as the view tag so the shared click
 * listener can tell which section was tapped. Observers call notifyDataSetChanged after replacing
 * persistedInfo.
 */
package app.nodeserver.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.enums.EnumMappings;
import app.facility.list.FacilityParser;
import app.ui.buttonitem.ButtonItemHolder;
import app.ui.list.ListItem;
import app.ui.list.NodeListHolder;
import app.ui.nodeinfo.NodeInfoHolder;
import app.util.KeyValue;
import app.util.Quad;

import com.telrenix.udmobile.R;
import com.telrenix.udmobile.activities.mainActivity.adminTab.polyglotCloud.nodeServer.ns.NodeServerFragment;

import java.util.ArrayList;

public class NodeServerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public final String tag = NodeServerAdapter.class.getSimpleName();
  public final NodeServerFragment fragment;
  /**
   * Flat row list, null until getItemCount first runs; it is rebuilt rather than updated, so
   * positions follow the current notice count.
   */
  public ArrayList<Quad> items;

  public NodeServerAdapter(NodeServerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public int getItemCount() {
    // Flattens the sections into rows; notifications get one row per notice
    items = new ArrayList<>();
    // Rows are added in Section declaration order and counter numbers them from 0. With two
    // notices the rows are header 0, notices 1 and 2, status 3, configuration 4, Start 5, Stop 6,
    // Update 7 and Delete 8, which makes nine rows.
    int counter = 0;

    for (Section section : Section.values()) {
      int size;

      switch (section) {
        case header:
        case status:
        case configuration:
        case Start:
        case Stop:
        case Update:
        case Delete:
          size = 1;
          break;
        case notifications:
          // With no loaded data or no notice list, the section contributes zero rows instead of
          // failing.
          if (fragment.persistedInfo != null && fragment.persistedInfo.settings.notices != null) {
            size = fragment.persistedInfo.settings.notices.size();
          } else {
            size = 0;
          }
          break;
        default:
          throw new IllegalArgumentException("could not match section");
      }

      for (int i = 0; i != size; i++) {
        items.add(new Quad(counter++, section.sectionId, i, section.columns));
      }
    }

    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Reads the list built by getItemCount, so it only works after that call has filled items for
    // this position.
    return EnumMappings.ordinal(items.get(position).bottom);
  }

  /**
   * Sections in display order. sectionId is the value stored in each row and matched by fromId;
   * the ids are not contiguous, since 3 and 5 are unused. columns is stored in each row alongside
   * the id.
   */
  public enum Section {
    header(0, 1),
    notifications(1, 2),
    status(2, 2),
    configuration(4, 2),
    Start(6, 6),
    Stop(7, 6),
    Update(8, 6),
    Delete(9, 6);

    public final int sectionId;
    public final int columns;

    Section(int sectionId, int columns) {
      this.sectionId = sectionId;
      this.columns = columns;
    }

    /**
     * Linear search over the eight sections. An id with no section, such as 3, throws
     * IllegalArgumentException instead of returning null.
     */
    public static Section fromId(int id) {
      for (Section type : Section.values()) {
        if (type.sectionId == id) {
          return type;
        }
      }

      throw new IllegalArgumentException("Could not match section");
    }
  }


  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    Quad item = items.get(position);
    // The row's top value is treated as the section id. Its right value is the index within the
    // section and is used here only for notices.
    Section section = Section.fromId(item.top);

    switch (section) {
      case header: {
        Context context = holder.itemView.getContext();
        FacilityParser nodeServer = fragment.persistedInfo;

        String title = context.getString(R.string.node_server);
        String subtitle = null;
        String subtitle2 = null;

        if (nodeServer != null) {
          subtitle = nodeServer.facilityId;
          StringBuilder v = new StringBuilder("Version: ");
          v.append(nodeServer.settings.version);
          subtitle2 = v.toString();
        }

        NodeInfoHolder niHolder = (NodeInfoHolder) holder;
        niHolder.itemView.setTag(item);

        niHolder.addressText.setText(title);
        niHolder.familyText.setText(subtitle);
        niHolder.catTypeText.setText(subtitle2);
        niHolder.calcValueText.setText(null);

        niHolder.iconInCircle.setVisibility(View.VISIBLE);
        niHolder.iconInCircle.setImageResource(R.drawable.cloud_extension);
        niHolder.divider.setVisibility(View.VISIBLE);

        break;
      }
      case status:
      case configuration:
      case notifications:
      {
        Context context = holder.itemView.getContext();
        FacilityParser nodeServer = fragment.persistedInfo;

        ListItem info = new ListItem();
        // Only notice rows turn this off. Status and configuration rows are bound with the
        // fragment's click listener, which opens their detail screens.
        boolean clickable = true;

        switch (section) {
          case notifications: {
            // item.right selects which notice this row shows; it runs from 0 up to the notice
            // count used in getItemCount.
            KeyValue notice = nodeServer.settings.notices.get(item.right);

            info.title = context.getString(R.string.notification);
            info.statusIcon = R.drawable.announcement;
            info.subtitle = notice.value;
            info.titleStyle = R.style.SmallTextStyleBlack;
            clickable = false;
            break;
          }
          case status: {
            info.title = context.getString(R.string.status);
            info.statusIcon = R.drawable.cloud_extension;

            // The subtitle and indicator are set only when the connected state is known; otherwise
            // the row shows just its title.
            if (nodeServer != null && nodeServer.settings != null && nodeServer.settings.connected != null) {
              StringBuilder subtitle = new StringBuilder();

              if (nodeServer.settings.connected) {
                subtitle.append("Connected");
                info.indicatorType = 9;
              } else {
                subtitle.append("Disconnected");
                info.indicatorType = 10;
              }

              // Any notice replaces the connected or disconnected indicator with a third value,
              // while the subtitle still reports the connection state.
              if(nodeServer.settings != null && nodeServer.settings.notices != null && nodeServer.settings.notices.size() > 0){
                info.indicatorType = 11;
              }

              info.subtitle = subtitle.toString();
            }

            info.titleStyle = R.style.SmallTextStyleBlack;

            break;
          }
          case configuration: {
            info.title = context.getString(R.string.configuration);
            info.statusIcon = R.drawable.settings_accent;
            info.indicatorType = 12;
            info.subtitle = "Custom and Advanced Configuration";
            info.titleStyle = R.style.SmallTextStyleGray;
            break;
          }
          default: info.title = context.getString(R.string.unknown);
        }

        if (clickable) {
          info.clickable = true;
          info.chevronVisible = true;
          info.trailingIcon = R.drawable.chevron_right;
          info.selectable = true;
        } else {
          info.clickable = false;
          info.selectable = false;
        }

        NodeListHolder nlHolder = (NodeListHolder) holder;
        nlHolder.bind(info, item, fragment.listHelper);

        break;
      }
      case Start:
      case Stop:
      case Update:
      case Delete: {
        // The enum constant's name doubles as the button text, so renaming Start, Stop, Update or
        // Delete changes what the user sees.
        String label = section.name();

        ButtonItemHolder buttonItem = (ButtonItemHolder) holder;
        NodeServerClickListener listener = fragment.listHelper;

        // Every view that may receive the tap carries the same Quad, because the listener reads
        // the section from the tag of the clicked view.
        buttonItem.itemView.setTag(item);

        buttonItem.labelButton.setOnClickListener(listener);
        buttonItem.labelButton.setTag(item);

        buttonItem.menuButton.setOnClickListener(listener);
        buttonItem.menuButton.setTag(item);

        buttonItem.editButton.setOnClickListener(listener);
        buttonItem.editButton.setTag(item);

        buttonItem.moveButton.setOnClickListener(listener);
        buttonItem.moveButton.setTag(item);

        buttonItem.labelButton.setText(label);
        buttonItem.menuButton.setVisibility(View.GONE);
        buttonItem.moveButton.setVisibility(View.GONE);
        buttonItem.editButton.setVisibility(View.GONE);

        break;
      }
      default :
        Log.v(tag, "Could not match holder Type");
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return EnumMappings.createViewHolder(viewType, parent);
  }
}
