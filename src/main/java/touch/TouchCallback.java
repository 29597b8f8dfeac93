/*
 * Bridges ItemTouchHelper drag gestures to an ItemTouchAdapter. Each step across another item
 * calls onItemMove with both adapter positions, and the end of the interaction calls onItemDrop.
 * TouchViewHolder items are told when they are picked up and when they are released, so they can
 * change their look.
 */
package touch;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-to-reorder for a grid: items move in all four directions, swiping does nothing. A drag is
 * started by ItemTouchHelper.startDrag from the item's long-click listener.
 */
public class TouchCallback extends ItemTouchHelper.Callback {
    public final ItemTouchAdapter adapter;

    public TouchCallback(ItemTouchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag in all four directions suits a grid. The swipe flags are 0, so onSwiped is never
        // reached.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long-press dragging is off, so a drag starts only when code calls startDrag.
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the item moved, so it keeps the positions in step
        // with the adapter on later moves.
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The idle state means the drag ended; only drag and swipe states mark a holder as
        // selected.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof TouchViewHolder) {
            ((TouchViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof TouchViewHolder) {
            ((TouchViewHolder) viewHolder).onItemClear();
        }
        // Runs after the holder's look is cleared, each time ItemTouchHelper finishes with a
        // holder.
        adapter.onItemDrop();
    }
}
