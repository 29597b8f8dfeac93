/*
 * Applies one pixel value to three views of the host fragment when run. It becomes the bottom
 * margin of the bottom view and the height of both the top and middle views. Each change is
 * written back through setLayoutParams and followed by invalidate.
 */
package app.shadow;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ResizeViewsTask implements Runnable {
    /**
     * Supplies the three views whose layout params are changed.
     */
    public final TextEditorDialogFragment host;
    /**
     * Used both as a bottom margin and as a height, in pixels.
     */
    public final int margin;

    @Override
    public void run() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) host.bottomView.getLayoutParams();
        layoutParams.bottomMargin = margin;
        // Setting the params again is what makes the view pick up the changed field.
        host.bottomView.setLayoutParams(layoutParams);
        host.bottomView.invalidate();
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) host.topView.getLayoutParams();
        layoutParams2.height = margin;
        host.topView.setLayoutParams(layoutParams2);
        host.topView.invalidate();
        ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) host.middleView.getLayoutParams();
        layoutParams3.height = margin;
        host.middleView.setLayoutParams(layoutParams3);
        host.middleView.invalidate();
    }

    public ResizeViewsTask(TextEditorDialogFragment host, int margin) {
        this.host = host;
        this.margin = margin;
    }
}
