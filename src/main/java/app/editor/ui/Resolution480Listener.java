/*
 * Click listener for the 480 option of a resolution dialog: it dismisses that dialog, then passes
 * the string "480" with the editor activity to the static showRewardDialog.
 */
package app.editor.ui;

import android.app.Dialog;
import android.view.View;

import com.garlevan.videomaker.Activity.EROVideoEditorActivity;

public class Resolution480Listener implements View.OnClickListener {
    public final EROVideoEditorActivity activity;
    public final Dialog dialog;

    public Resolution480Listener(EROVideoEditorActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        EROVideoEditorActivity.showRewardDialog(this.activity, "480");
    }
}
