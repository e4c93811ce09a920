/*
 * Renders each ProgramRecord as a parameter row showing its name, current value and unit label.
 * For enabled records the unit label is hidden, and a button showing the unit name is inflated
 * into a placeholder layout. That button is wired to ItemClickForwarder, so a tap on it reaches
 * the list's item click listener with the button as the clicked view. For disabled records the
 * unit label stays visible and the placeholder is emptied.
 */
package app.editor.pickers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.editor.range.EditorRange;
import app.program.model.ProgramRecord;

import com.telrenix.udmobile.R;

import java.util.ArrayList;

public class ParamArrayAdapter extends ArrayAdapter<ProgramRecord> {
    public ParamArrayAdapter(Context context, ArrayList<ProgramRecord> values) {
        super(context, 0, values);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProgramRecord record = getItem(position);

        if (convertView == null) {
            // Recycled rows are reused as they are, so both branches below reset the label's
            // visibility and the placeholder's children to clear state left over from an earlier
            // position.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.cell_accepts_parameter, parent, false);
        }

        EditorRange editorRange = record.type;

        TextView textViewProgramName = convertView.findViewById(R.id.text_view_control_name);
        TextView textViewValue = convertView.findViewById(R.id.text_view_value);
        TextView textViewUomName = convertView.findViewById(R.id.text_view_uom_name);
        LinearLayout linearLayoutInflate = convertView.findViewById(R.id.linear_layout_inflate_here);

        Button defaultButton;

        String paramName = record.programName;
        String paramValue = null;
        String uomStatus = record.status;
        String uomName = null;

        // The literal text "NULL" is treated like a missing name, and the name view is left empty.
        if (paramName == null || paramName.isEmpty() || paramName.equals("NULL")) {
            paramName = null;
        }

        // The value shown is lastRunTime when it is non-empty, otherwise nextRunTime as text. For
        // example, lastRunTime "" with nextRunTime 42 shows "42", and if both are missing nothing
        // is shown.
        if (record.lastRunTime == null || record.lastRunTime.isEmpty()) {
            if (record.nextRunTime != null) {
                paramValue = String.valueOf(record.nextRunTime);
            } else {
                paramValue = null;
            }
        } else {
            paramValue = record.lastRunTime;
        }

        if (uomStatus == null || uomStatus.isEmpty()) {
        }


        // The unit name is shown only when the record has a range with a non-empty display name.
        if (editorRange != null && editorRange.uomValue.displayName != null && !editorRange.uomValue.displayName.isEmpty()) {
            uomName = editorRange.uomValue.displayName;
        } else {
            uomName = null;
        }

        textViewProgramName.setText(paramName);
        textViewValue.setText(paramValue);
        textViewUomName.setText(uomName);

        if (record.isEnabled) {
            textViewUomName.setVisibility(View.GONE);

            // Clearing first keeps a recycled row from ending up with a second button.
            linearLayoutInflate.removeAllViews();
            LayoutInflater layoutInflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            linearLayoutInflate.addView(layoutInflater.inflate(R.layout.button_item_mixed_text_right_side, null));

            // The lookup searches the whole row and finds the button that was just inflated into
            // the placeholder.
            defaultButton = convertView.findViewById(R.id.button_default);

            defaultButton.setText(uomName);
            // ItemClickForwarder reads these two tags back, the position as an Integer and the id
            // as a Long.
            defaultButton.setTag(R.string.position, position);
            defaultButton.setTag(R.string.id, record.ownerId);
            defaultButton.setOnClickListener(new ItemClickForwarder(convertView));
        } else {
            textViewUomName.setVisibility(View.VISIBLE);
            // Disabled rows drop any button that was left over from recycling.
            linearLayoutInflate.removeAllViews();
        }

        // Return the completed view to render on screen
        return convertView;
    }
}
