/*
 * Drives drag-and-drop reordering of the favorites list through ItemTouchHelper. Each row's view
 * tag is a Quad: top holds the section code and right holds the row's index in fragment.favorites.
 * Only user-section rows can be dragged. While dragging, onMove and canDropOver record the dragged
 * and target Quads and tint the row blue over a same-section target or red otherwise. When the
 * drag ends, clearView compares the two rows' sequence numbers; if they differ, it starts a
 * SequenceReorderTask on a new thread, and it always drops the recorded pair.
 */
package app.favorites.actions;

import android.graphics.Color;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.task.DeviceStore;
import app.task.SequenceReorderTask;
import app.util.Quad;

import com.telrenix.udmobile.activities.mainActivity.favorites.favoritesFragment.FavoritesFragment;

public class FavoritesDragCallback extends ItemTouchHelper.Callback {
    public final String tag = FavoritesDragCallback.class.getSimpleName();
    /**
     * The dragged row and drop target recorded for the current gesture. Both are null when no
     * valid pair is held, and clearView then skips the reorder.
     */
    public Quad dragged, target;
    public final FavoritesFragment fragment;


    @Override
    public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder dragged, @NonNull RecyclerView.ViewHolder target) {
        // used to change color under Dragged Item
        final Quad draggedQuad   = (Quad) dragged.itemView.getTag();
        final Quad targetQuad = (Quad) target.itemView.getTag();
        // A same-section target is a valid drop. canDropOver records a pair only when none is
        // held, while onMove overwrites it on every move. A target in another section clears the
        // pair.
        if(draggedQuad.top == targetQuad.top) {
            dragged.itemView.setBackgroundColor(Color.BLUE);
            if(this.dragged == null || this.target == null) {
                this.dragged    = (Quad)dragged.itemView.getTag();
                Log.v(tag, "onMove Dragged.  Section: " + this.dragged.top + ". Row: " + this.dragged.right);
                this.target    = (Quad)target.itemView.getTag();
                Log.v(tag, "onMove Target.  Section: " + this.target.top + ". Row: " + this.target.right);
            }
            return true;
        }
        dragged.itemView.setBackgroundColor(Color.RED);
        this.dragged = this.target = null;
        return false;
    }

    public FavoritesDragCallback(@NonNull FavoritesFragment f) {
        super();
        fragment = f;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        Log.v(tag, "clearView");
        viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);

        if(dragged == null || target == null) {
            Log.v(tag, "old or new position is null");
        }
        else {
            // fromTypeId maps the dragged row's section code. Only the user section can lead to a
            // reorder; other sections just log.
            app.favorites.actions.FavoriteSection section = app.favorites.actions.FavoriteSection.fromTypeId(dragged.top);
            long oldSequence = 0;
            switch(section) {
                case user:
                    oldSequence = fragment.favorites.get(dragged.right).command.sequence;
                    if(dragged.top != target.top) {
                        Log.v(tag, "Items are not in the same section");
                    }
                    else {
                        switch(section) {
                            case user:
                                // Nothing is sent when both rows have the same sequence. For
                                // example, dragging the command with sequence 3 onto the row with
                                // sequence 7 starts a task with the dragged command's id, old
                                // value 3 and new value 7.
                                if(oldSequence != (long)fragment.favorites.get(target.right).command.sequence) {
                                    switch(section) {
                                        case user:
                                            final long oldSize = (long)fragment.favorites.get(dragged.right).command.sequence;
                                            final long id = (long)fragment.favorites.get(dragged.right).command.id;
                                            final long newSize = (long)fragment.favorites.get(target.right).command.sequence;
                                            // The same key is passed to the SequenceReorderTask,
                                            // which ties the task's result to this loading flag.
                                            fragment.loadingIndicator.setFlagDeferred("changeFavoritesSequence", true);
                                            // reorder the favorite on a background thread
                                            FavoritesViewModel model = fragment.viewModel;
                                            DeviceStore store = model.repository;
                                            LocalCredentialsListener listener = new LocalCredentialsListener(model);
                                            SequenceReorderTask task = new SequenceReorderTask(store, "changeFavoritesSequence", id, oldSize, newSize, listener);
                                            new Thread(task).start();
                                            break;
                                        default:
                                            Log.v(tag, "could not match section enum");
                                    }
                                }
                                break;
                            default:
                                Log.v(tag, "could not match position");
                        }
                    }
                    break;
                default:
                    Log.v(tag, "could not match position");
            }
            // Clearing the pair makes the next gesture start with nothing recorded.
            dragged = target = null;
        }
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        Quad quad = (Quad) viewHolder.itemView.getTag();
        app.favorites.actions.FavoriteSection section = app.favorites.actions.FavoriteSection.fromTypeId(quad.top);
        switch(section) {
            case user:
                // User rows can be dragged in all four directions. Only drag flags are built, so
                // swiping is never enabled.
                return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        }
        // Rows of any other section get no flags and cannot be picked up.
        return 0;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder dragged, @NonNull RecyclerView.ViewHolder target) {
        this.dragged    = (Quad)dragged.itemView.getTag();
        Log.v(tag, "onMove Dragged.  Section: " + this.dragged.top + ". Row: " + this.dragged.right);
        this.target    = (Quad)target.itemView.getTag();
        Log.v(tag, "onMove Target.  Section: " + this.target.top + ". Row: " + this.target.right);
        final int fromPos = dragged.getAdapterPosition();
        final int toPos = target.getAdapterPosition();
        // Only the adapter is told about the move; fragment.favorites keeps its order. Returning
        // false tells ItemTouchHelper the move was not applied, so the stored order changes only
        // through the task started in clearView.
        fragment.favoritesAdapter.notifyItemMoved(fromPos, toPos);

        return false;

    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
       switch(actionState) {
           case ItemTouchHelper.ACTION_STATE_IDLE:
               Log.v(tag, "Action State Idle.");
               break;
           case ItemTouchHelper.ACTION_STATE_SWIPE:
               Log.v(tag, "Action State SWIPE");
               break;
           case ItemTouchHelper.ACTION_STATE_DRAG:
               if(viewHolder != null) {
                   // Tints the row that was picked up; clearView sets it back to transparent when
                   // it is released.
                   viewHolder.itemView.setBackgroundColor(Color.BLUE);
                   final Quad quad = (Quad) viewHolder.itemView.getTag();
                   Log.v(tag, "Action State drag.  Section: " + quad.top + ". Row: " + quad.right);
               }
               break;
           default:
               Log.v(tag, "Action State not handled");
       }
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        Log.v(tag, "Item Swiped: " + i);
    }
}
