package layers;

import com.garlevan.videomaker.Stricker.ClgSingleFingerView;

/**
 * A sticker view placed over the video, with its index in EditorHelper.layerList.
 */
public class StickerLayer {
    public final ClgSingleFingerView view;
    public final int index;

    public StickerLayer(ClgSingleFingerView view, int index) {
        this.view = view;
        this.index = index;
    }
}
