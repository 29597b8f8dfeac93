/*
 * Dialog button listener that removes one photo from the arrange list: the entry at the captured
 * position is deleted from both EditorHelper.selectedPaths and EditorHelper.tempPaths, then the
 * adapter redraws.
 */
package app.editor.ui;

import android.content.DialogInterface;

import com.garlevan.videomaker.Activity.EROArrangePhotosActivity;

import java.util.Objects;

import video.editor.EditorHelper;

public final class RemovePhotoDialogListener implements DialogInterface.OnClickListener {
    public final EROArrangePhotosActivity.ArrangePhotoAdapter holder;
    public final int position;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EROArrangePhotosActivity.ArrangePhotoAdapter holder = this.holder;
        int position = this.position;
        Objects.requireNonNull(holder);
        // The position was captured when the dialog was built, so it is checked against the
        // current size of tempPaths; an index now past the end does nothing.
        if (position < EditorHelper.tempPaths.size()) {
            try {
                // selectedPaths goes first; if its remove throws, the exception is printed and
                // tempPaths keeps its entry.
                EditorHelper.selectedPaths.remove(position);
                EditorHelper.tempPaths.remove(position);
                // Every row is rebound, since each item after the removed one moves down one
                // place.
                holder.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public RemovePhotoDialogListener(EROArrangePhotosActivity.ArrangePhotoAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
