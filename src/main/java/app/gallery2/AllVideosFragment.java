/*
 * Shows every video in the external media store as a grid of thumbnails, newest first.
 * onViewCreated queries the store once and keeps the paths that don't contain ".gif" and still
 * exist on disk. It then shows either the grid backed by VideoAdapter or the empty-state layout.
 * VideoAdapter reads videoPaths from the fragment for both its count and its Glide thumbnails. It
 * also gives each cell a VideoEditorClickListener carrying that cell's position.
 */
package app.gallery2;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.ero.magicvideo.videomaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class AllVideosFragment extends Fragment {
    public boolean editorMode = false;
    public GridView gridView;
    public VideoAdapter videoAdapter;
    public ArrayList<String> videoPaths;
    public LinearLayout noDataLayout;
    public Context context;
    public Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to container itself.
        return inflater.inflate(R.layout.fragment_video, container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Cached here because the adapter's Glide call uses context.
        context = getContext();
        activity = getActivity();
        gridView = view.findViewById(R.id.gridVideo);
        noDataLayout = view.findViewById(R.id.tv_no_data);
        this.videoPaths = new ArrayList();
        ArrayList<String> imageDetailList = new ArrayList();
        Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // "_data" holds the file path. "bucket_display_name" is requested but only checked to
        // exist below.
        String[] strArr = new String[]{"_data", "bucket_display_name"};
        // No selection, so every video row is returned; "date_added DESC" puts the newest first.
        Cursor cursor = activity.getContentResolver().query(collection, strArr, null, null, "date_added DESC");
        int column_index_data = cursor.getColumnIndexOrThrow("_data");
        // Throws IllegalArgumentException if the column is missing, but the index it returns is
        // not kept.
        cursor.getColumnIndexOrThrow("bucket_display_name");
        // skips GIFs and entries whose file no longer exists
        while (cursor.moveToNext()) {
            String absolutePathOfImage = cursor.getString(column_index_data);
            // This is a substring test anywhere in the path, so "/a.gif.mp4" is dropped too. The
            // existence check skips store rows whose file was deleted.
            if (!absolutePathOfImage.contains(".gif") && new File(cursor.getString(cursor.getColumnIndexOrThrow("_data"))).exists()) {
                imageDetailList.add(absolutePathOfImage);
            }
        }
        cursor.close();
        // Replaces the empty list created above.
        videoPaths = imageDetailList;
        // The return means the empty-state branch below runs only when no path survived.
        if (videoPaths.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            videoAdapter = new VideoAdapter();
            gridView.setAdapter(videoAdapter);
            return;
        }
        noDataLayout.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);

    }

    public class VideoAdapter extends BaseAdapter {

        public class VideoViewHolder {
            public ImageView imageView;
        }

        public final AllVideosFragment fragment = AllVideosFragment.this;

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            VideoViewHolder videoViewHolder;
            // A new cell is inflated only when there is no recycled view; its holder is stored as
            // the tag so reuse avoids findViewById.
            if (view == null) {
                FragmentActivity host = AllVideosFragment.this.getActivity();
                Objects.requireNonNull(host);
                LayoutInflater from = host.getLayoutInflater();
                view = from.inflate(R.layout.adepter_all_video_item, viewGroup, false);
                VideoViewHolder holder = new VideoViewHolder();
                holder.imageView = view.findViewById(R.id.imageview);
                view.setTag(holder);
                videoViewHolder = holder;
            } else {
                videoViewHolder = (VideoViewHolder) view.getTag();
            }
            try {
                // Any exception from loading or from setting the listener is only logged, and the
                // cell is still returned.
                Glide.with(context).load(AllVideosFragment.this.videoPaths.get(i)).into(videoViewHolder.imageView);
                view.setOnClickListener(new VideoEditorClickListener( this ,i));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        @Override
        public Object getItem(int i) {
            // Returns the boxed position, not the path.
            return Integer.valueOf(i);
        }

        @Override
        public long getItemId(int i) {
            return (long) i;
        }

        @Override
        public int getCount() {
            // The count always reflects the fragment's current list.
            return AllVideosFragment.this.videoPaths.size();
        }

    }
}
