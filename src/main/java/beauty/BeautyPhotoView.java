package beauty;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.garlevan.videomaker.PhotoEditor.photoeditor.PhotoEditorView;

/**
 * Beauty's photo view. Its stickers are the tools' handles, which mark where to reshape, so its
 * captures (each preview and Save) hold the photo as the GPU view renders it, without them.
 */
public class BeautyPhotoView extends PhotoEditorView {
    public BeautyPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Bitmap drawStickersOn(Bitmap photo) {
        return photo.copy(Bitmap.Config.ARGB_8888, true);
    }
}
