/*
 * End-icon delegate that leaves a text field with no working end icon: initialize() clears the
 * icon's click listener, drawable and content description.
 */
package app.textinput;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;

public class ClearEndIconDelegate extends EndIconDelegate {
    public ClearEndIconDelegate(@NonNull TextInputLayout textInputLayout) {
        super(textInputLayout);
    }

    @Override
    public void initialize() {
        textInputLayout.setEndIconOnClickListener(null);
        textInputLayout.setEndIconDrawable(null);
        textInputLayout.setEndIconContentDescription(null);
    }
}
