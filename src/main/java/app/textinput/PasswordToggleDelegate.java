/*
 * End-icon delegate that turns a TextInputLayout's end icon into a show/hide password toggle.
 * initialize() sets the eye drawable and click handler, registers listeners for when an EditText
 * is attached and when the end-icon mode changes, and masks the text at once if the input type is
 * one of the listed password types. The icon is checked exactly when the EditText has no
 * PasswordTransformationMethod. A TextWatcher keeps that state in step as text changes and is
 * removed when the layout leaves toggle mode, which also masks the text again.
 */
package app.textinput;

import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import com.ero.magicvideo.videomaker.R;
import com.google.android.material.textfield.TextInputLayout;

import com.google.android.material.internal.TextWatcherAdapter;

public class PasswordToggleDelegate extends EndIconDelegate {
    /**
     * Runs before every edit and derives the checked state again from the current transformation
     * method, so the icon follows changes made outside the click handler.
     */
    public final TextWatcher textWatcher =
            new TextWatcherAdapter() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    endIconView.setChecked(!hasPasswordTransformation(PasswordToggleDelegate.this));
                }
            };

    /**
     * Runs when an EditText is attached to the layout. It makes the icon visible and checkable,
     * syncs its checked state, then installs the watcher.
     */
    public final TextInputLayout.OnEditTextAttachedListener editTextAttachedListener =
            new TextInputLayout.OnEditTextAttachedListener() {
                @Override
                public void onEditTextAttached(TextInputLayout layout) {
                    final EditText editText = layout.getEditText();
                    layout.setEndIconVisible(true);
                    layout.setEndIconCheckable(true);
                    endIconView.setChecked(!hasPasswordTransformation(PasswordToggleDelegate.this));
                    // Removing before adding keeps a single copy of the watcher when an attach
                    // happens more than once.
                    editText.removeTextChangedListener(textWatcher);
                    editText.addTextChangedListener(textWatcher);
                }
            };

    /**
     * Reacts only when the previous mode was the password toggle. A change into toggle mode does
     * nothing here.
     */
    public final TextInputLayout.OnEndIconChangedListener endIconChangeListener =
            new TextInputLayout.OnEndIconChangedListener() {
                @Override
                public void onEndIconChanged(
                        @NonNull TextInputLayout inputLayout,
                        int previousIcon) {
                    final EditText editText = inputLayout.getEditText();
                    if (editText != null) {
                        if (previousIcon == TextInputLayout.END_ICON_PASSWORD_TOGGLE) {
                            // The text is masked again, so leaving toggle mode never leaves a
                            // revealed password in plain view.
                            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            // Detach the text watcher once the icon change has been applied.
                            editText.post(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            editText.removeTextChangedListener(textWatcher);
                                        }
                                    });
                        }
                    }
                }
            };

    public PasswordToggleDelegate(@NonNull TextInputLayout textInputLayout) {
        super(textInputLayout);
    }

    /**
     * Returns false when no EditText is attached, so callers that negate it set the icon to
     * checked in that case.
     */
    public static boolean hasPasswordTransformation(@NonNull PasswordToggleDelegate delegate) {
        EditText editText = delegate.textInputLayout.getEditText();
        return editText != null
                && (editText.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Override
    public void initialize() {
        // context is inherited from EndIconDelegate and resolves the eye drawable.
        textInputLayout.setEndIconDrawable(AppCompatResources.getDrawable(context, R.drawable.design_password_eye));
        textInputLayout.setEndIconContentDescription(
                textInputLayout.getResources().getText(R.string.password_toggle_content_description));
        textInputLayout.setEndIconOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditText editText = textInputLayout.getEditText();
                        if (editText == null) {
                            return;
                        }

                        // Save selection, toggle, then re-apply selection
                        int selectionEnd = editText.getSelectionEnd();
                        // A null transformation shows plain text. For example, masked text becomes
                        // visible, and visible text becomes masked.
                        editText.setTransformationMethod(
                                hasPasswordTransformation(PasswordToggleDelegate.this)
                                        ? null
                                        : PasswordTransformationMethod.getInstance());
                        if (selectionEnd >= 0) {
                            // Selection will be -1 if it has never been set.
                            editText.setSelection(selectionEnd);
                        }
                        // Asks the layout to redraw the end icon for its new state after the
                        // toggle.
                        textInputLayout.refreshEndIconDrawableState();
                    }
                });
        // The attach listener covers an EditText attached later, and the code below handles one
        // that is already present.
        textInputLayout.addOnEditTextAttachedListener(editTextAttachedListener);
        textInputLayout.addOnEndIconChangedListener(endIconChangeListener);
        EditText editText = textInputLayout.getEditText();
        // Only these four exact input-type values count. Any other value leaves the current
        // transformation unchanged.
        boolean isPasswordInputType =
                editText != null
                        && (editText.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD
                        || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        || editText.getInputType()
                        == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                        || editText.getInputType()
                        == InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // A password field starts masked, so the icon's first synced state is unchecked.
        if (isPasswordInputType) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
