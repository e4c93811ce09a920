/*
 * Maps a tapped row of the section picker to the action id the dialog returns. Each row view
 * carries a Quad tag. Its top field is read as the section id and its right field as the row
 * index, matching what SectionAdapter reads when binding. The row index is decoded into a
 * SectionAction, and that action's id goes to returnResult. If the section or action is unmatched,
 * a message is shown and no result is returned.
 */
package section.picker;

import android.util.Log;
import android.view.View;

import app.util.MainThreadRunner;
import app.util.Quad;

// Forwards the action of a clicked row to the dialog
public class RowClickListener implements View.OnClickListener {
    
    public RowClickListener(final SectionPickerDialogFragment owner) {
        // property initialisation
        this.tag = RowClickListener.class.getSimpleName();
        this.owner = owner;
    }
    
    @Override
    public void onClick(final View view) {
        Quad clickedItem = (Quad) view
                .getTag();
        SectionAdapter.SectionType clickedItemSection =
                SectionAdapter.SectionType.fromId(
                        clickedItem.top
                );
        Log.v(this.tag, "view clicked. Section: " + clickedItemSection + ". Row: " + clickedItem.right);
        view.getId();
        // Every branch that reaches returnResult assigns an action id first, so -99 itself is
        // never returned.
        int position = -99;
        
        switch (clickedItemSection) {
            case initial:
                SectionAdapter.SectionAction action = SectionAdapter.SectionAction.fromId(
                        clickedItem.right
                );
            
                switch (action) {
                    case edit:
                    case delete:
                    case moveToFolder:
                    case moveItem:
                        // The result is the action id itself; for example, a tap on row 2 gives
                        // moveToFolder, and 2 is stored under the section number key by
                        // DelayedResultRunnable.
                        position = action.id;
                        break;
                    default:
                        MainThreadRunner.runOnMainWithListener(
                                "Could not match Edit Type Enum",
                                this.owner.requireContext(),
                                null
                        );
                        return;
                }
                break;
            default:
                MainThreadRunner.runOnMainWithListener(
                        "Could not match Section Enum",
                        this.owner.requireContext(),
                        null
                );
        
                return;
        }
        
        this.owner.returnResult(position);
    }
    
    // instance data
    public final String tag;
    
    public SectionPickerDialogFragment owner;
}
