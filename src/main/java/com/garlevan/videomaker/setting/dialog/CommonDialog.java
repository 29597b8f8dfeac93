/*
 * Shows a message dialog built from the dialog_common layout and filled in onCreate from the texts
 * and flags given to the constructor. Each button is shown or removed by its own flag, and its
 * click goes to the listener set with setListener. Clicks do nothing while no listener is set. The
 * listener can be set before or after the dialog is shown, because the click lambdas read the
 * field only when a button is clicked.
 */
package com.garlevan.videomaker.setting.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ero.magicvideo.videomaker.R;

/**
 * A message dialog with a title and up to two buttons; the clicks go to the OnButtonClick listener.
 */
public class CommonDialog extends Dialog {

    /**
     * Receives the two button clicks. The dialog does not dismiss itself on either click, so
     * closing it is left to the listener.
     */
    public interface OnButtonClick {
        void onPositiveButtonClick();

        void onNegativeButtonClick();
    }

    private final String title;
    private final String message;
    private final String positiveText;
    private final String negativeText;
    private final boolean showNegative;
    private final boolean showPositive;
    private OnButtonClick listener;

    public CommonDialog(Activity activity, String title, String message, String positiveText, String negativeText, boolean cancelable, boolean showNegative, boolean showPositive) {
        super(activity);
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.showNegative = showNegative;
        this.showPositive = showPositive;
        // Controls whether the user can cancel the dialog, for example with the back key. It is
        // set in the constructor, so it holds before the dialog is first shown.
        setCancelable(cancelable);
    }

    public void setListener(OnButtonClick listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        ((TextView) findViewById(R.id.txtTitle)).setText(title);
        ((TextView) findViewById(R.id.message)).setText(message);
        TextView positive = findViewById(R.id.txtPositive);
        positive.setText(positiveText);
        // GONE rather than INVISIBLE, so a hidden button takes up no room in the layout.
        positive.setVisibility(showPositive ? View.VISIBLE : View.GONE);
        positive.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPositiveButtonClick();
            }
        });
        TextView negative = findViewById(R.id.txtNegative);
        negative.setText(negativeText);
        negative.setVisibility(showNegative ? View.VISIBLE : View.GONE);
        negative.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNegativeButtonClick();
            }
        });
    }
}
