/*
 * Shows one preview bitmap per filter and applies a filter to the shared photoEditorView when its
 * preview is tapped. bitmaps and filters are parallel lists indexed by position: the row count
 * comes from bitmaps, and the name and config come from filters. selectedPos marks the bordered
 * preview. A tap updates it, applies the config, resets the intensity bars on the host
 * EditImageActivity and redraws every row.
 */
package app.editor.panels;

import static com.garlevan.videomaker.Activity.EditImageActivity.photoEditorView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.attrs.DisplayUtils;
import callbacks.FilterListener;
import filters.FilterUtils;

import com.ero.magicvideo.videomaker.R;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.garlevan.videomaker.Activity.EditImageActivity;

import java.util.List;

import util.StringUtils;
import tools.EditingToolType;

/**
 * Adapter — RecyclerView adapter for filter previews.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    /**
     * Position of the bordered preview. It starts at 0, so the first preview is marked before any
     * tap.
     */
    public int selectedPos = 0;
    /**
     * 2dp converted to pixels once, used as the border width of every row.
     */
    public final int borderWidth;
    public final List<Bitmap> bitmaps;
    public FilterListener listener;
    public final Context context;
    /**
     * Must hold at least as many entries as bitmaps, because bind and click index it with
     * positions counted from bitmaps.
     */
    public List<FilterUtils.FilterBean> filters;

    public FilterAdapter(List<Bitmap> bitmaps, FilterListener listener, Context context, List<FilterUtils.FilterBean> filters) {
        this.listener = listener;
        this.bitmaps = bitmaps;
        this.context = context;
        this.filters = filters;
        borderWidth = DisplayUtils.dpToPx(context, 2);
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(StringUtils.inflate(parent, R.layout.row_filter_view, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {

        // An empty name hides the label, so the preview shows without text.
        if (filters.get(position).name.equalsIgnoreCase(""))
            holder.name.setVisibility(View.GONE);
        else {
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(filters.get(position).name);
        }
        holder.image.setImageBitmap(bitmaps.get(position));
        // This accent colour is overwritten by the selection check below, so only the selected row
        // keeps it.
        holder.image.setBorderColor(context.getResources().getColor(R.color.colorAccent));
        if (selectedPos == position)
            holder.image.setBorderColor(context.getResources().getColor(R.color.colorAccent));
        else holder.image.setBorderColor(Color.TRANSPARENT);
        holder.image.setBorderWidth(borderWidth);
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }


    public class FilterViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView image;
        public TextView name;

        public FilterViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgFilterView);
            name = itemView.findViewById(R.id.txtFilterName);
            ConstraintLayout wrap = itemView.findViewById(R.id.wrapFilterItem);
            itemView.setOnClickListener(v -> {
                // A tap while a layout is pending has no position (NO_POSITION) and is dropped.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                selectedPos = getAdapterPosition();
                String config = filters.get(selectedPos).config;
                // listener is cast to EditImageActivity, so the adapter must be built with that
                // activity as its listener.
                EditImageActivity activity = (EditImageActivity) listener;
                photoEditorView.setFilterEffect(config);
                // Every tap resets the filter bar to 100 and the overlay bar to 70. Under the
                // OVERLAY tool, the GL intensity is also set to 0.7 at once.
                activity.filterIntensitySeekBar.setProgress(100);
                activity.overlayIntensitySeekBar.setProgress(70);
                if (activity.currentTool == EditingToolType.OVERLAY)
                    photoEditorView.getGLSurfaceView().setFilterIntensity(0.7f);
                // Rebinds every row, so the border leaves the old selection and marks the new one.
                notifyDataSetChanged();
            });

        }
    }
}
