/*
 * Shows one music category as a list of songs with native ad rows mixed in, and turns a tap on a
 * song into either opening it in the trim activity or downloading it first. onViewCreated picks
 * the category by its "position" argument and builds MusicAdapter over it. For online songs, a tap
 * records the song in the EditorHelper singleton, and a song not yet saved gets a premium dialog;
 * showDownloadDialog and DownloadTask provide the progress dialog and the download itself. The
 * downloading flag is shared by the task and the dialog's cancel button, and a saved song goes
 * through openMusic, whose result comes back to onActivityResult.
 */
package app.gallery2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.Activity.EROMusicTrimActivity;
import com.garlevan.videomaker.Activity.MusicTabActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import video.editor.EditorHelper;
import ui.ads.InterstitialAdManager;
import ui.ads.NativeAdManager;
import z7.MusicResponse.MusicCategory.MusicItem;

public class MusicTabFragment extends Fragment {

    /**
     * Used only as the log tag in showDownloadDialog's error path.
     */
    public final String tag = MusicTabFragment.class.getSimpleName();
    public Context context;
    public Activity activity;
    public RecyclerView recyclerView;
    public String categoryTitle;
    public MusicAdapter musicAdapter;
    public LinearLayout noDataLayout;
    /**
     * Static, so every instance of this fragment shares one list, and each onViewCreated replaces
     * it with its own category's songs.
     */
    public static List<MusicItem> musicList = new ArrayList<>();
    /**
     * The progress, title and cancel views are not part of the fragment layout; showDownloadDialog
     * rebinds them to each new download dialog.
     */
    public TextView progressText, progressEndText, titleText, cancelText;
    public ProgressBar progressBar;
    /**
     * Keeps at most two decimals and drops trailing zeros, so 2.0 prints as "2" and 3.3378 as
     * "3.34".
     */
    public final DecimalFormat sizeFormat = new DecimalFormat("#.##");
    /**
     * Checked by the copy loop after each read, which stops once this is false; DownloadTask sets
     * it back to true after a failed or cancelled download so the next one can run.
     */
    public boolean downloading = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        context = getContext();
        activity = getActivity();
        // The arguments must carry "position", an index into EditorHelper's category list, and
        // "categoryTitle", where "Offline" switches rows to local files.
        int position = getArguments().getInt("position");
        categoryTitle = getArguments().getString("categoryTitle");
        musicList = EditorHelper.getInstance().musicCategories.get(position).getMusicList();
        noDataLayout = view.findViewById(R.id.layoutNoData);
        recyclerView = view.findViewById(R.id.recycleMusicList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // An empty category shows the no-data layout and leaves musicAdapter null, which
        // DownloadTask.onPostExecute checks before refreshing.
        if (musicList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            musicAdapter = new MusicAdapter(musicList);
            recyclerView.setAdapter(musicAdapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the "OnlineSongs" folder under the app's internal files directory if it is missing,
     * and returns its path with a trailing separator.
     */
    public String getDownloadDir() {
        File file = new File(getContext().getFilesDir().getAbsolutePath() + File.separator + "OnlineSongs");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + File.separator;
    }

    /**
     * Resolves both paths canonically, so a song name such as "../x.mp3" points outside the folder
     * and gives false; an IOException also gives false.
     */
    private boolean isInDownloadDir(File file) {
        try {
            String base = new File(getDownloadDir()).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    public class MusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<MusicItem> items = new ArrayList<>();
        public Dialog downloadDialog;

        /**
         * Builds the row list once from the given songs; later changes to that list are not seen.
         * With 14 songs, i = 6 and i = 12 each add an ad row first, giving 16 rows: songs 0 to 5,
         * ad, 6 to 11, ad, 12 and 13.
         */
        public MusicAdapter(List<MusicItem> list) {
            List<MusicItem> newList = new ArrayList<>();
            if (list.size() > 6) {
                // an ad placeholder before every sixth song
                for (int i = 0; i < list.size(); i++) {
                    // Keeps an ad from being placed before the first song.
                    if (newList.size() != 0) {
                        if (i % 6 == 0) {
                            MusicItem MusicAd = new MusicItem();
                            MusicAd.type = "ad";
                            newList.add(MusicAd);
                        }
                    }
                    newList.add(list.get(i));
                }
            } else {
                // Six or fewer songs get one ad row at the end, so 4 songs give 5 rows.
                int i1;
                for (i1 = 0; i1 < list.size(); i1++) {
                    newList.add(list.get(i1));
                }
                MusicItem featureModel = new MusicItem();
                featureModel.type = "ad";
                newList.add(featureModel);
            }
            items.clear();
            items.addAll(newList);
        }


        @Override
        public int getItemViewType(int position) {
            // Rows whose type is "ad" in any case use view type 0 (native ad); all others use 1
            // (song).
            if (items.get(position).type.equalsIgnoreCase("ad")) {
                return 0;
            } else {
                return 1;
            }
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder cl = null;

            switch (viewType) {
                case 0:
                    cl = new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_list_layout, parent, false));
                    break;
                case 1:
                    cl = new MusicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_tab, parent, false));
                    break;
                default:
                    break;

            }
            if (cl != null) {
                // Stores the holder on its own view so code holding only the view can get back to
                // it.
                cl.itemView.setTag(cl);
            }
            return cl;

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Ad rows are filled by the NativeAdManager singleton; any failure there is printed
            // and the row stays as inflated.
            if (getItemViewType(position) == 0) {
                if (holder instanceof AdViewHolder) {
                    try {
                        AdViewHolder adHolder = (AdViewHolder) holder;
                        NativeAdManager.getInstance(activity).populateNativeAd(activity, adHolder.bannerContainer, adHolder.txtNoSpace);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                final MusicItem musicModel = items.get(position);
                MusicViewHolder musicViewHolder = (MusicViewHolder) holder;
                musicViewHolder.textMusicName.setText(musicModel.getName());
                String size;
                // Picks the largest unit the size exceeds: 3,500,000 bytes shows "3.34 MB", 2048
                // shows "2 KB", 800 shows "800 B".
                if ((double) musicModel.getSize() > 1048576d) {
                    size = sizeFormat.format((double) musicModel.getSize() / 1048576d) + " MB";
                } else if ((double) musicModel.getSize() > 1024d) {
                    size = sizeFormat.format((double) musicModel.getSize() / 1024d) + " KB";
                } else {
                    size = sizeFormat.format((double) musicModel.getSize()) + " B";
                }

                musicViewHolder.durationText.setText(musicModel.getDuration() + " | " + size);

                // For online songs the button reads "Use" once a file with the song's name exists
                // in the download folder, otherwise "Add"; offline rows show the local file's name
                // and always read "Use".
                if (!categoryTitle.equalsIgnoreCase("Offline")) {
                    if (new File(new File(getDownloadDir()), musicModel.getName()).exists()) {
                        musicViewHolder.textAdd.setText("Use");
                    } else {
                        musicViewHolder.textAdd.setText("Add");
                    }
                    musicViewHolder.textMusicName.setText(musicModel.getName());

                } else {
                    musicViewHolder.textAdd.setText("Use");
                    File oFile = new File(musicModel.getPath());
                    musicViewHolder.textMusicName.setText(oFile.getName());
                }
                // Built as a MusicDownloadHelper so the premium dialog's watch button can reach
                // this adapter through it.
                holder.itemView.setOnClickListener(new MusicDownloadHelper() {
                    @Override
                    public void onClick(View view) {
                        File file;
                        if (!categoryTitle.equalsIgnoreCase("Offline")) {
                            Dialog dialog;
                            file = new File(new File(getDownloadDir()), items.get(position).getName());
                            // A name that resolves outside the download folder makes the tap do
                            // nothing.
                            if (!isInDownloadDir(file)) {
                                return;
                            }
                            // Name, path and size go to the EditorHelper singleton because the
                            // later download steps read the song from there, not from this row.
                            EditorHelper.getInstance().songName = items.get(position).getName();
                            EditorHelper.getInstance().songPath = items.get(position).getPath();
                            EditorHelper.getInstance().songSize = items.get(position).getSize();
                            if (!file.exists()) {
                                // Without a network only a toast is shown; with one, a full-screen
                                // premium dialog that cannot be cancelled by touch or back asks
                                // the user to watch an ad.
                                if (EditorHelper.getInstance().isNetworkAvailable(context)) {
                                    dialog = new Dialog(context);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.dialog_premium);
                                    Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.setCancelable(false);
                                    ImageView textCancel = dialog.findViewById(R.id.imageCancel);
                                    TextView textWatchNow = dialog.findViewById(R.id.textWatchNow);
                                    TextView textTitle = dialog.findViewById(R.id.textTitle);
                                    TextView textSubTitle = dialog.findViewById(R.id.textSubTitle);
                                    textTitle.setText("Premium Music");
                                    textSubTitle.setText("Please watch full video Ads to use this music");


                                    textCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    // The watch button gets this listener and the dialog; what
                                    // follows is done by DownloadClickListener.
                                    textWatchNow.setOnClickListener(new DownloadClickListener(this, dialog));
                                    dialog.show();
                                } else {
                                    Toast.makeText(context, "Check your internet connection.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } else {
                                // An already downloaded song skips the dialog and opens straight
                                // away.
                                openMusic(MusicAdapter.this, file.getAbsolutePath());
                            }
                        } else {
                            // Offline songs open from their stored path without any download or
                            // network check.
                            file = new File(items.get(position).getPath());
                            openMusic(MusicAdapter.this, file.getAbsolutePath());
                        }
                    }
                });

            }

        }

        /**
         * Refers to the same fragment object as fragment().
         */
        public final MusicTabFragment fragment = MusicTabFragment.this;

        MusicTabFragment fragment() {
            return MusicTabFragment.this;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Row action of a song; the download button of its dialog reaches the adapter through it.
         */
        public abstract class MusicDownloadHelper implements View.OnClickListener {
            public final MusicAdapter adapter = MusicAdapter.this;
        }

        public class MusicViewHolder extends RecyclerView.ViewHolder {
            public TextView textAdd, durationText, textMusicName;

            public MusicViewHolder(View itemView) {
                super(itemView);
                textAdd = itemView.findViewById(R.id.textAdd);
                durationText = itemView.findViewById(R.id.textMusicDuration);
                textMusicName = itemView.findViewById(R.id.textMusicName);

            }
        }

        public class AdViewHolder extends RecyclerView.ViewHolder {


            public LinearLayout bannerContainer;

            public TextView txtNoSpace;

            public AdViewHolder(View itemView) {
                super(itemView);
                bannerContainer = itemView.findViewById(R.id.banner_container);
                txtNoSpace = itemView.findViewById(R.id.txtNoSpace);

            }
        }

        // opens the trimmer, after an interstitial ad when one is ready
        public static void openMusic(MusicAdapter musicAdapter, String item) {
            // Takes the text after the last "/", so ".../OnlineSongs/song.mp3" gives "song.mp3".
            String songName = item.substring(item.lastIndexOf("/") + 1);
            // When isFromGif is set the trim activity starts without a result; otherwise it starts
            // for result with code 4444, which onActivityResult handles. In both branches a ready
            // interstitial is shown first, and its callback starts the same activity after the ad.
            if (MusicTabActivity.isFromGif) {
                if (InterstitialAdManager.getInstance(musicAdapter.fragment().activity).isAdReady()) {
                    InterstitialAdManager.getInstance(musicAdapter.fragment().activity).showAd(new TrimMusicCallback(musicAdapter, item, songName), musicAdapter.fragment().activity);
                } else {
                    Intent intent = new Intent(new Intent(musicAdapter.fragment().getActivity(), EROMusicTrimActivity.class));
                    intent.putExtra("VideoPath", MusicTabActivity.videoPath);
                    intent.putExtra("path", item);
                    intent.putExtra("name", songName);
                    musicAdapter.fragment().startActivity(intent);
                }
            } else if (InterstitialAdManager.getInstance(musicAdapter.fragment().activity).isAdReady()) {
                InterstitialAdManager.getInstance(musicAdapter.fragment().activity).showAd(new TrimMusicForResultCallback(musicAdapter, item, songName), musicAdapter.fragment().activity);
            } else {
                Intent intent2 = new Intent(new Intent(musicAdapter.fragment().getActivity(), EROMusicTrimActivity.class));
                intent2.putExtra("VideoPath", MusicTabActivity.videoPath);
                intent2.putExtra("path", item);
                intent2.putExtra("name", songName);
                musicAdapter.fragment().startActivityForResult(intent2, 4444, null);
            }

        }

        /**
         * Must run before DownloadTask is built, since the task keeps the views and the dialog set
         * here. With a null context nothing is built and downloadDialog keeps its earlier value.
         */
        public static void showDownloadDialog(MusicAdapter musicAdapter) {
            try {
                if (musicAdapter.fragment().context != null) {
                    musicAdapter.downloadDialog = new Dialog(musicAdapter.fragment().context);
                    musicAdapter.downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    musicAdapter.downloadDialog.setContentView(R.layout.dialog_download);
                    Objects.requireNonNull(musicAdapter.downloadDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    musicAdapter.downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    musicAdapter.downloadDialog.setCanceledOnTouchOutside(false);
                    musicAdapter.downloadDialog.setCancelable(false);

                    NativeAdManager.getInstance(musicAdapter.fragment().activity).populateNativeAd(musicAdapter.fragment().activity, (ViewGroup) musicAdapter.downloadDialog.findViewById(R.id.banner_container), (TextView) musicAdapter.downloadDialog.findViewById(R.id.txtNoSpace));

                    // These views belong to the new dialog and replace whatever the fragment held
                    // from an earlier download.
                    musicAdapter.fragment().progressText = musicAdapter.downloadDialog.findViewById(R.id.textProgress);
                    musicAdapter.fragment().progressEndText = musicAdapter.downloadDialog.findViewById(R.id.textProgressEnd);
                    musicAdapter.fragment().progressBar = musicAdapter.downloadDialog.findViewById(R.id.progressBarDownload);
                    musicAdapter.fragment().cancelText = musicAdapter.downloadDialog.findViewById(R.id.textCancel);
                    musicAdapter.fragment().titleText = musicAdapter.downloadDialog.findViewById(R.id.textTitle);

                    musicAdapter.fragment().titleText.setText("Download Music....");
                    musicAdapter.fragment().progressText.setText("0%");
                    musicAdapter.fragment().progressEndText.setText("0/100");
                    musicAdapter.fragment().progressBar.setProgress(0);


                    // The cancel button gets a CancelDownloadListener bound to this adapter.
                    musicAdapter.fragment().cancelText.setOnClickListener(new CancelDownloadListener(musicAdapter));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Exceptions are printed and otherwise ignored, so the caller goes on with
                // whatever views were bound before.
                String str = musicAdapter.fragment().tag;
                e.getMessage();
            }
        }

        /**
         * Downloads url to filePath on a background thread, sends whole-number percentages to the
         * progress views, and on the UI thread either opens the finished song or deletes a partial
         * file.
         */
        public class DownloadTask extends AsyncTask<String, String, String> {
            /**
             * Holds the result of the last read; it is -1 only when the stream reached its end,
             * which onPostExecute treats as a complete download.
             */
            public int bytesRead;
            public String filePath;
            public String url;
            public ProgressBar progressBar;
            public TextView progressText;
            /**
             * The expected size in bytes, used only to compute the percentage.
             */
            public int totalSize;
            public TextView progressEndText;
            public Dialog dialog;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // Shows the progress dialog before the download starts.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.show();
                    }
                });
            }


            @Override
            public String doInBackground(String... strArr) {
                InputStream in = null;
                OutputStream output = null;
                try {

                    // Any failure to connect, read or write is caught and ignored; onPostExecute
                    // tells the cases apart by whether the file exists, the downloading flag and
                    // bytesRead.
                    URL url = new URL(this.url);
                    url.openConnection().connect();
                    in = new BufferedInputStream(url.openStream(), 8192);
                    long total = 0;
                    // Opening the output creates or truncates the file, so from here on a failure
                    // leaves a file for onPostExecute to delete.
                    output = new FileOutputStream(this.filePath);
                    byte[] data = new byte[1024];
                    // stops early once the download is cancelled
                    while (((bytesRead = in.read(data)) != -1) && downloading) {
                        // The read happens before the flag is checked, so a cancel leaves
                        // bytesRead at a positive count rather than -1.
                        total += bytesRead;
                        // With totalSize 2048, the first 1024-byte chunk publishes "50" and the
                        // second "100".
                        publishProgress("" + (int) ((total * 100) / totalSize));
                        output.write(data, 0, bytesRead);
                    }
                    output.flush();
                    output.close();
                    in.close();
                } catch (Exception e) {

                    e.getMessage();
                } finally {
                    // Closed here too when a read or write fails part way.
                    try {
                        if (output != null) output.close();
                        if (in != null) in.close();
                    } catch (IOException e) {
                        e.getMessage();
                    }
                }
                return null;
            }


            @Override
            public void onProgressUpdate(String... strArr) {
                try {
                    // A percentage above 100, reached when more bytes arrive than totalSize gave,
                    // is shown as 100.
                    if (Integer.parseInt(strArr[0]) <= 100) {
                        this.progressText.setText(Integer.parseInt(strArr[0]) + "%");
                        this.progressEndText.setText(Integer.parseInt(strArr[0]) + "/100");
                        this.progressBar.setProgress(Integer.parseInt(strArr[0]));
                    } else {
                        this.progressText.setText("100%");
                        this.progressEndText.setText("100" + "/100");
                        this.progressBar.setProgress(100);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onPostExecute(String str) {
                // Success needs the file, an uncancelled download and a stream read to its end.
                if (new File(this.filePath).exists() && downloading) {
                    if (bytesRead == -1) {
                        try {
                            if (musicAdapter != null) {
                                // Refreshing the list turns this song's button into "Use".
                                musicAdapter.notifyDataSetChanged();
                            }
                            dialog.dismiss();
                            new File(getDownloadDir()).mkdirs();

                            // The song is found again through the name held by EditorHelper, not
                            // through filePath.
                            File file = new File(new File(getDownloadDir()), EditorHelper.getInstance().songName);
                            if (file.exists()) {
                                openMusic(MusicAdapter.this, file.getAbsolutePath());
                            }
                            return;
                        } catch (Error e) {
                            e.toString();
                            return;
                        }
                    }
                }
                // an unfinished or cancelled download leaves a partial file behind
                if (new File(this.filePath).exists()) {
                    // A partial or cancelled file is deleted, the flag is reset for the next
                    // download and the progress text goes back to 0%.
                    downloading = true;
                    progressText.setText("0%");
                    new File(this.filePath).delete();
                    dialog.dismiss();
                } else {
                    // The connection failed, or the download was cancelled, before the file was made.
                    if (downloading) {
                        // The toast only shows when the download was not cancelled.
                        Toast.makeText(context, "Check your internet connection.", Toast.LENGTH_SHORT).show();
                    }
                    downloading = true;
                    dialog.dismiss();
                }

            }

            /**
             * Arguments are URL, target path, percent text, fraction text, progress bar, expected
             * size and dialog, in that order.
             */
            public DownloadTask(String str, String str2, TextView textView, TextView textView2, ProgressBar progressBar, int i, Dialog dialog) {
                this.filePath = str2;
                this.url = str;
                this.progressBar = progressBar;
                this.progressText = textView;
                this.totalSize = i;
                this.progressEndText = textView2;
                this.dialog = dialog;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Handles the trim activity started with code 4444: when it returns "result" true, the
        // title is passed on with the same result and the host activity finishes; "result" false
        // changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4444) {
                boolean booleanExtra = intent.getBooleanExtra("result", false);
                String stringExtra = intent.getStringExtra("title");
                if (booleanExtra) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("result", true);
                    resultIntent.putExtra("title", stringExtra);
                    activity.setResult(Activity.RESULT_OK, resultIntent);
                    activity.finish();
                }
            }
        }
    }
}
