package app.editor.ui;

import android.view.View;

import androidx.appcompat.app.AlertController;

import com.garlevan.videomaker.Activity.EROArrangePhotosActivity;

import app.ui.base.AlertDialogCompat;

public final class DeletePhotoClickListener implements View.OnClickListener {

    /**
     * position is fixed when the listener is made. It keeps that index even if the list changes
     * later.
     */
    public DeletePhotoClickListener(EROArrangePhotosActivity.ArrangePhotoAdapter arrangePhotoAdapter, int position) {
        this.owner = arrangePhotoAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        EROArrangePhotosActivity.ArrangePhotoAdapter arrangePhotoAdapter = this.owner;
        int position = this.position;
        // Yes removes the photo at that position through RemovePhotoDialogListener, and cancel
        // only dismisses. Nothing is removed until the user confirms.
        AlertDialogCompat.AlertDialogBuilder builder = new AlertDialogCompat.AlertDialogBuilder(arrangePhotoAdapter.activity);
        AlertController.AlertParams params = builder.params;
        params.mTitle = "Alert!";
        params.mMessage = "Are you sure want to delete this image?";
        RemovePhotoDialogListener removePhotoDialogListener = new RemovePhotoDialogListener(arrangePhotoAdapter, position);
        params.mPositiveButtonText = params.mContext.getText(android.R.string.yes);
        AlertController.AlertParams params2 = builder.params;
        params2.mPositiveButtonListener = removePhotoDialogListener;
        DismissListener dismissListener = DismissListener.INSTANCE;
        params2.mNegativeButtonText = params2.mContext.getText(android.R.string.cancel);
        builder.params.mNegativeButtonListener = dismissListener;
        builder.create().show();
    }

    public final EROArrangePhotosActivity.ArrangePhotoAdapter owner;
    public final int position;
}
