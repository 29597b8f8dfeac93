/*
 * Shows the opened bucket's photos as a grid. Each cell's check mark is shown when its path is in
 * the static EditorHelper.selectedPaths. A tap goes through GalleryPhotoClickListener, which edits
 * that selection and calls notifyDataSetChanged, so every visible cell reads the selection again.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ero.magicvideo.videomaker.R;

import java.util.List;

import model.FrameItem;
import video.editor.EditorHelper;

public class GalleryPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;

    /**
     * Held by reference, not copied, so changes the caller makes to this list appear after
     * notifyDataSetChanged.
     */
    public final List<FrameItem> photos;

    /**
     * GalleryPhotoClickListener casts this to GalleryBucketSelectListener to reach the activity,
     * so it must hold that type before a photo is tapped.
     */
    public PhotoListener listener;

    public GalleryPhotoAdapter(Context context, List<FrameItem> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A distinct type per position stops holders being shared between positions. The layout
        // inflated is the same for every type.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gallery_photo, parent, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
        Glide.with(context.getApplicationContext()).load(photos.get(position).path).into(photoViewHolder.imageView);

        // List.contains compares with equals, so a path shows as checked only on an exact,
        // case-sensitive match.
        if (EditorHelper.selectedPaths.contains(photos.get(position).path)) {
            photoViewHolder.checkLayout.setVisibility(View.VISIBLE);
        } else {
            photoViewHolder.checkLayout.setVisibility(View.GONE);
        }
        // The listener is rebuilt on each bind so its position matches the holder's current slot.
        photoViewHolder.itemView.setOnClickListener(new GalleryPhotoClickListener(this, position));
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public LinearLayout checkLayout;

        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageview);
            checkLayout = itemView.findViewById(R.id.layoutCheck);
        }
    }

    public interface PhotoListener {

    }
}
