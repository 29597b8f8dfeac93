/*
 * After the interstitial ad finishes, this callback opens the download dialog and starts a
 * DownloadTask that saves the song recorded in the EditorHelper singleton into the fragment's
 * download folder.
 */
package app.gallery2;

import android.os.AsyncTask;

import video.editor.EditorHelper;
import ui.ads.AdCallback;

public class AdDownloadCallback implements AdCallback {
    public final MusicTabFragment.MusicAdapter outerAdapterItem;

    @Override
    public void onAdFinished() {
        // Must run before the task is built: it creates downloadDialog and rebinds the fragment's
        // progress views that are passed on the next line.
        MusicTabFragment.MusicAdapter.showDownloadDialog(outerAdapterItem);
        String folderPath = outerAdapterItem.fragment().getDownloadDir();
        String fileName = EditorHelper.getInstance().songName;
        // getDownloadDir ends with a separator, so joining it with the song name gives the target
        // file path; the URL is a fixed base plus the stored song path.
        AsyncTask downloadTask = outerAdapterItem.new DownloadTask("http://music.example/" + EditorHelper.getInstance().songPath, folderPath + fileName, outerAdapterItem.fragment().progressText, outerAdapterItem.fragment().progressEndText, outerAdapterItem.fragment().progressBar, EditorHelper.getInstance().songSize, outerAdapterItem.downloadDialog);
        downloadTask.execute(new String[0]);
    }

    public AdDownloadCallback(MusicTabFragment.MusicAdapter musicAdapter) {
        this.outerAdapterItem = musicAdapter;
    }
}
