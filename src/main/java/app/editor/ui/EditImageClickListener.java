/*
 * Swaps the image editor's main menu for its sub-menu on click.
 */
package app.editor.ui;

import android.view.View;

import com.garlevan.videomaker.Activity.EditImageActivity;

public class EditImageClickListener implements View.OnClickListener
{
    public final EditImageActivity activity;

    public EditImageClickListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.menuLayout.setVisibility(View.GONE);
        // The sub-menu is made visible before slideUp runs, so the animation acts on a shown view.
        activity.subMenuLayout.setVisibility(View.VISIBLE);
        activity.slideUp(activity.subMenuLayout);
    }
}
