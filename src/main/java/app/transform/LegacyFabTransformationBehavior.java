/*
 * Frame layout with circular reveal support that has only the constructor layout inflation calls.
 */
package app.transform;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.circularreveal.CircularRevealFrameLayout;

@Deprecated
public class LegacyFabTransformationBehavior extends CircularRevealFrameLayout {
    public LegacyFabTransformationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
