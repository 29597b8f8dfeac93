/*
 * Shows the images found in one storage directory as a two-column grid with full-width ad rows
 * mixed in. loadImages lists the directory, turns each file into an absolute path, inserts "ad"
 * marker strings into the static imagePaths list and installs a new GalleryAdapter, whose view
 * types and span sizes both depend on those markers. Each image card loads its thumbnail through
 * Glide and has open, share and delete actions that look up their item by adapter position in that
 * same static list. The list is rebuilt when the view is created and again when request 1020
 * returns RESULT_OK.
 */
package app.gallery2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ero.magicvideo.videomaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import base.BaseFragment;
import com.bumptech.glide.Glide;
import androidx.core.content.FileProvider;
import ui.ads.NativeAdManager;
import util.StringUtils;
import video.editor.StoragePaths;

public class ImageGalleryFragment extends BaseFragment {
    /**
     * Static so that helper classes such as SavedPhotoOpenAction can read it by adapter position;
     * it holds image paths and ad markers together, so every index is an adapter position, not an
     * image number.
     */
    public static ArrayList<String> imagePaths = new ArrayList();
    public GalleryAdapter galleryAdapter;
    public RecyclerView gallery;
    /**
     * Set in onViewCreated and used by the adapter for ads, the file provider URI, dialogs and
     * intents, so it must be set before loadImages runs.
     */
    public Activity activity;
    public Context context;
    public LinearLayout emptyView;

    public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        // Outer fragment, reached by the click actions of this adapter
        public final ImageGalleryFragment fragment = ImageGalleryFragment.this;

        public class ImageViewHolder extends RecyclerView.ViewHolder
                {

                 public final ImageView imageView;
                 public final TextView nameText;
                 public final ImageView playButton;
                 public final ImageView shareButton;
                 public final ImageView deleteButton;

            /**
             * The parameter is the row view that super stores as itemView, so the lookups through
             * imageView and through itemView search the same view.
             */
            public ImageViewHolder(View imageView) {
                super(imageView);
                this.imageView = (ImageView) imageView.findViewById(R.id.imageVideo);
                this.nameText = (TextView) imageView.findViewById(R.id.textVideoName);
                this.playButton = (ImageView) imageView.findViewById(R.id.imagePlay);
                this.shareButton = (ImageView) itemView.findViewById(R.id.imageShare);
                this.deleteButton = (ImageView) itemView.findViewById(R.id.imageDelete);
            }
        }

        public class AdViewHolder extends RecyclerView.ViewHolder {


             public LinearLayout bannerContainer;
            public TextView noSpaceText;

            public AdViewHolder(View itemView) {
                super(itemView);
                bannerContainer = itemView.findViewById(R.id.banner_container);
                noSpaceText = (TextView) this.itemView.findViewById(R.id.txtNoSpace);
            }
        }

        public GalleryAdapter(Context context) {
            this.context = context;
        }

        // 0 for ad slots, 1 for image cards
        @Override
        public int getItemViewType(int position) {
            // Only the exact marker text added by loadImages matches; real entries are absolute
            // paths and get type 1.
            if (imagePaths.get(position).equalsIgnoreCase("ad"))
                return 0;
            else
                return 1;


        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            View viewItem;
            // These type numbers must match getItemViewType and the span lookup in loadImages: 0
            // inflates the ad row layout and 1 inflates the image card.
            switch (viewType) {

                case 0:
                    viewItem = StringUtils.inflate(parent, R.layout.native_ad_list_layout, parent, false);
                    viewHolder = new AdViewHolder(viewItem);
                    break;
                case 1:
                    viewItem = StringUtils.inflate(parent, R.layout.item_video_image_creation, parent, false);
                    viewHolder = new ImageViewHolder(viewItem);
                    break;
                default:
                    break;
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Holders are told apart by class, not by type number, and populateNativeAd is called
            // again each time an ad row is bound.
            if (holder instanceof AdViewHolder) {
                AdViewHolder ad = (AdViewHolder) holder;
                NativeAdManager.getInstance(activity).populateNativeAd(activity, ad.bannerContainer, ad.noSpaceText);

            } else {
                ImageViewHolder imageHolder = (ImageViewHolder) holder;
                // Glide loads straight from the path string, and the card title is just the last
                // path segment.
                Glide.with(this.context).load(imagePaths.get(position)).into(imageHolder.imageView);

                imageHolder.nameText.setText(new File(imagePaths.get(position)).getName());
                // Still images get no play icon.
                imageHolder.playButton.setVisibility(View.GONE);
                // The row click, share and delete handlers all keep this bind-time position and
                // read imagePaths only when clicked, so the list must not be reordered unless the
                // rows are bound again.
                imageHolder.itemView.setOnClickListener(new SavedPhotoClickListener(this, position));
                imageHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The file is shared through a content URI from the app's file
                            // provider, with read permission for the receiving app.
                            Uri uri = FileProvider.getUriForFile(activity, "com.ero.magicvideo.videomaker.fileprovider", new File(imagePaths.get(position)));
                            Intent shareIntent = new Intent("android.intent.action.SEND");
                            shareIntent.setType("image/*");
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            shareIntent.putExtra("android.intent.extra.STREAM", uri);
                            shareIntent.putExtra("android.intent.extra.TEXT", "\n" + getResources().getString(R.string.app_name) + ", Present Your Creativity\n\n " + "Download Now :  https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "\n\n");
                            startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
                imageHolder.deleteButton.setOnClickListener(new GalleryAdapterHelper() {
                    @Override
                    public void onClick(View v) {
                        // Because the dialog is not cancelable, back presses and outside taps do
                        // not close it, so it ends only through Delete or Cancel; the Delete
                        // listener gets this helper and the position so it can reach the adapter
                        // and the path.
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("Alert!");
                        String str = "Are you sure you want to delete this image ?\n";
                        StringBuilder stringBuilder = StringUtils.createBuilder(str);
                        stringBuilder.append(new File(imagePaths.get(position)).getName());
                        builder.setMessage(stringBuilder.toString());
                        builder.setCancelable(false);
                        builder.setPositiveButton("Delete", new PhotoDeleteConfirmListener(this, position));
                        builder.setNegativeButton("Cancel", PhotoCancelDialogListener.INSTANCE);
                        builder.create().show();
                    }
                });


            }
        }

        @Override
        public int getItemCount() {
            // Ad markers are counted too, so the count is the number of images plus the number of
            // ad rows.
            return imagePaths.size();
        }

        /**
         * Delete button of one row; the confirm action reaches the adapter through it.
         */
        public abstract class GalleryAdapterHelper implements View.OnClickListener {
            public final GalleryAdapter adapter = GalleryAdapter.this;
        }


    }

    /**
     * Needs context, gallery and emptyView, which onViewCreated sets; every call builds a new
     * list, adapter and layout manager rather than notifying the old adapter.
     */
    public void loadImages() {
        File[] listFiles;
        File directory = StoragePaths.imagesDir;
        // A missing, unreadable or empty directory makes listFiles return null or an empty array,
        // and either one leads to the last branch, which shows only the empty view.
        if (directory.listFiles() != null && directory.listFiles().length > 0) {
            this.emptyView.setVisibility(View.GONE);
            this.gallery.setVisibility(View.VISIBLE);

            if (directory.isDirectory()) {
                listFiles = directory.listFiles();
                // The order set by NewestFirstComparator decides the list positions, and so where
                // the ad slots fall.
                Arrays.sort(listFiles, NewestFirstComparator.INSTANCE);
            } else {
                listFiles = null;
            }
            imagePaths = new ArrayList();
            if (listFiles.length > 0) {
                for (File file : listFiles) {
                    imagePaths.add(file.getAbsolutePath());
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            ArrayList<String> arrayList = new ArrayList();
            // With nine images the loop gives img0 to img3, ad, img4 to img7, ad, img8, which is
            // eleven entries; the size check only stops an ad from being placed first at i = 0.
            if (imagePaths.size() > 4) {
                // An ad slot goes before every fourth image
                for (int i = 0; i < imagePaths.size(); i++) {

                    if (arrayList.size() != 0 && i % 4 == 0) {
                        arrayList.add("ad");
                    }
                    arrayList.add(imagePaths.get(i));
                }
            } else {
                // With four images or fewer, a single marker is added at the end, so the list is
                // never empty at this point.
                arrayList.addAll(imagePaths);
                arrayList.add("ad");
            }
            imagePaths.clear();
            imagePaths.addAll(arrayList);
            if (imagePaths.size() > 0) {
                this.emptyView.setVisibility(View.GONE);
                this.galleryAdapter = new GalleryAdapter(this.context);
                // Image cards take one span and ad rows take both, so five images lay out as two
                // rows of two cards, one full-width ad, then one card.
                GridLayoutManager layoutManager = new GridLayoutManager(this.context, 2);
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // The span comes from the adapter's own view type, so the grid and the
                        // adapter always agree on which rows are ads.
                        int viewType = galleryAdapter.getItemViewType(position);
                        int i;
                        switch (viewType) {
                            case 0:
                                i = 2;
                                break;
                            case 1:
                                i = 1;
                                break;
                            default:
                                i = -1;
                                break;
                        }
                        return i;
                    }
                });
                this.gallery.setLayoutManager(layoutManager);

                this.gallery.setAdapter(this.galleryAdapter);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                this.gallery.setVisibility(View.GONE);
            }

        } else {
            this.emptyView.setVisibility(View.VISIBLE);
            this.gallery.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Context and activity are stored first because loadImages and the adapter read these
        // fields; the empty view starts visible, and loadImages hides it only when it finds
        // entries.
        context = getContext();
        activity = getActivity();
        gallery = (RecyclerView) view.findViewById(R.id.gridview);
        emptyView = (LinearLayout) view.findViewById(R.id.tv_no_data);
        emptyView.setVisibility(View.VISIBLE);
        loadImages();


    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1020 with RESULT_OK reloads the directory; any other result leaves the grid
        // unchanged.
        if (requestCode == 1020 && resultCode == Activity.RESULT_OK) {
            loadImages();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_images, container, false);
    }

}
