/*
 * Shows the photo editor's four adjustments as text-only rows in a RecyclerView and keeps track of
 * which one is selected. The constructor fills items with each adjustment's minimum, origin and
 * maximum. Binding paints the row at selectedIndex white and every other row gray. A tap stores
 * the row's position as selectedIndex, hands that item to the editor activity's onAdjustSelected
 * and redraws all rows. Because items and selectedIndex are public, the seek bar listener reads
 * the current item straight from them.
 */
package adjust;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.Activity.EditImageActivity;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

/**
 * The adjustments of the photo editor (brightness, contrast, saturation, sharpen). Each item is
 * one step of filterConfig; the seek bar moves the selected one between its min and max.
 */
public class AdjustAdapter extends RecyclerView.Adapter<AdjustAdapter.AdjustHolder> {
    // {0}..{3} are the items' starting values, in list order.
    public String filterConfig = "@adjust brightness {0} @adjust contrast {1} @adjust saturation {2} @adjust sharpen {3}";
    public final Context context;
    public EditImageActivity listener;
    public List<AdjustItem> items = new ArrayList<>();
    /**
     * Starts at 0, so Brightness is drawn as selected before any tap.
     */
    public int selectedIndex;

    public AdjustAdapter(Context context, EditImageActivity listener) {
        this.context = context;
        this.listener = listener;
        // The first argument is the item's index, which the seek bar listener passes to
        // setFilterIntensityForIndex. It equals the list position and the step's place in
        // filterConfig.
        items.add(new AdjustItem(0, "Brightness", -1.0f, 0.0f, 1.0f));
        items.add(new AdjustItem(1, "Contrast", 0.1f, 1.0f, 3.0f));
        items.add(new AdjustItem(2, "Saturation", 0.0f, 1.0f, 3.0f));
        // The origin is not always the midpoint of the range. Sharpen's 0 sits near the bottom of
        // -1..10, which is why the slider mapping is split at 0.5.
        items.add(new AdjustItem(3, "Sharpen", -1.0f, 0.0f, 10.0f));
    }

    @Override
    public AdjustHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The shared tool-row layout is reused, and the holder hides its icon.
        return new AdjustHolder(StringUtils.inflate(parent, R.layout.row_editing_tools_1, parent, false));
    }

    @Override
    public void onBindViewHolder(AdjustHolder holder, int position) {
        holder.label.setText(items.get(position).name);
        holder.label.setTextColor(position == selectedIndex ? Color.WHITE : Color.GRAY);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class AdjustItem {
        public final int index;
        public final String name;
        public final float minValue, originValue, maxValue;
        /**
         * Starts at the origin and is overwritten by the seek bar listener as the bar moves.
         */
        public float intensity;
        // The value written into filterConfig: the origin, where nothing changes.
        public final float value;
        // Seek bar position 0..1; the origin sits in the middle.
        public float sliderPosition = 0.5f;

        public AdjustItem(int index, String name, float minValue, float originValue, float maxValue) {
            this.index = index;
            this.name = name;
            this.minValue = minValue;
            this.originValue = originValue;
            this.maxValue = maxValue;
            this.intensity = originValue;
            this.value = originValue;
        }
    }

    public class AdjustHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView label;

        public AdjustHolder(View itemView) {
            super(itemView);
            ImageView icon = itemView.findViewById(R.id.imgToolIcon);
            icon.setVisibility(View.GONE);
            label = itemView.findViewById(R.id.txtTool);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            selectedIndex = getAdapterPosition();
            listener.onAdjustSelected(items.get(selectedIndex));
            // Rebinds every row, so the previous selection turns gray and the new one turns white.
            notifyDataSetChanged();
        }
    }
}
