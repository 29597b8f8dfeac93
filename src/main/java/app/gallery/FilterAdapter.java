/*
 * Shows one cell per filter resource, each drawing the same base image from name with that
 * filter's drawable over it. A tap on a cell goes to FilterClickListener, which records the choice
 * in VideoFilterActivity's static fields and asks the adapter to redraw. Which cell is highlighted
 * is not stored in the adapter, so every bind reads it again from
 * VideoFilterActivity.lastSelected.
 */
package app.gallery;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.Activity.VideoFilterActivity;

import callback.SelectionListener;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Never assigned in this class. FilterClickListener reads it and casts it to
     * VideoFilterActivity.FilterSelectListener, so it must hold that type before any cell is
     * tapped.
     */
    public SelectionListener<Boolean, Integer, Integer> listener;
    public final Context context;
    /**
     * Drawable resource ids, one per cell. The array length is the item count, and a position
     * indexes it directly.
     */
    public final Integer[] filters;
    /**
     * Glide loads this same source into every cell's thumbnail, so all cells share one base image.
     */
    public final String name;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the inflated view to RecyclerView.
        return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_single_view, parent, false));
    }

    public FilterAdapter(Activity videoFilterActivity, Integer[] filters, String name) {
        this.context = videoFilterActivity;
        this.filters = filters;
        this.name = name;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
        Glide.with(context).load(this.name).into(filterViewHolder.thumbnailImage);
        Glide.with(context).load(this.filters[position]).into(filterViewHolder.glitchImage);
        // A new listener is built on every bind, so the position it captures matches the cell's
        // current position after recycling.
        filterViewHolder.glitchImage.setOnClickListener(new FilterClickListener(this, position));
        // The overlay follows the static lastSelected, which is shared by every instance.
        filterViewHolder.selectedOverlay.setVisibility(VideoFilterActivity.lastSelected == position ? View.VISIBLE : View.GONE);
    }


    @Override
    public int getItemCount() {
        return this.filters.length;
    }


    public static class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public ImageView glitchImage;
        public View selectedOverlay;
        public ImageView thumbnailImage;

        public FilterViewHolder(View view) {
            super(view);
            this.glitchImage = (ImageView) view.findViewById(R.id.glitchImage);
            this.thumbnailImage = (ImageView) view.findViewById(R.id.thumbnailImg);
            this.selectedOverlay = view.findViewById(R.id.viewSelected);
        }

        public void onClick(View view) {
            throw null;
        }

        public boolean onLongClick(View view) {
            throw null;
        }
    }
}
