package beauty;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * While the compare icon is held, the edited GL view is hidden so the original image under it
 * shows; releasing brings the edit back.
 */
public class ComparePressListener implements View.OnTouchListener {
    public final BeautyFragment fragment;

    public ComparePressListener(BeautyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fragment.photoEditor.imageView.setImageBitmap(fragment.bitmap);
                fragment.glView.setVisibility(View.INVISIBLE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fragment.glView.setVisibility(View.VISIBLE);
                break;
        }
        return true;
    }
}
