/*
 * Long-click listener for one photo row in the arrange list: it starts a manual drag of that row's
 * view holder through the activity's ItemTouchHelper.
 */
package app.editor.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garlevan.videomaker.Activity.EROArrangePhotosActivity;

import java.util.Objects;

public final class DragLongClickListener implements View.OnLongClickListener {
    public final EROArrangePhotosActivity.ArrangePhotoAdapter holder;
    public final EROArrangePhotosActivity.ArrangePhotoAdapter.PhotoViewHolder viewHolder;

    @Override
    public final boolean onLongClick(View view) {
        EROArrangePhotosActivity.ArrangePhotoAdapter holder = this.holder;
        RecyclerView.ViewHolder viewHolder = this.viewHolder;
        EROArrangePhotosActivity activity = holder.activity;
        // Throws NullPointerException at once if the adapter has no activity, before any drag is
        // tried.
        Objects.requireNonNull(activity);

        // Any exception from startDrag is printed and swallowed, so a failed drag never crashes
        // the list.
        try {
            // startDrag checks the callback's drag flags and that the item sits in the helper's
            // RecyclerView before it selects the holder for dragging.
            activity.touchHelper.startDrag(viewHolder);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning true marks the long press as consumed, so no ordinary click fires when the
        // finger lifts.
        return true;
    }

    public DragLongClickListener(EROArrangePhotosActivity.ArrangePhotoAdapter holder,
                                 EROArrangePhotosActivity.ArrangePhotoAdapter.PhotoViewHolder viewHolder) {
        this.holder = holder;
        this.viewHolder = viewHolder;
    }
}
