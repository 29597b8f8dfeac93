/*
 * Auto-complete field that keeps its own ListPopupWindow using the same adapter as the superclass,
 * and shows that popup in place of the built-in dropdown while touch exploration is on. Inside a
 * TextInputLayout it takes its hint from the layout, and under an AT_MOST width it sizes itself
 * from up to 15 list items plus popup padding and the end icon, capped at the width allowed.
 * Clicks in the popup go to DropdownItemClickListener, and setTextFromItem writes a chosen item
 * into the field.
 */
package app.textinput;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.ListPopupWindow;

import com.ero.magicvideo.videomaker.R;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Locale;

import ui.theme.ThemeOverlayHelper;

/**
 * Auto-complete text field whose suggestions open in a popup list. Inside a
 * {@link TextInputLayout} it widens itself to fit the widest list item.
 */
public class DropdownEditText extends AppCompatAutoCompleteTextView {
    /**
     * May be null. showDropDown checks it before asking about touch exploration.
     */
    public final AccessibilityManager accessibilityManager;
    /**
     * A separate popup from the superclass dropdown. The constructor and setAdapter keep its
     * adapter equal to getAdapter().
     */
    public final ListPopupWindow popupWindow;
    /**
     * Reused on each measure to receive the popup background's padding, so no new Rect is made per
     * pass.
     */
    public final Rect dropdownPadding;

    public DropdownEditText(Context context, AttributeSet attrs) {
        // The theme overlay is applied to the context before the superclass constructor runs, so
        // getContext() and the attributes read below come from the overlaid theme.
        super(ThemeOverlayHelper.applyThemeOverlay(context, attrs, R.attr.autoCompleteTextViewStyle,
                0), attrs, R.attr.autoCompleteTextViewStyle);
        dropdownPadding = new Rect();

        Context dropdownContext = getContext();
        TypedArray a =
                ThemeEnforcement.obtainStyledAttributes(
                        dropdownContext,
                        attrs,
                        R.styleable.MaterialAutoCompleteTextView,
                        R.attr.autoCompleteTextViewStyle,
                        R.style.Widget_AppCompat_AutoCompleteTextView);
        if (a.hasValue(0) && a.getInt(0, 0) == 0) {
            // Without a key listener the text cannot be typed in.
            setKeyListener(null);
        }

        accessibilityManager =
                (AccessibilityManager)
                        dropdownContext.getSystemService(Context.ACCESSIBILITY_SERVICE);

        popupWindow = new ListPopupWindow(dropdownContext, null, R.attr.listPopupWindowStyle, 0);
        popupWindow.setModal(true);
        popupWindow.setAnchorView(this); // Sets this view as anchor view.
        popupWindow.setInputMethodMode(
                PopupWindow.INPUT_METHOD_NOT_NEEDED); // The popup does not use the soft input.
        // Takes whatever adapter the superclass holds during construction. setAdapter replaces it
        // whenever a new adapter is set.
        popupWindow.setAdapter(getAdapter());
        popupWindow.setOnItemClickListener(
                new DropdownItemClickListener(this));
        // Recycled only after every attribute has been read.
        a.recycle();
    }

    /**
     * Passing false to setText(CharSequence, boolean) skips filtering, so writing the chosen item
     * does not start a new round of suggestions.
     */
    public static void setTextFromItem(DropdownEditText dropdownEditText, Object item) {
        dropdownEditText.setText(dropdownEditText.convertSelectionToString(item), false);
    }

    // If TextInputLayout uses a hint, bypass EditText hint and use the container hint instead.
    @Override
    public CharSequence getHint() {
        TextInputLayout textInputLayout = getParentInputLayout();
        if (textInputLayout != null && textInputLayout.isProvidingHint()) {
            return textInputLayout.getHint();
        }
        return super.getHint();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        TextInputLayout parent = getParentInputLayout();
        // On Meizu devices, clear the EditText hint when the TextInputLayout shows its own.
        if (parent != null && parent.isProvidingHint() && super.getHint() == null) {
            if (android.os.Build.MANUFACTURER
                    .toLowerCase(Locale.ENGLISH)
                    .equals("meizu")) {
                setHint("");
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measures first, so getMeasuredWidth() holds the default width. The code
        // below may widen it but never narrows it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only AT_MOST widths are adjusted. EXACTLY and UNSPECIFIED keep the superclass result.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            int measuredWidth = getMeasuredWidth();
            ListAdapter adapter = getAdapter();
            TextInputLayout textInputLayout = getParentInputLayout();
            int w;
            if (adapter != null && textInputLayout != null) {
                int popupWidth = 0;
                View itemView = null;
                int itemType = 0;
                // UNSPECIFIED specs let each item report its natural width instead of being
                // clamped to this field's size.
                final int widthMeasureSpec2 =
                        MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.UNSPECIFIED);
                final int heightMeasureSpec2 =
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.UNSPECIFIED);
                // Measure at most 15 items, starting around the selected one.
                final int selectedPosition =
                        Math.max(0, !popupWindow.isShowing() ? -1 : popupWindow.getSelectedItemPosition());
                // Measures a window of up to 15 items ending near the selection. With 40 items and
                // selection 30, count is min(40, 45) = 40 and start is 25. When
                // popupWindow.isShowing() is false, the window starts at item 0.
                final int count =
                        Math.min(
                                adapter.getCount(),
                                selectedPosition + 15);
                final int start = Math.max(0, count - 15);
                for (int i = start; i < count; i++) {
                    int positionType = adapter.getItemViewType(i);

                    // The reused view is dropped when the view type changes, so getView never gets
                    // a convertView of a different type.
                    if (positionType != itemType) {
                        itemType = positionType;
                        itemView = null;
                    }

                    // The TextInputLayout is passed as parent, so item layout params are built
                    // against it.
                    itemView = adapter.getView(i, itemView, textInputLayout);

                    // Items returned without layout params get WRAP_CONTENT ones so measure() can
                    // size them.
                    if (itemView.getLayoutParams() == null) {
                        itemView.setLayoutParams(
                                new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    itemView.measure(widthMeasureSpec2, heightMeasureSpec2);
                    popupWidth = Math.max(popupWidth, itemView.getMeasuredWidth());
                }
                // Add background padding to measured width.
                Drawable popupBackground = popupWindow.getBackground();
                if (popupBackground != null) {
                    popupBackground.getPadding(dropdownPadding);
                    popupWidth += dropdownPadding.left + dropdownPadding.right;
                }

                // The end icon's measured width is added, so the field leaves room for it beside
                // the widest item.
                int iconWidth = textInputLayout.findViewById(R.id.text_input_end_icon).getMeasuredWidth();
                w = popupWidth + iconWidth;
            } else {
                // With no adapter or no enclosing TextInputLayout, w is 0 and the max below keeps
                // the default width.
                w = 0;
            }
            // For example, a default width of 200, a widest item of 260, padding of 8 plus 8 and
            // an icon of 48 give w = 324. Under AT_MOST 300 the result is min(max(200, 324), 300)
            // = 300.
            setMeasuredDimension(
                    Math.min(Math.max(measuredWidth, w), MeasureSpec.getSize(widthMeasureSpec)),
                    getMeasuredHeight());
        }
    }

    /**
     * Walks the whole ancestor chain, not only the direct parent, so views wrapped between this
     * field and the layout still find it. Returns null when detached or not inside a
     * TextInputLayout.
     */
    public final TextInputLayout getParentInputLayout() {
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof TextInputLayout) {
                return (TextInputLayout) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    @Override
    public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
        // The superclass stores the adapter first, and getAdapter() is read back so the popup gets
        // exactly what the superclass holds.
        super.setAdapter(adapter);
        popupWindow.setAdapter(getAdapter());
    }

    @Override
    public void showDropDown() {
        // While touch exploration is on, popupWindow.show() is used instead of the superclass
        // dropdown.
        if (accessibilityManager != null && accessibilityManager.isTouchExplorationEnabled()) {
            popupWindow.show();
        } else {
            super.showDropDown();
        }
    }
}
