/*
 * Lists the videos found in StoragePaths.videosDir in a two-column grid with native ad rows mixed
 * in, and wires item click, share and delete handlers. loadVideos rebuilds the static videoPaths
 * from disk, inserts ad markers and installs a fresh VideoAdapter; the adapter and every listener
 * index that mixed list by position. Deletion runs through VideoAdapterHelper's dialog and
 * VideoDeleteConfirmListener, which either reloads directly or comes back through
 * onActivityResult. onViewCreated must bind the views before the first loadVideos.
 */
package app.gallery2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ero.magicvideo.videomaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import ui.ads.NativeAdManager;
import video.editor.StoragePaths;
import util.StringUtils;

public class VideoListFragment extends Fragment {
    /**
     * Static, so the save callback and the delete and share listeners read it directly by adapter
     * position; after loadVideos it holds file paths mixed with ad markers.
     */
    public static ArrayList<String> videoPaths = new ArrayList<>();
    public Activity activity;
    public VideoAdapter adapter;
    public Context context;
    public RecyclerView videoRecyclerView;
    public LinearLayout emptyView;

    public void loadVideos() {
        File[] listFiles;
        File videosDir = StoragePaths.videosDir;
        // listFiles() is null when videosDir is missing or not a directory; an empty or unreadable
        // folder shows only the empty view and leaves videoPaths as it was.
        if (videosDir.listFiles() == null || videosDir.listFiles().length <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            videoRecyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            videoRecyclerView.setVisibility(View.VISIBLE);
            if (!videosDir.isDirectory()) {
                listFiles = null;
            } else {
                listFiles = videosDir.listFiles();
                // The files are sorted with NewestVideoFirstComparator.newestFirst, so the grid
                // follows that comparator's order.
                Arrays.sort(listFiles, NewestVideoFirstComparator.newestFirst);
            }
            videoPaths = new ArrayList<>();
            if (listFiles.length > 0) {
                int i = 0;
                int length = listFiles.length;
                while (i < length) {
                    File file = listFiles[i];
                    videoPaths.add(file.getAbsolutePath());
                    i++;
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            // Put an ad placeholder before every fourth video; short lists get a single one at the end
            ArrayList<String> arrayList = new ArrayList<>();
            if (videoPaths.size() > 4) {
                for (int i = 0; i < videoPaths.size(); i++) {
                    // The size check skips i = 0, so no ad leads the list. With 9 videos the
                    // result is v0 v1 v2 v3 ad v4 v5 v6 v7 ad v8, 11 entries.
                    if (!(arrayList.size() == 0 || i % 4 != 0)) {
                        arrayList.add("ad");
                    }
                    arrayList.add(videoPaths.get(i));
                }
            } else {
                // Exactly 4 videos still take this branch and give v0 v1 v2 v3 ad; 2 videos give
                // v0 v1 ad.
                arrayList.addAll(videoPaths);
                arrayList.add("ad");
            }
            // The interleaved list replaces the contents of videoPaths, so every position the
            // adapter hands out, including the one each listener stores, indexes this mixed list.
            videoPaths.clear();
            videoPaths.addAll(arrayList);
            if (videoPaths.size() > 0) {
                this.emptyView.setVisibility(View.GONE);
                // Each load builds a new adapter and layout manager; listeners bound by an older
                // adapter keep only their stored positions.
                this.adapter = new VideoAdapter(this.context);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this.context, 2);
                // Ads take the full row, videos one of the two columns
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Must agree with the adapter's getItemViewType(): type 0 is the ad
                        // marker, 1 a video; any other type gets -1.
                        int viewType = VideoListFragment.this.adapter.getItemViewType(position);
                        if (viewType != 0) {
                            return viewType != 1 ? -1 : 1;
                        }
                        return 2;
                    }
                });
                this.videoRecyclerView.setLayoutManager(gridLayoutManager);
                this.videoRecyclerView.setAdapter(this.adapter);
                return;
            }
            this.emptyView.setVisibility(View.VISIBLE);
            this.videoRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // context, activity and both views are assigned before loadVideos, which uses all of them;
        // calling it earlier would meet null fields.
        this.context = getContext();
        this.activity = getActivity();
        this.videoRecyclerView = (RecyclerView) view.findViewById(R.id.gridview);
        this.emptyView = (LinearLayout) view.findViewById(R.id.tv_no_data);
        // The empty view is visible by default, and loadVideos hides it once it finds videos.
        this.emptyView.setVisibility(View.VISIBLE);
        loadVideos();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1020 is the request code of the Android 11+ delete request; the list reloads only after
        // the user confirmed.
        if (requestCode == 1020 && resultCode == Activity.RESULT_OK) {
            loadVideos();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_videos, viewGroup, false);
    }

    public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context context;
        /**
         * Exposed so that helpers and listeners built with this adapter can reach the fragment's
         * activity and reload method.
         */
        public final VideoListFragment fragment = VideoListFragment.this;

        public VideoAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return VideoListFragment.videoPaths.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Any entry equal to ad, ignoring case, becomes view type 0, the ad row; a file path
            // is type 1.
            return VideoListFragment.videoPaths.get(position).equalsIgnoreCase("ad") ? 0 : 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof AdViewHolder) {
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                // Ad rows are refilled through NativeAdManager on every bind, using the fragment's
                // activity.
                NativeAdManager.getInstance(VideoListFragment.this.activity).populateNativeAd(VideoListFragment.this.activity, adViewHolder.bannerContainer, adViewHolder.noSpaceText);
                return;
            }
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            // Glide loads the thumbnail from the file path, and the row label is the bare file
            // name.
            Glide.with(this.context).load(VideoListFragment.videoPaths.get(position)).into(videoViewHolder.imageVideo);
            videoViewHolder.videoNameText.setText(new File(VideoListFragment.videoPaths.get(position)).getName());
            videoViewHolder.imagePlay.setVisibility(View.VISIBLE);
            // position is the bind-time index, and each listener created here keeps it.
            videoViewHolder.itemView.setOnClickListener(new SaveVideoClickListener(this, position));
            ImageView imageView = videoViewHolder.imageShare;
            View.OnClickListener shareListener = new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {
                        Activity activity = VideoListFragment.this.activity;
                        // The file is exposed through FileProvider under the app's authority, and
                        // the read grant below lets the chosen app open it.
                        Uri uri = FileProvider.getUriForFile(activity, "com.ero.magicvideo.videomaker.fileprovider", new File(VideoListFragment.videoPaths.get(position)));
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("video/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra("android.intent.extra.STREAM", uri);
                        StringBuilder sb = new StringBuilder();
                        sb.append("\n");
                        sb.append(VideoListFragment.this.getResources().getString(R.string.app_name));
                        sb.append(", Present Your Creativity\n\n ");
                        String shareText = sb.toString();
                        // The shared text is the app name, a tagline and a store link built from
                        // the package name.
                        intent.putExtra("android.intent.extra.TEXT", shareText + "Download Now :  https://play.google.com/store/apps/details?id=" + VideoListFragment.this.activity.getPackageName() + "\n\n");
                        VideoListFragment.this.startActivity(Intent.createChooser(intent, "Share Video using"));
                    } catch (ActivityNotFoundException e) {
                        // If no activity can take the chooser, the trace is printed and nothing
                        // else happens.
                        e.printStackTrace();
                    }
                }
            };
            imageView.setOnClickListener(shareListener);
            // The delete icon gets a helper holding this position; the helper only opens the
            // confirmation dialog.
            videoViewHolder.imageDelete.setOnClickListener(new VideoAdapterHelper(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // View types must match getItemViewType: 0 inflates the native ad layout and 1 the
            // video item.
            if (viewType == 0) {
                return new AdViewHolder(StringUtils.inflate(viewGroup, R.layout.native_ad_list_layout, viewGroup, false));
            }
            if (viewType != 1) {
                return null;
            }
            return new VideoViewHolder(StringUtils.inflate(viewGroup, R.layout.item_video_image_creation, viewGroup, false));
        }

        /**
         * Delete-icon click handler that asks for confirmation before VideoDeleteConfirmListener
         * deletes anything.
         */
        public class VideoAdapterHelper implements View.OnClickListener {
            public final VideoAdapter adapter = VideoAdapter.this;
            public final int position;

            public VideoAdapterHelper(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(VideoListFragment.this.activity);
                builder.setTitle("Alert!");
                builder.setMessage(StringUtils.newStringBuilder("Are you sure you want to delete this video ?\n").append(new File(VideoListFragment.videoPaths.get(position)).getName()).toString());
                // Not cancelable, so back presses and outside taps do not close it; only Delete or
                // Cancel does.
                builder.setCancelable(false);
                String str = "Delete";
                // The confirm listener gets this helper, for its adapter, and the same position,
                // which it uses to index videoPaths.
                DialogInterface.OnClickListener videoDeleteConfirmListener = new VideoDeleteConfirmListener(this, position);
                builder.setPositiveButton(str, videoDeleteConfirmListener);
                DialogInterface.OnClickListener videoCancelDialogListener = VideoCancelDialogListener.INSTANCE;
                builder.setNegativeButton("Cancel", videoCancelDialogListener);
                builder.create().show();
            }
        }

        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public final ImageView imageVideo;
            public final TextView videoNameText;
            public final ImageView imagePlay;
            public final ImageView imageShare;
            public final ImageView imageDelete;

            /**
             * The thumbnail, name, play, share and delete views are looked up once per holder and
             * reused on every bind.
             */
            public VideoViewHolder(View view) {
                super(view);
                this.imageVideo = (ImageView) view.findViewById(R.id.imageVideo);
                this.videoNameText = (TextView) view.findViewById(R.id.textVideoName);
                this.imagePlay = (ImageView) view.findViewById(R.id.imagePlay);
                this.imageShare = (ImageView) view.findViewById(R.id.imageShare);
                this.imageDelete = (ImageView) view.findViewById(R.id.imageDelete);
            }
        }

        public class AdViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout bannerContainer;
            public TextView noSpaceText;

            /**
             * Holds the container and the text view that NativeAdManager.populateNativeAd fills
             * for this row.
             */
            public AdViewHolder(View view) {
                super(view);
                this.bannerContainer = (LinearLayout) view.findViewById(R.id.banner_container);
                this.noSpaceText = (TextView) view.findViewById(R.id.txtNoSpace);
            }
        }
    }
}
