/*
 * When the loading dialog is cancelled, for example with back, the flag turns false. From then on,
 * each progress report from the cutter is answered with false.
 */
package app.editor.ui;

import android.content.DialogInterface;

import com.garlevan.videomaker.Activity.EROMusicTrimActivity;

/**
 * Cancelling the dialog clears loadingKeepGoing, which MusicTrimProgressCallback returns to the
 * cutter.
 */
public final class MusicTrimCancelListener implements DialogInterface.OnCancelListener {

    public final EROMusicTrimActivity activity;

    public MusicTrimCancelListener(EROMusicTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.activity.loadingKeepGoing = false;
    }
}
