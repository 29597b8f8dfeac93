/*
 * Lists media buckets, each with a thumbnail, a name and a count. A thumbnail tap goes through
 * GalleryFolderClickListener, which reads this adapter's folders and listener to open that
 * bucket's photos in the gallery activity.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ero.magicvideo.videomaker.R;

import java.util.List;

import model.MediaBucket;

public class GalleryFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;

    /**
     * Kept by reference, so GalleryFolderClickListener indexes the same list by the position the
     * cell was bound with.
     */
    public final List<MediaBucket> folders;

    /**
     * GalleryFolderClickListener casts this to GalleryPickListener to reach the activity, so it
     * must hold that type before a thumbnail is tapped.
     */
    public FolderListener listener;

    public GalleryFolderAdapter(Context context, List<MediaBucket> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as item ids, so an id names a slot in the list, not a particular bucket.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never reuses a holder across
        // positions. onCreateViewHolder ignores the type and inflates the same layout for all of
        // them.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gallery_folder, parent, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
        // Glide.with on the application context ties the load to the application lifecycle instead
        // of the activity's.
        Glide.with(context.getApplicationContext()).load(folders.get(position).thumbnailPath).into(folderViewHolder.thumbnailView);
        folderViewHolder.nameView.setText(folders.get(position).name);
        folderViewHolder.countView.setText(folders.get(position).imageCount);
        // A new listener per bind keeps the captured position in step with recycled holders.
        folderViewHolder.thumbnailView.setOnClickListener(new GalleryFolderClickListener(this, position));
    }

    public static class FolderViewHolder  extends RecyclerView.ViewHolder {

        public TextView nameView, countView;

        public ImageView thumbnailView;

        public FolderViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.textName);
            countView = itemView.findViewById(R.id.textCount);
            thumbnailView = itemView.findViewById(R.id.imageFolder);
        }
    }

    public interface FolderListener {
    }

}
