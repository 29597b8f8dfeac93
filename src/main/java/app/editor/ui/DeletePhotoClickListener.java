/*
 * On click, asks the user to confirm deleting the photo at the stored position, with a dialog
 * built on the adapter's activity. Confirming hands the adapter and position to
 * RemovePhotoDialogListener, and cancel uses the shared DismissListener instance.
 */
package app.editor.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.garlevan.videomaker.Activity.EROArrangePhotosActivity;

public final class DeletePhotoClickListener implements View.OnClickListener {

    public DeletePhotoClickListener(EROArrangePhotosActivity.ArrangePhotoAdapter arrangePhotoAdapter, int position) {
        this.owner = arrangePhotoAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        EROArrangePhotosActivity.ArrangePhotoAdapter arrangePhotoAdapter = this.owner;
        // The position is fixed when the listener is built and does not follow later changes to
        // the list.
        int position = this.position;
        AlertDialog.Builder builder = new AlertDialog.Builder(arrangePhotoAdapter.activity);
        builder.setTitle("Alert!");
        builder.setMessage("Are you sure want to delete this image?");
        RemovePhotoDialogListener removePhotoDialogListener = new RemovePhotoDialogListener(arrangePhotoAdapter, position);
        builder.setPositiveButton(android.R.string.yes, removePhotoDialogListener);
        DismissListener dismissListener = DismissListener.INSTANCE;
        builder.setNegativeButton(android.R.string.cancel, dismissListener);
        builder.create().show();
    }

    public final EROArrangePhotosActivity.ArrangePhotoAdapter owner;
    public final int position;
}
