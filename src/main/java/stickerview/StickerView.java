/*
 * Frame layout that draws stickers over its children and turns single-finger touches into
 * selection, drag, handle and tap gestures. A touch-down snapshots the touched sticker's matrix
 * and centre. Moves then rebuild the matrix from that snapshot: by translation when dragging, or
 * through a handle's IconTouchAction for zoom, rotate or delete. A touch-up classifies the gesture
 * as drag, click, double tap or deselect and reports it to the listener. The selected sticker gets
 * a frame and its handles at its mapped corners on each draw.
 */
package stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Layout that draws movable stickers over its children: a touch selects and drags a sticker, a
 * handle zooms, rotates or deletes it, and every gesture is reported to stickerOperationListener.
 */
public class StickerView extends FrameLayout {
    /**
     * MODE_DRAG moves the selected sticker, MODE_ICON routes moves to the touched handle, and
     * MODE_NONE only reports raw touches.
     */
    public static final int MODE_NONE = 0, MODE_DRAG = 1, MODE_ICON = 2;

    /**
     * Copied on write: captures draw it on worker threads while tools change it on the UI thread.
     */
    public final List<StickerItem> stickers = new CopyOnWriteArrayList<>();
    /**
     * Handles are drawn at the selected sticker's corners and hit-tested in reverse list order.
     */
    public List<StickerIcon> icons = new ArrayList<>();
    /**
     * lastHandlingSticker only changes when a non-null selection is replaced.
     */
    public StickerItem handlingSticker, lastHandlingSticker;
    /**
     * When locked, touches are not handled.
     */
    public boolean locked;
    /**
     * When constrained, a dragged sticker's centre stays inside the view.
     */
    public boolean constrained;
    public OnStickerOperationListener stickerOperationListener;

    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set on ACTION_DOWN and reset to MODE_NONE on every ACTION_UP.
     */
    public int mode = MODE_NONE;
    public StickerIcon currentIcon;
    /**
     * Matrix of the touched sticker at touch-down; every move starts again from it, so errors
     * don't accumulate.
     */
    public final Matrix downMatrix = new Matrix();
    public float downX, downY;
    /**
     * Centre of the touched sticker in view space at touch-down; the pivot for zoom and rotate,
     * and the reference for constrained drags.
     */
    public PointF downCenter = new PointF();
    /**
     * Time and sticker of the last click, used to spot a second click on the same sticker within
     * the double-tap timeout.
     */
    public long lastClickTime;
    public StickerItem lastClickedSticker;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips drawing by default; this flag makes dispatchDraw paint the stickers
        // and frame even with no children.
        setWillNotDraw(false);
        borderPaint.setStrokeWidth(2f);
    }

    public void setIcons(List<StickerIcon> icons) {
        // Copies the list, so later changes to the caller's list do not affect the handles.
        this.icons = new ArrayList<>(icons);
        invalidate();
    }

    public List<StickerItem> getStickers() {
        return stickers;
    }

    public StickerItem getCurrentSticker() {
        return handlingSticker;
    }

    public StickerItem getLastHandlingSticker() {
        return lastHandlingSticker;
    }

    /**
     * Selects sticker (null deselects); the previous selection is kept as lastHandlingSticker.
     */
    public void setHandlingSticker(StickerItem sticker) {
        // Keeps the old selection only when there was one, so deselecting and then selecting again
        // still remembers the earlier sticker.
        if (handlingSticker != null) {
            lastHandlingSticker = handlingSticker;
        }
        handlingSticker = sticker;
        invalidate();
    }

    public void resetStickers() {
        handlingSticker = null;
        lastHandlingSticker = null;
        invalidate();
    }

    /**
     * Adds the sticker centred in the view, scaled to at most half the view's smaller side, and
     * selects it.
     */
    public void addSticker(final StickerItem sticker) {
        // Before layout the view has no size to centre in. The sticker is deferred to the first
        // layout pass with a positive size, and the listener removes itself so it fires once.
        if (getWidth() == 0 || getHeight() == 0) {
            // Added once the view has been laid out with a size.
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom,
                        int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (getWidth() > 0 && getHeight() > 0) {
                        removeOnLayoutChangeListener(this);
                        addSticker(sticker);
                    }
                }
            });
            return;
        }
        // The sticker's longer side becomes half the view's shorter side. For a 1000×600 view and
        // a 200×100 sticker, scale = 600/2/200 = 1.5.
        float scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(sticker.getWidth(), sticker.getHeight());
        sticker.matrix.reset();
        // Centres first, then scales about the view centre. In the example above, the top-left
        // moves to (400,250) and then to (350,225), giving a 300×150 sticker centred at (500,300).
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        sticker.matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        stickers.add(sticker);
        setHandlingSticker(sticker);
        if (stickerOperationListener != null) {
            stickerOperationListener.onStickerAdded(sticker);
        }
    }

    public void removeCurrentSticker() {
        StickerItem sticker = handlingSticker;
        if (sticker != null) {
            // Only the selection is cleared here; lastHandlingSticker may still point at the
            // removed sticker.
            stickers.remove(sticker);
            handlingSticker = null;
            if (stickerOperationListener != null) {
                stickerOperationListener.onStickerDeleted(sticker);
            }
            invalidate();
        }
    }

    /**
     * Scales and rotates the selected sticker around its centre so that the corner handle follows
     * the finger from the touch-down point.
     */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (handlingSticker == null) {
            return;
        }
        // Scale is the ratio of the finger's distance from the centre now to its distance at
        // touch-down.
        float downDistance = (float) Math.hypot(downX - downCenter.x, downY - downCenter.y);
        float distance = (float) Math.hypot(event.getX() - downCenter.x, event.getY() - downCenter.y);
        // A touch-down exactly on the centre would divide by zero, so no transform is applied.
        if (downDistance == 0f) {
            return;
        }
        float downAngle = (float) Math.toDegrees(Math.atan2(downY - downCenter.y, downX - downCenter.x));
        float angle = (float) Math.toDegrees(Math.atan2(event.getY() - downCenter.y, event.getX() - downCenter.x));
        // Example: the finger starts 100 px right of the centre and is now 150 px below it, so
        // scale is 1.5 and rotation is +90°. Both are applied to the touch-down matrix about the
        // same pivot.
        handlingSticker.matrix.set(downMatrix);
        handlingSticker.matrix.postScale(distance / downDistance, distance / downDistance, downCenter.x, downCenter.y);
        handlingSticker.matrix.postRotate(angle - downAngle, downCenter.x, downCenter.y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While unlocked, every touch is taken from the children and handled here; when locked,
        // children get them.
        return !locked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Locked: FrameLayout's default handling applies, and no sticker gesture or listener call
        // happens.
        if (locked) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        OnStickerOperationListener listener = stickerOperationListener;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                if (listener != null) {
                    listener.onTouchDown(x, y);
                }
                // Handles take precedence over stickers. When a handle is hit, the gesture acts on
                // the already selected sticker.
                currentIcon = findIcon(x, y);
                StickerItem touched = currentIcon == null ? findSticker(x, y) : handlingSticker;
                if (touched != null) {
                    mode = currentIcon != null ? MODE_ICON : MODE_DRAG;
                    if (touched != handlingSticker) {
                        setHandlingSticker(touched);
                    }
                    // Snapshot taken after any change of selection, so the move and zoom steps
                    // start from the touched sticker's current placement.
                    downMatrix.set(touched.matrix);
                    downCenter = touched.getMappedCenter();
                    // Handle touches do not report onStickerTouchedDown; only touches on the
                    // sticker body do.
                    if (mode == MODE_DRAG && listener != null) {
                        listener.onStickerTouchedDown(touched);
                    }
                } else {
                    mode = MODE_NONE;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // In MODE_ICON with no iconEvent, moves do nothing, and no raw move is reported
                // either.
                if (mode == MODE_ICON && currentIcon.iconEvent != null) {
                    currentIcon.iconEvent.onActionMove(this, event, currentIcon);
                } else if (mode == MODE_DRAG) {
                    // Each move sets the matrix to the snapshot plus the total offset since
                    // touch-down, rather than adding per-event deltas.
                    handlingSticker.matrix.set(downMatrix);
                    float dx = x - downX;
                    float dy = y - downY;
                    if (constrained) {
                        // Clamps the offset so the centre stays within 0..width and 0..height.
                        // With the centre at x=50 in a 400 px view, dx is limited to -50..350.
                        dx = Math.max(-downCenter.x, Math.min(getWidth() - downCenter.x, dx));
                        dy = Math.max(-downCenter.y, Math.min(getHeight() - downCenter.y, dy));
                    }
                    handlingSticker.matrix.postTranslate(dx, dy);
                } else if (mode == MODE_NONE && listener != null) {
                    listener.onTouchMove(x, y);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                StickerItem sticker = handlingSticker;
                // A release within the system touch slop of the touch-down point counts as a tap,
                // not a drag.
                boolean moved = Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (mode == MODE_ICON) {
                    if (currentIcon.iconEvent != null) {
                        currentIcon.iconEvent.onActionUp(this, event, currentIcon);
                    }
                    // Checked after the handle action, so a DELETE that clears the selection skips
                    // the zoom-finished report.
                    if (listener != null && handlingSticker != null) {
                        listener.onStickerZoomFinished(handlingSticker);
                    }
                } else if (mode == MODE_DRAG && sticker != null) {
                    if (moved) {
                        if (listener != null) {
                            listener.onStickerDragFinished(sticker);
                        }
                    } else if (listener != null) {
                        long now = event.getEventTime();
                        // A second tap on the same sticker within the double-tap timeout is a
                        // double tap, otherwise a click. Only taps update the stored time and
                        // sticker, so drags don't break the sequence.
                        if (sticker == lastClickedSticker && now - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                            listener.onStickerDoubleTapped(sticker);
                        } else {
                            listener.onStickerClicked(sticker);
                        }
                        lastClickTime = now;
                        lastClickedSticker = sticker;
                    }
                } else if (mode == MODE_NONE && !moved && handlingSticker != null) {
                    // A tap on empty space deselects; a drag across empty space keeps the
                    // selection.
                    setHandlingSticker(null);
                    if (listener != null) {
                        listener.onStickerDeselected();
                    }
                }
                if (listener != null) {
                    listener.onTouchUp(x, y);
                }
                // Reset on every release, so a stray move after ACTION_UP does nothing.
                mode = MODE_NONE;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    public StickerIcon findIcon(float x, float y) {
        if (handlingSticker == null) {
            return null;
        }
        // Only looked up while a sticker is selected, because handles are drawn only then.
        for (int i = icons.size() - 1; i >= 0; i--) {
            if (icons.get(i).contains(x, y)) {
                return icons.get(i);
            }
        }
        return null;
    }

    public StickerItem findSticker(float x, float y) {
        // Later stickers are drawn on top, so the search runs from the end to find the topmost
        // visible hit.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            StickerItem sticker = stickers.get(i);
            if (sticker.visible && sticker.contains(x, y)) {
                return sticker;
            }
        }
        return null;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Stickers are drawn after the children, so they appear above them, and the frame and
        // handles above the stickers.
        drawStickers(canvas);
        StickerItem sticker = handlingSticker;
        // The frame is skipped when the selected sticker was taken out of the list without being
        // deselected, or while touches are locked.
        if (sticker != null && sticker.visible && !locked && stickers.contains(sticker)) {
            float[] c = sticker.getMappedCorners();
            borderPaint.setColor(sticker instanceof TextSticker ? ((TextSticker) sticker).borderColor : Color.WHITE);
            // The corners come as TL, TR, BL, BR, so the lines follow TL→TR→BR→BL→TL.
            canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
            canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
            canvas.drawLine(c[6], c[7], c[4], c[5], borderPaint);
            canvas.drawLine(c[4], c[5], c[0], c[1], borderPaint);
            for (StickerIcon icon : icons) {
                // Gravity outside 0..3 is clamped to the nearest corner index, picking that
                // corner's x,y pair.
                int corner = Math.max(0, Math.min(3, icon.gravity));
                icon.draw(canvas, c[corner * 2], c[corner * 2 + 1]);
            }
        }
    }

    public void drawStickers(Canvas canvas) {
        // Iterating the copy-on-write list walks a snapshot, so changes made on other threads
        // during a draw do not throw.
        for (StickerItem sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    /**
     * Gestures on the stickers and raw touches on the view.
     */
    public interface OnStickerOperationListener {
        void onStickerAdded(StickerItem sticker);

        void onStickerClicked(StickerItem sticker);

        void onStickerDeleted(StickerItem sticker);

        void onStickerDragFinished(StickerItem sticker);

        void onStickerTouchedDown(StickerItem sticker);

        void onStickerZoomFinished(StickerItem sticker);

        void onStickerFlipped(StickerItem sticker);

        void onStickerDoubleTapped(StickerItem sticker);

        void onStickerDeselected();

        void onTouchDown(float x, float y);

        void onTouchMove(float x, float y);

        void onTouchUp(float x, float y);
    }
}
