/*
 * Makes the image view square by measuring it with the width's measure spec in both directions.
 */
package com.garlevan.videomaker.PhotoEditor.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose height always equals its width.
 */
public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec makes the height follow the width; an exact
        // width of 300 px gives a 300 by 300 view.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
