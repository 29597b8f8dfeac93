/*
 * Shows a grid of sticker images loaded from a list of path strings and reports the tapped sticker
 * as a Bitmap through StickerListener. Binding and tapping both decode the image with
 * DisplayUtils.loadBitmap from the path at that position. So a tap hands the listener a newly
 * decoded bitmap, not the one on screen.
 */
package app.editor.panels;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.attrs.DisplayUtils;

import com.bumptech.glide.Glide;
import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.PhotoEditor.views.SquareImageView;

import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

    public Context context;
    public List<String> paths;
    public StickerListener listener;

    /**
     * paths gives both the row count and the image source of each row.
     */
    public StickerAdapter(Context context, List<String> paths, int spanCount, StickerListener listener) {
        this.context = context;
        this.paths = paths;
        this.listener = listener;
    }

    @NonNull
    @Override
    public StickerAdapter.StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sticker_item, parent, false);
        return new StickerAdapter.StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StickerAdapter.StickerViewHolder holder, int position) {
        // Decodes the bitmap during binding and gives Glide the finished Bitmap, so the decode
        // happens on each bind.
        Bitmap bitmap = DisplayUtils.loadBitmap(context, paths.get(position));
        Glide.with(context).asBitmap().load(bitmap).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public SquareImageView image;

        public StickerViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.txt_vp_item_list);
            RelativeLayout imageLayout = itemView.findViewById(R.id.sticker_wrapper);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap while a layout is pending has no position (NO_POSITION) and is dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Decodes the sticker again for the listener. listener is called without a null check,
            // so it must be set.
            listener.onStickerSelected(DisplayUtils.loadBitmap(context, paths.get(getAdapterPosition())));
        }
    }

    /**
     * Single callback that receives the decoded sticker bitmap of the tapped row.
     */
    public interface StickerListener {
        void onStickerSelected(Bitmap sticker);
    }
}
