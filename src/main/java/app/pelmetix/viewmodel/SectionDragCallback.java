/*
 * Handles drag-to-reorder in the dashboard list through ItemTouchHelper. While a row is dragged,
 * onMove and canDropOver record the dragged and target rows' Quad tags in draggedItem and
 * targetItem, and canDropOver accepts only targets in the same section. On release, clearView
 * reads both rows' col_sequence from the status or accepts cursor and, when the values differ,
 * starts a reorder task on a new thread. The pair is state shared across these callbacks, and
 * clearView resets it after a drop. Every row's tag must be a Quad whose top is the section code
 * and whose right is the row within that section.
 */
package app.pelmetix.viewmodel;

import android.graphics.Color;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.nodestatus.SequenceReorderTask;
import app.util.Quad;

import com.telrenix.udmobile.activities.mainActivity.nodes.pelmeTix.PelmeTix;

public class SectionDragCallback extends ItemTouchHelper.Callback{

        public final String logTag = SectionDragCallback.class.getSimpleName();
        public final PelmeTix dashboard;
        /**
         * Last dragged and target pair recorded during the current drag; null between drags and
         * after a cross-section hover.
         */
        public Quad draggedItem;
        public Quad targetItem;

        public SectionDragCallback(PelmeTix dashboard) {
            this.dashboard = dashboard;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // The row tag must be a Quad; a missing or foreign tag fails here before any flags are
            // computed.
            PelmeTixAdapter.SectionType section = PelmeTixAdapter.SectionType.fromCode(((Quad) viewHolder.itemView.getTag()).top);
            int flags;
            //sections with ordinal 0, 2 and 3 cannot be moved
            switch (section.ordinal()) {
                case 0:
                case 2:
                case 3:
                    flags = 0;
                    break;
                default:
                    //drag up or down
                    flags = 196608;
                    break;
            }
            return flags;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            // Stores the pair on every hover, so the last pair wins. Stored sequences are only
            // rewritten later, in clearView.
            int fromPosition = current.getAdapterPosition();
            int toPosition = target.getAdapterPosition();

            draggedItem = (Quad) current.itemView.getTag();
            Log.v(logTag, "onMove Dragged.  Section: " + draggedItem.top  + ". Row: " + draggedItem.right);

            targetItem = (Quad) target.itemView.getTag();
            Log.v(logTag, "onMove Target.  Section: " + targetItem.top  + ". Row: " + targetItem.right);

            // Only the displayed rows move and no data changes here; the false result tells
            // ItemTouchHelper the item was not moved, so onMoved is not called.
            dashboard.dashboardAdapter.notifyItemMoved(fromPosition, toPosition);

            return false;
        }

        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            Quad currentItem = (Quad) current.itemView.getTag();
            Quad targetItem = (Quad) target.itemView.getTag();
            // Only rows with the same section code accept a drop; the dragged row turns blue over
            // an allowed target and red over a rejected one.
            boolean accept = currentItem.top == targetItem.top;

            if(accept) {
                current.itemView.setBackgroundColor(Color.BLUE);

                // Seeds the pair only when onMove has not stored one yet. A pair already stored by onMove is
                // kept.
                if(draggedItem == null || this.targetItem == null) {
                    draggedItem = (Quad) current.itemView.getTag();
                    Log.v(logTag, "onMove Dragged.  Section: " + draggedItem.top + ". Row: " + draggedItem.right);

                    this.targetItem = (Quad) target.itemView.getTag();
                    Log.v(logTag, "onMove Target.  Section: " + this.targetItem.top + ". Row: " + this.targetItem.right);
                }

            } else {
                // A hover across sections clears the pair. Unless a later hover sets it again,
                // clearView then writes nothing.
                current.itemView.setBackgroundColor(Color.RED);
                draggedItem = null;
                this.targetItem = null;
            }

            return accept;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

            switch (actionState) {
                case 0:
                    Log.v(logTag, "Action State Idle.");
                    break;

                case 2:
                    // viewHolder may be null in this callback, hence the check.
                    if(viewHolder != null) {

                        viewHolder.itemView.setBackgroundColor(Color.BLUE);

                        // This local shadows the field, so picking up a row only logs it and does
                        // not seed the pair.
                        Quad draggedItem = (Quad) viewHolder.itemView.getTag();
                        Log.v(logTag, "Action State drag.  Section: " + draggedItem.top  + ". Row: " + draggedItem.right);
                    }
                    break;

                case 1:
                    Log.v(logTag, "Action State SWIPE not handled");
                    break;

                default:
                    Log.v(logTag, "Action State not handled");
                    break;
            }
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);

            // Removes the blue or red tint left by canDropOver and onSelectedChanged.
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);

            // Without a full pair, no sequence is written and the adapter only gets notifyDataSetChanged().
            if(draggedItem == null || this.targetItem == null) {
                // Reached when no same-section target was recorded; the full refresh rebinds from
                // unchanged data, putting back rows that onMove shifted on screen.
                dashboard.dashboardAdapter.notifyDataSetChanged();
                return;
            }

            // Each return path from here on resets the pair, so the next drag starts without a
            // stale target.
            PelmeTixAdapter.SectionType section = PelmeTixAdapter.SectionType.fromCode(draggedItem.top);

            //startPosition
            int startSequence;
            long toChange;

            //section ordinal 1 reads the status cursor, ordinal 6 the accepts cursor
            switch(section.ordinal()) {
                case 1:

                    dashboard.statusCursor.moveToPosition(draggedItem.right);
                    startSequence = dashboard.statusCursor.getInt(dashboard.statusCursor.getColumnIndexOrThrow("col_sequence"));

                    break;

                case 6:

                    dashboard.acceptsCursor.moveToPosition(draggedItem.right);
                    startSequence = dashboard.acceptsCursor.getInt(dashboard.acceptsCursor.getColumnIndexOrThrow("col_sequence"));

                    break;

                //should not be getting to this state
                default:
                    // Drops in any other section write nothing.
                    Log.v(logTag, "could not match position");
                    draggedItem = null;
                    targetItem = null;
                    return;
            }

                if(draggedItem.top != targetItem.top) {
                    Log.v(logTag, "Items are not in the same section");
                    draggedItem = null;
                    targetItem = null;
                    return;
                }

            // endSequence is read from the target row of the same cursor that gave startSequence.
            int endSequence;
                switch(section.ordinal()) {

                    case 1:
                        dashboard.statusCursor.moveToPosition(targetItem.right);
                        endSequence = dashboard.statusCursor.getInt(dashboard.statusCursor.getColumnIndexOrThrow("col_sequence"));

                        break;

                    case 6:
                        dashboard.acceptsCursor.moveToPosition(targetItem.right);
                        endSequence = dashboard.acceptsCursor.getInt(dashboard.acceptsCursor.getColumnIndexOrThrow("col_sequence"));

                        break;

                    default:
                        Log.v(logTag, "could not match position");
                        draggedItem = null;
                        targetItem = null;
                        return;
                }

                // Equal sequences write nothing. Example: dragging status row 4 (col_sequence 5,
                // _id 42) onto row 1 (col_sequence 2) starts SequenceReorderTask with 42, 5 and 2.
                if(startSequence != endSequence) {
                    switch (section.ordinal()) {
                        case 1:
                            Log.v(logTag, "Change Sequence");
                            // The cursor is moved back because the end-sequence read left it on
                            // the target row; after this branch it rests on the target row again,
                            // so other readers of statusCursor see that position.
                            dashboard.statusCursor.moveToPosition(draggedItem.right);
                            startSequence = dashboard.statusCursor.getInt(dashboard.statusCursor.getColumnIndexOrThrow("col_sequence"));
                            // The _id of the dragged row is passed to the task together with the
                            // start and end sequences.
                            toChange = dashboard.statusCursor.getLong(dashboard.statusCursor.getColumnIndexOrThrow("_id"));

                            // Always true here, since pairs from different sections already
                            // returned above.
                            if (draggedItem.top == targetItem.top) {
                                dashboard.statusCursor.moveToPosition(targetItem.right);
                                endSequence = dashboard.statusCursor.getInt(dashboard.statusCursor.getColumnIndexOrThrow("col_sequence"));

                                SequenceReorderTask reorder = new SequenceReorderTask(dashboard.requireContext(), toChange, startSequence, endSequence);
                                // The write runs on its own thread; nothing here waits for it or
                                // refreshes the adapter.
                                Thread orderThread = new Thread(reorder);
                                orderThread.start();
                            }

                            break;

                        // Same steps as ordinal 1, but against acceptsCursor and the
                        // SequenceReorderTask from node.accepts.
                        case 6:
                            Log.v(logTag, "Change Sequence");
                            dashboard.acceptsCursor.moveToPosition(draggedItem.right);
                            startSequence = dashboard.acceptsCursor.getInt(dashboard.acceptsCursor.getColumnIndexOrThrow("col_sequence"));
                            toChange = dashboard.acceptsCursor.getLong(dashboard.acceptsCursor.getColumnIndexOrThrow("_id"));

                            if (draggedItem.top == targetItem.top) {
                                dashboard.acceptsCursor.moveToPosition(targetItem.right);
                                endSequence = dashboard.acceptsCursor.getInt(dashboard.acceptsCursor.getColumnIndexOrThrow("col_sequence"));

                                node.accepts.SequenceReorderTask reorder = new node.accepts.SequenceReorderTask(dashboard.requireContext(), toChange, startSequence, endSequence);
                                Thread orderThread = new Thread(reorder);
                                orderThread.start();
                            }

                            break;

                        default:
                            Log.v(logTag, "could not match section enum");
                            break;
                    }
                }

            // Clears the pair so a later drag cannot reuse this drop's rows.
            draggedItem = null;
            targetItem = null;
        }
    }
