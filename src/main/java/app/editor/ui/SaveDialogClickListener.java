/*
 * Confirms a finished save: it closes the dialog, opens the saved-photo screen with the image path
 * and the type "edit", then finishes the editor.
 */
package app.editor.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.garlevan.videomaker.Activity.EROGalleryActivity;
import com.garlevan.videomaker.Activity.EROSavedPhotoActivity;
import com.garlevan.videomaker.Activity.EditImageActivity;

public class SaveDialogClickListener implements View.OnClickListener {
    public final EditImageActivity activity;
    public final Dialog dialog;
    public final String imagePath;

    public SaveDialogClickListener(EditImageActivity activity, Dialog dialog, String imagePath) {
        this.activity = activity;
        this.dialog = dialog;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The next screen is started before finish(), so the editor closes only after the intent
        // has been handed off.
        Intent intent = new Intent(activity, EROSavedPhotoActivity.class);
        intent.putExtra("saveImagePath", imagePath);
        intent.putExtra("type", "edit");
        activity.startActivity(intent);
        activity.finish();

        // The static gallery reference is also finished when it is set, so the saved-photo screen
        // has neither the editor nor the gallery behind it.
        Activity galleryActivity = EROGalleryActivity.instance;
        if (galleryActivity != null) {
            galleryActivity.finish();
        }
    }
}
