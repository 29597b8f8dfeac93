/*
 * Clears the downloading flag on the adapter's MusicTabFragment and then cancels the adapter's
 * downloadDialog when the view it is attached to is clicked.
 */
package app.gallery2;

import android.view.View;

public final class CancelDownloadListener implements View.OnClickListener {
    public final MusicTabFragment.MusicAdapter owner;

    public CancelDownloadListener(MusicTabFragment.MusicAdapter musicAdapter) {
        this.owner = musicAdapter;
    }

    @Override
    public final void onClick(View view) {
        MusicTabFragment.MusicAdapter musicAdapter = this.owner;
        musicAdapter.fragment.downloading = false;
        musicAdapter.downloadDialog.cancel();
    }
}
