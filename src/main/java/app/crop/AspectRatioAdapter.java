/*
 * Shows a horizontal list of crop ratios, each row with an optional icon and label, and tracks the
 * row last tapped. A tap stores the row's index and ratio, passes the ratio to the listener and
 * rebinds every row so that only the new choice gets the selected background. The labels, icons
 * and ratios arrays are read by the same position, so they must stay in step.
 */
package app.crop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ero.magicvideo.videomaker.R;

import java.util.Arrays;
import java.util.List;

import ratio.Ratio;
import util.StringUtils;

public class AspectRatioAdapter extends RecyclerView.Adapter<AspectRatioAdapter.AspectViewHolder> {
    public List<AspectRatio> ratios;
    public String[] labels;
    public Integer[] icons;
    public AspectRatio selectedRatio;
    public OnRatioSelectedListener listener;
    /**
     * Starts at -1, so no row carries the selected background until the first tap.
     */
    public int selectedIndex = -1;
    /**
     * Static, so every adapter shares it; the no-argument constructor clears it and the crop
     * screen's listener sets it, after which the blank-label row is no longer drawn as selected by
     * default.
     */
    public static boolean ratioPicked;

    public interface OnRatioSelectedListener {
        void onRatioSelected(Ratio aspectRatio);
    }

    public class AspectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView previewImage;
        public ImageView iconImage;
        public LinearLayout dataLayout;
        public TextView ratioText;

        public AspectViewHolder(View itemView) {
            super(itemView);
            previewImage = (ImageView) itemView.findViewById(R.id.aspect_ratio_preview);
            iconImage = (ImageView) itemView.findViewById(R.id.img_icon);
            ratioText = (TextView) itemView.findViewById(R.id.txt_ratio);
            dataLayout = (LinearLayout) itemView.findViewById(R.id.lnr_data);
            previewImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            try {
                // Tapping the row that is already selected does nothing, and the listener is not
                // called again.
                if (selectedIndex != getAdapterPosition()) {
                    selectedIndex = getAdapterPosition();
                    selectedRatio = ratios.get(getAdapterPosition());
                    selectedIndex = getAdapterPosition();
                    if (listener != null) {
                        listener.onRatioSelected(selectedRatio);
                    }
                    // Every row is rebound because both the old and the new selection change
                    // background.
                    AspectRatioAdapter.this.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public AspectRatioAdapter(boolean include) {
        labels = new String[]{"1:1", "4:3", "3:4", "5:4", "4:5", "3:2", "2:3", "9:16", "16:9"};
        // A zero means no icon, and onBindViewHolder then leaves the icon view hidden.
        icons = new Integer[]{R.drawable.insta, R.drawable.ratio_fb, 0, 0, R.drawable.insta, 0, 0, 0, 0};
        ratios = Arrays.asList(new AspectRatio[]{new AspectRatio(1, 1), new AspectRatio(4, 3), new AspectRatio(3, 4), new AspectRatio(5, 4), new AspectRatio(4, 5), new AspectRatio(3, 2), new AspectRatio(2, 3), new AspectRatio(9, 16), new AspectRatio(16, 9)});
        selectedRatio = ratios.get(0);
    }
    public AspectRatioAdapter() {
        // The leading blank label, crop_free icon and 10:10 ratio form the free-crop entry, which
        // the crop screen treats as free cropping.
        labels = new String[]{"", "1:1", "4:3", "3:4", "5:4", "4:5", "3:2", "2:3", "9:16", "16:9"};
        icons = new Integer[]{R.drawable.crop_free, R.drawable.insta, R.drawable.ratio_fb, 0, 0, R.drawable.insta, 0, 0, 0, 0};
        ratios = Arrays.asList(new AspectRatio[]{new AspectRatio(10, 10), new AspectRatio(1, 1), new AspectRatio(4, 3), new AspectRatio(3, 4), new AspectRatio(5, 4), new AspectRatio(4, 5), new AspectRatio(3, 2), new AspectRatio(2, 3), new AspectRatio(9, 16), new AspectRatio(16, 9)});
        selectedRatio = ratios.get(0);
        ratioPicked = false;
    }

    @Override
    public AspectRatioAdapter.AspectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AspectRatioAdapter.AspectViewHolder(StringUtils.inflate(parent, R.layout.item_aspect_ratio, parent, false));
    }

    @Override
    public void onBindViewHolder(AspectRatioAdapter.AspectViewHolder adjustHolder, int position) {
        // Holders are reused, so every view is hidden first and only what this position needs is
        // shown again; otherwise a recycled row could keep an earlier icon or label.
        adjustHolder.iconImage.setVisibility(View.GONE);
        adjustHolder.dataLayout.setVisibility(View.GONE);
        adjustHolder.ratioText.setVisibility(View.GONE);
        if (position == 0 && labels.length > 10) {
            adjustHolder.previewImage.setImageResource(icons[position]);
            return;
        }
        if (position == this.selectedIndex) {
            adjustHolder.dataLayout.setBackgroundResource(R.drawable.crop_bg_select);
        } else {
            adjustHolder.dataLayout.setBackgroundResource(R.drawable.crop_bg);
        }
        adjustHolder.dataLayout.setVisibility(View.VISIBLE);
        if (icons[position] != 0) {
            adjustHolder.iconImage.setVisibility(View.VISIBLE);
            adjustHolder.iconImage.setImageResource(icons[position]);
        }
        if (!labels[position].equalsIgnoreCase("")) {
            adjustHolder.ratioText.setVisibility(View.VISIBLE);
            adjustHolder.ratioText.setText(labels[position]);
        }
        else if(!ratioPicked) {
            adjustHolder.dataLayout.setBackgroundResource(R.drawable.crop_bg_select);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from labels alone, so icons and ratios need at least as many entries or
        // binding a row fails with an index error.
        return labels.length;
    }
}
