/*
 * Card view with circular reveal support that has only the constructor layout inflation calls.
 */
package app.transform;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.circularreveal.cardview.CircularRevealCardView;

@Deprecated
public class LegacyFabBehavior extends CircularRevealCardView {
    public LegacyFabBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
