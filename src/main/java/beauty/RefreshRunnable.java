package beauty;

/**
 * Runs on the GL thread once the photo is set on the surface: redraws the view with it.
 */
public class RefreshRunnable implements Runnable {
    public final BeautyFragment fragment;

    public RefreshRunnable(BeautyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.glView.requestRender();
    }
}
