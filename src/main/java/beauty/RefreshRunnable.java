package beauty;

import android.graphics.Bitmap;

import org.wysaid.nativePort.CGEDeformFilterWrapper;
import org.wysaid.nativePort.CGEImageHandler;

/**
 * Runs on the GL thread once the photo is set on the surface: sets up the deform filter that the
 * Waist tool's drags reshape, for the photo's size, as the view's filter, and redraws with it.
 */
public class RefreshRunnable implements Runnable {
    public final BeautyFragment fragment;

    public RefreshRunnable(BeautyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Bitmap photo = fragment.bitmap;
        if (fragment.deformWrapper != null) {
            fragment.deformWrapper.release(true);
        }
        fragment.deformWrapper = CGEDeformFilterWrapper.create(photo.getWidth(), photo.getHeight(), 10.0f);
        CGEImageHandler handler = fragment.glView.getImageHandler();
        handler.setFilterWithAddres(fragment.deformWrapper.getNativeAddress());
        handler.processFilters();
        fragment.glView.requestRender();
    }
}
