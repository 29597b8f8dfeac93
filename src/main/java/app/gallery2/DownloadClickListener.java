/*
 * Handles a click inside the given dialog by starting the download of the song EditorHelper
 * currently holds, or by showing an interstitial first when one is loaded. Song path, name and
 * size are read from EditorHelper's singleton at click time, so they must be set before the click.
 * With no network it only shows a toast.
 */
package app.gallery2;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import java.util.Objects;

import ui.ads.InterstitialAdManager;
import video.editor.EditorHelper;
import util.StringUtils;

public final class DownloadClickListener implements View.OnClickListener {
    public final MusicTabFragment.MusicAdapter.MusicDownloadHelper owner;

    public final Dialog dialog;

    public DownloadClickListener(MusicTabFragment.MusicAdapter.MusicDownloadHelper musicDownloadHelper, Dialog dialog) {
        this.owner = musicDownloadHelper;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        MusicTabFragment.MusicAdapter.MusicDownloadHelper musicDownloadHelper = this.owner;
        Dialog dialog = this.dialog;
        Objects.requireNonNull(musicDownloadHelper);
        // The dialog is dismissed before any check, so it closes even when the network check
        // fails.
        dialog.dismiss();
        if (EditorHelper.getInstance().isNetworkAvailable(musicDownloadHelper.adapter.fragment.context)) {
            // With an ad ready the download is not started here; showAd receives an
            // AdDownloadCallback for the adapter instead.
            if (InterstitialAdManager.getInstance(musicDownloadHelper.adapter.fragment.activity).isAdReady()) {
                InterstitialAdManager.getInstance(musicDownloadHelper.adapter.fragment.activity).showAd(new AdDownloadCallback(musicDownloadHelper.adapter), musicDownloadHelper.adapter.fragment.activity);
            } else {
                MusicTabFragment.MusicAdapter.showDownloadDialog(musicDownloadHelper.adapter);
                String downloadDir = musicDownloadHelper.adapter.fragment.getDownloadDir();
                String str = EditorHelper.getInstance().songName;
                MusicTabFragment musicTabFragment = musicDownloadHelper.adapter.fragment;
                // The URL is a fixed base with songPath appended, and the target path is the
                // download dir plus songName with no separator added here. The task gets the
                // fragment's progress views, songSize and downloadDialog through its constructor
                // and is started with an empty argument array.
                musicDownloadHelper.adapter.new DownloadTask(StringUtils.newStringBuilder("http://assets.example/").append(EditorHelper.getInstance().songPath).toString(), downloadDir + str, musicTabFragment.progressText, musicTabFragment.progressEndText, musicTabFragment.progressBar, EditorHelper.getInstance().songSize, musicDownloadHelper.adapter.downloadDialog).execute(new String[0]);
            }
        } else {
            Toast.makeText(musicDownloadHelper.adapter.fragment.context, "Check your internet connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
