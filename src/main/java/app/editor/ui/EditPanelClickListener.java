/*
 * On click, swaps the edit panel for the progress panel, clears the sticker selection, and starts
 * the prepare task and then, 200 ms later, the save task.
 */
package app.editor.ui;

import android.os.Handler;
import android.view.View;

import com.garlevan.videomaker.Activity.EditImageActivity;

public class EditPanelClickListener implements View.OnClickListener {
    public final EditImageActivity activity;

    public EditPanelClickListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.editPanel.setVisibility(View.GONE);
        activity.progressPanel.setVisibility(View.VISIBLE);
        EditImageActivity.photoEditorView.setHandlingSticker(null);
        activity.new PrepareImageTask().execute();
        // The save task is not chained to the prepare task's completion; the only ordering between
        // them is this fixed 200 ms delay on the calling thread's handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.new SaveImageTask().execute();
            }
        }, 200L);
    }
}
