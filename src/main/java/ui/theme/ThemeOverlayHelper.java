/*
 * Gives a view a context themed by the materialThemeOverlay attribute, taken from its XML
 * attributes or its default style. The overlay id is read first. Only when one is found is a
 * wrapper built, and the view's own android:theme, or else the app theme attribute, is then
 * applied on top with force, so its values override the overlay's.
 */
package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.ero.magicvideo.videomaker.R;

public class ThemeOverlayHelper {
    public static final int[] THEME_ATTRS = {android.R.attr.theme, R.attr.theme};
    public static final int[] OVERLAY_ATTRS = {R.attr.materialThemeOverlay};
    /**
     * Wraps the context in a ContextThemeWrapper built with the materialThemeOverlay resource. The
     * given context is returned unchanged when no overlay is set or when it already carries that
     * same overlay id.
     */
    public static Context applyThemeOverlay(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        int themeId;
        TypedArray overlayArray = context.obtainStyledAttributes(attributeSet, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int overlayId = overlayArray.getResourceId(0, 0);
        boolean alreadyOverlaid = false;
        // Recycled as soon as the id is read, since the array is not used again.
        overlayArray.recycle();
        if ((context instanceof ContextThemeWrapper)
                && ((ContextThemeWrapper) context).getThemeResId() == overlayId) {
            alreadyOverlaid = true;
        }
        if (overlayId == 0 || alreadyOverlaid) {
            return context;
        }
        ContextThemeWrapper themedContext = new ContextThemeWrapper(context, overlayId);
        TypedArray themeArray = context.obtainStyledAttributes(attributeSet, THEME_ATTRS);
        int androidThemeId = themeArray.getResourceId(0, 0);
        int appThemeId = themeArray.getResourceId(1, 0);
        themeArray.recycle();
        // Example: android:theme unset (0) with the app theme set applies the app theme. With both
        // set, android:theme wins. With both at 0, only the overlay is in effect.
        if (androidThemeId == 0) {
            themeId = appThemeId;
        } else {
            themeId = androidThemeId;
        }
        if (themeId != 0) {
            themedContext.getTheme().applyStyle(themeId, true);
        }
        return themedContext;
    }
}
