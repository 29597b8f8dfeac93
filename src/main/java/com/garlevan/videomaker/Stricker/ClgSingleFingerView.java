package com.garlevan.videomaker.Stricker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A sticker moved, scaled and rotated with one finger: dragging the sticker moves it, dragging its
 * control icon scales and rotates it around its centre. While it is being edited it shows an
 * outline and the control icon; commitEdit hides both, so a capture of the layer shows the sticker
 * alone.
 */
public class ClgSingleFingerView extends LinearLayout {
    public final ImageView imageView;
    public final View outlineView;
    public final ImageView controlIcon;
    public float lastX, lastY;
    public float startScale, startRotation, startDistance, startAngle;

    public ClgSingleFingerView(Context context) {
        this(context, null);
    }

    public ClgSingleFingerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int dp = Math.round(getResources().getDisplayMetrics().density);
        FrameLayout frame = new FrameLayout(context);
        imageView = new ImageView(context);
        frame.addView(imageView);
        outlineView = new View(context);
        GradientDrawable outline = new GradientDrawable();
        outline.setStroke(dp, Color.WHITE);
        outlineView.setBackground(outline);
        frame.addView(outlineView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(frame);
        controlIcon = new ImageView(context);
        GradientDrawable handle = new GradientDrawable();
        handle.setShape(GradientDrawable.OVAL);
        handle.setColor(Color.WHITE);
        controlIcon.setBackground(handle);
        LayoutParams params = new LayoutParams(24 * dp, 24 * dp);
        params.gravity = Gravity.END;
        addView(controlIcon, params);
        controlIcon.setOnTouchListener((view, event) -> {
            // The pivot (the centre) stays in place under scale and rotation, so angles and
            // distances are measured from it in screen coordinates.
            int[] parentOnScreen = new int[2];
            ((View) getParent()).getLocationOnScreen(parentOnScreen);
            float dx = event.getRawX() - (parentOnScreen[0] + getLeft() + getTranslationX() + getPivotX());
            float dy = event.getRawY() - (parentOnScreen[1] + getTop() + getTranslationY() + getPivotY());
            float distance = (float) Math.hypot(dx, dy);
            float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                startScale = getScaleX();
                startRotation = getRotation();
                startDistance = distance;
                startAngle = angle;
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && startDistance > 0) {
                setScaleX(startScale * distance / startDistance);
                setScaleY(startScale * distance / startDistance);
                setRotation(startRotation + angle - startAngle);
            }
            return true;
        });
    }

    public void setDrawable(BitmapDrawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    /**
     * Ends editing: the outline and control icon are hidden but keep their space, so the sticker
     * does not shift.
     */
    public void commitEdit() {
        outlineView.setVisibility(INVISIBLE);
        controlIcon.setVisibility(INVISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            outlineView.setVisibility(VISIBLE);
            controlIcon.setVisibility(VISIBLE);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            setTranslationX(getTranslationX() + event.getRawX() - lastX);
            setTranslationY(getTranslationY() + event.getRawY() - lastY);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
