package app.editor.ui;

import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garlevan.videomaker.Activity.EROArrangePhotosActivity;
import touch.DragTouchHelper;

import java.util.Objects;

/**
 * Starts dragging a photo on long press.
 */
public final class DragLongClickListener implements View.OnLongClickListener {
    public final EROArrangePhotosActivity.ArrangePhotoAdapter holder;
    public final EROArrangePhotosActivity.ArrangePhotoAdapter.PhotoViewHolder viewHolder;

    @Override
    public final boolean onLongClick(View view) {
        EROArrangePhotosActivity.ArrangePhotoAdapter holder = this.holder;
        RecyclerView.ViewHolder viewHolder = this.viewHolder;
        EROArrangePhotosActivity d1 = (EROArrangePhotosActivity) holder.context;
        Objects.requireNonNull(d1);

        try {
            DragTouchHelper f = d1.touchHelper;
            boolean canDrag;
            // Only bits 16 to 23 of the movement flags are tested, and any set bit allows the
            // drag.
            if ((f.callback.getMovementFlags(f.recyclerView, viewHolder) & 16711680) != 0) {
                canDrag = true;
            } else {
                canDrag = false;
            }

            if (canDrag) {
                View itemView = viewHolder.itemView;
                // Views not attached directly to the helper's RecyclerView are ignored.
                if (itemView.getParent() == f.recyclerView) {
                    VelocityTracker vt = f.velocityTracker;
                    // The previous tracker is recycled before a new one is obtained, so only one
                    // is held. The drag offsets restart at zero.
                    if (vt != null) {
                        vt.recycle();
                    }

                    f.velocityTracker = VelocityTracker.obtain();
                    f.dy = 0.0F;
                    f.dx = 0.0F;
                    f.select(viewHolder, 2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Always consumes the long press, even when no drag starts or an exception was printed.
        return true;
    }

    public DragLongClickListener(EROArrangePhotosActivity.ArrangePhotoAdapter holder,
                                 EROArrangePhotosActivity.ArrangePhotoAdapter.PhotoViewHolder viewHolder) {
        this.holder = holder;
        this.viewHolder = viewHolder;
    }
}
