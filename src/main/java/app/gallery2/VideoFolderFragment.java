/*
 * Lists the device's videos from MediaStore, grouped by parent directory. onViewCreated starts
 * loader 0 on the activity's LoaderManager; the CursorLoader returns all video rows, newest first
 * by date_added, and onLoadFinished passes the cursor to loadFolders, which builds the folders and
 * installs both adapters. FolderAdapter shows one cell per folder in a two-column RecyclerView,
 * and VideoGridAdapter shows the items of the folder at selectedFolder in a GridView. The fields
 * folders, selectedFolder and openInEditor are shared with the click actions, and VideoOpenAction
 * reads them to choose the path and the activity to open.
 */
package app.gallery2;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ero.magicvideo.videomaker.R;

import java.io.File;
import java.util.ArrayList;

import base.BaseFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import util.StringUtils;

public class VideoFolderFragment extends BaseFragment implements LoaderManager.LoaderCallbacks {
    public Activity activity;
    public FolderAdapter folderAdapter;
    public RecyclerView folderList;
    /**
     * Replaced by a new list on every load; folders are kept in the order they first appear in the
     * newest-first cursor.
     */
    public ArrayList<VideoFolder> folders = new ArrayList();
    public VideoGridAdapter imageAdapter;
    public GridView imageGrid;
    public LinearLayout emptyView;
    public ProgressBar loadingBar;
    /**
     * Read by VideoOpenAction: true opens the editor activity, false opens the trimmer activity.
     */
    public boolean openInEditor = false;
    /**
     * Index into folders for the grid; every new VideoGridAdapter sets it to 0, and getCount,
     * getItem, getView and VideoOpenAction read it.
     */
    public int selectedFolder = 0;
    public Context context;

    public class FolderAdapter extends RecyclerView.Adapter {
        public final VideoFolderFragment fragment = VideoFolderFragment.this;

        public class FolderViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public TextView countText;
            public ImageView coverImage;

            public FolderViewHolder(View imageView) {
                super(imageView);
                this.nameText = (TextView) imageView.findViewById(R.id.textName);
                this.countText = (TextView) imageView.findViewById(R.id.textCount);
                this.coverImage = (ImageView) imageView.findViewById(R.id.imageFolder);
            }
        }

        public FolderAdapter() {
        }

        @Override
        public int getItemCount() {
            return VideoFolderFragment.this.folders.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder itemRow, int position) {
            // The name is the folder's last path segment, the count is its number of items, and
            // the cover is its first item, which is the newest because rows arrive by date_added
            // descending; any exception is only logged.
            FolderViewHolder viewHolder = (FolderViewHolder) itemRow;
            try {
                File file = new File(VideoFolderFragment.this.folders.get(position).path);
                viewHolder.nameText.setText(file.getName());
                viewHolder.countText.setText(String.valueOf(VideoFolderFragment.this.folders.get(position).images.size()));
                // A folder is only ever created together with its first item, so index 0 always
                // exists.
                Glide.with(VideoFolderFragment.this.activity).load(VideoFolderFragment.this.folders.get(position).images.get(0).imagePath).into(viewHolder.coverImage);

                viewHolder.itemView.setOnClickListener(new VideoFolderClickListener(this, position));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FolderViewHolder(StringUtils.inflate(parent, R.layout.item_video_folder, parent, false));
        }
    }

    public class VideoGridAdapter extends BaseAdapter {
        // Outer fragment, reached by the click actions of this adapter
        public final VideoFolderFragment fragment = VideoFolderFragment.this;

        public class GridViewHolder {
            public ImageView thumbnail;

        }

        /**
         * Creating this adapter changes the fragment's selectedFolder, so every reader of that
         * field sees the switch.
         */
        public VideoGridAdapter(int i) {
            selectedFolder = i;
        }

        @Override
        public int getCount() {
            // Returns 0 when selectedFolder is past the end, for example when folders is empty, so
            // the grid shows nothing.
            if (selectedFolder < folders.size()) {
                return folders.get(selectedFolder).images.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return folders.get(selectedFolder).images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View myView;
            GridViewHolder gridHolder;
            // A new cell stores its holder as the view tag and a reused cell reads it back, so the
            // ImageView is looked up only once per cell.
            if (convertView == null) {
                myView = activity.getLayoutInflater().inflate(R.layout.adepter_all_video_item, parent, false);
                gridHolder = new GridViewHolder();
                gridHolder.thumbnail = (ImageView) myView.findViewById(R.id.imageview);
                LinearLayout linearLayout = (LinearLayout) myView.findViewById(R.id.layoutCheck);
                myView.setTag(gridHolder);
            } else {
                gridHolder = (GridViewHolder) convertView.getTag();
                myView = convertView;
            }
            try {
                RequestManager requestManager = Glide.with(activity);
                requestManager.load(folders.get(selectedFolder).images.get(position).imagePath).into(gridHolder.thumbnail);
                // A new listener is set on every getView call, so a reused cell always carries its
                // current position.
                myView.setOnClickListener(new VideoEditClickListener(this, position));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return myView;
        }
    }

    /**
     * Skips rows whose path contains ".gif" or whose file no longer exists; every other row joins
     * the folder that matches its parent directory, found by a linear search, or starts a new
     * folder. An exception in one row, such as a null path, is logged, and only that row is lost.
     */
    public void loadFolders(Cursor c) {
        this.folders = new ArrayList();

        int imageFolderIndex = 0;
        Boolean imageFolderFound = Boolean.valueOf(false);
        int columnIndex = c.getColumnIndexOrThrow("_data");
        while (c.moveToNext()) {
            try {
                String path = c.getString(columnIndex);
                if (!path.contains(".gif")) {
                    if (new File(c.getString(c.getColumnIndexOrThrow("_data"))).exists()) {
                        File folder = new File(c.getString(c.getColumnIndexOrThrow("_data"))).getParentFile();
                        int i = 0;
                        // The flag is cleared on each mismatch and set on a match, so after the
                        // loop it describes only this row; for the first row the loop does not run
                        // and the flag is still false.
                        while (i < this.folders.size()) {
                            if (this.folders.get(i).path.equals(folder.getAbsolutePath())) {
                                imageFolderFound = Boolean.valueOf(true);
                                imageFolderIndex = i;
                                break;
                            } else {
                                imageFolderFound = Boolean.valueOf(false);
                                i++;
                            }
                        }
                        if (imageFolderFound.booleanValue()) {
                            ArrayList images = new ArrayList();
                            ImageItem imageData = new ImageItem();
                            imageData.imagePath = path;
                            // The folder's list is replaced by a new one holding its old items
                            // followed by this one, which keeps cursor order, newest first.
                            images.addAll(this.folders.get(imageFolderIndex).images);
                            images.add(imageData);
                            this.folders.get(imageFolderIndex).images = images;
                        } else {
                            ArrayList images2 = new ArrayList();
                            ImageItem imageData2 = new ImageItem();
                            imageData2.imagePath = path;
                            images2.add(imageData2);
                            VideoFolder videoFolderData = new VideoFolder();
                            videoFolderData.path = folder.getAbsolutePath();
                            videoFolderData.images = images2;
                            this.folders.add(videoFolderData);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The progress bar is hidden in every case; the empty view is shown only when no folder is
        // left after the filters.
        this.loadingBar.setVisibility(View.GONE);
        if (this.folders.size() > 0) {
            this.emptyView.setVisibility(View.GONE);

            this.folderAdapter = new FolderAdapter();
            this.folderList.setAdapter(this.folderAdapter);
            // Passing 0 resets selectedFolder to the first folder, which holds the newest video.
            this.imageAdapter = new VideoGridAdapter(0);
            this.imageGrid.setAdapter(this.imageAdapter);
            this.folderAdapter.notifyDataSetChanged();
            return;
        }
        this.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {


        this.context = getContext();
        this.activity = getActivity();
        // All views are looked up before the loader starts, because loadFolders writes to
        // loadingBar, emptyView, folderList and imageGrid.
        this.folderList = (RecyclerView) view.findViewById(R.id.recyclerGalleryFolder);
        this.imageGrid = (GridView) view.findViewById(R.id.gridImages);
        this.loadingBar = (ProgressBar) view.findViewById(R.id.progressBar);
        this.emptyView = (LinearLayout) view.findViewById(R.id.tv_no_data);
        this.activity.getLoaderManager().initLoader(0, null, this);
        this.folderList.setLayoutManager(new GridLayoutManager(this.context, 2));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_folder, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The activity's loader would otherwise keep calling into this fragment's old views;
        // onViewCreated starts it again.
        this.activity.getLoaderManager().destroyLoader(0);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // A null projection and null selection return every column of every external video row;
        // only _data is read, and the sort makes both folders and their items come out newest
        // first.
        return new CursorLoader(this.context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_added DESC");
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The loader's result is cast to a Cursor, which matches the CursorLoader built in
        // onCreateLoader.
        loadFolders((Cursor) data);
    }

    /**
     * Nothing is released on reset; folders hold path strings copied from the cursor, not
     * references to it.
     */
    @Override
    public void onLoaderReset(Loader loader) {
    }
}
