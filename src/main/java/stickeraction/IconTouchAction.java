package stickeraction;

import android.view.MotionEvent;

import stickerview.StickerIcon;
import stickerview.StickerView;

/**
 * Touch on a sticker handle: a "DELETE" handle removes the selected sticker, any other handle
 * zooms and rotates it around its centre.
 */
public class IconTouchAction {

    public void onActionMove(StickerView view, MotionEvent event, StickerIcon icon) {
        if (!"DELETE".equals(icon.tag)) {
            view.zoomAndRotateCurrentSticker(event);
        }
    }

    public void onActionUp(StickerView view, MotionEvent event, StickerIcon icon) {
        if ("DELETE".equals(icon.tag)) {
            view.removeCurrentSticker();
        }
    }
}
