package beauty;

/**
 * Runs on the GL thread after an export has made the captured result the photo: the deform mesh
 * goes back to its rest state, since its changes are now part of the photo.
 */
public class ExportDoneRunnable implements Runnable {
    public final BeautyFragment.ExportTask task;

    public ExportDoneRunnable(BeautyFragment.ExportTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        BeautyFragment fragment = task.getFragment();
        if (fragment.deformWrapper != null) {
            fragment.deformWrapper.restore();
        }
    }
}
