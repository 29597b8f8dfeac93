/*
 * Builds its whole layout in code: an EditText above the Done bar, plus two invisible panels
 * pinned to the bottom of a ConstraintLayout. A global layout listener measures how much of the
 * window the keyboard covers and posts a ResizeViewsTask whenever that height changes. Done trims
 * the text, fills a TextStyle, renders it with drawText and sets added before dismissing. This
 * lets onDismiss tell a finished add from a cancel.
 */
package app.shadow;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The full-screen text editor: the user types a text and Done hands it on as a TextStyle and a
 * picture of the text. A new text goes to callback; an edited one (textStyle set) to
 * editorListener. The bar with Done follows the keyboard (ResizeViewsTask).
 */
public class TextEditorDialogFragment extends DialogFragment {
    /**
     * Fragment-manager tag used by show.
     */
    public static final String TAG = "TextEditorDialogFragment";

    /** Receives texts added with the editor. */
    public interface StickerListener {
        void onStickerAdded(TextStyle textStyle, Bitmap bitmap);

        /** The editor closed without adding a text. */
        void onStickersEmpty();
    }

    /** Receives the result of editing an existing text. */
    public interface TextEditorListener {
        void onDismiss();

        void onDone(TextStyle textStyle, Bitmap bitmap);
    }

    /** The text being edited; null for a new text. */
    public TextStyle textStyle;
    public StickerListener callback;
    public TextEditorListener editorListener;
    /** The Done bar, kept above the keyboard. */
    public View bottomView;
    /** Panels under the bar that take the keyboard's place; they get its height. */
    public View topView, middleView;
    public EditText editText;
    /**
     * Set by onDoneClicked before dismiss and read in onDismiss.
     */
    public boolean added;
    /**
     * Starts at -1 so the first layout pass always posts a resize, even for a height of 0.
     */
    int keyboardHeight = -1;

    /** Opens the editor for a new text (the tool list's Text row). */
    public static TextEditorDialogFragment newInstance(FragmentActivity activity) {
        return show(activity);
    }

    /** Opens the editor for a new text. */
    public static TextEditorDialogFragment show(FragmentActivity activity) {
        TextEditorDialogFragment target = new TextEditorDialogFragment();
        // show commits the transaction without running it at once. A caller can therefore still
        // set textStyle or the listeners on the returned fragment before onCreateView reads
        // textStyle.
        target.show(activity.getSupportFragmentManager(), TAG);
        return target;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ConstraintLayout root = new ConstraintLayout(inflater.getContext());
        // Alpha 0xCC makes the backdrop roughly 80% opaque black.
        root.setBackgroundColor(0xCC000000);
        editText = new EditText(inflater.getContext());
        editText.setId(View.generateViewId());
        editText.setTextColor(Color.WHITE);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        editText.setGravity(Gravity.CENTER);
        editText.setBackground(null);
        // When editing, the field starts with the existing text.
        if (textStyle != null) {
            editText.setText(textStyle.text);
        }
        TextView done = new TextView(inflater.getContext());
        done.setText("Done");
        done.setTextColor(Color.WHITE);
        done.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        done.setPadding(40, 30, 40, 30);
        done.setGravity(Gravity.END);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDoneClicked();
            }
        });
        bottomView = done;
        // The id lets textParams anchor the EditText's bottom to the bar.
        bottomView.setId(View.generateViewId());
        topView = new View(inflater.getContext());
        middleView = new View(inflater.getContext());

        // A width of 0 with start and end constraints stretches the bar across the parent.
        ConstraintLayout.LayoutParams barParams = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.startToStart = barParams.endToEnd = barParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        root.addView(bottomView, barParams);
        // A 0x0 size with these constraints fills the space between the top of the parent and the
        // top of the bar.
        ConstraintLayout.LayoutParams textParams = new ConstraintLayout.LayoutParams(0, 0);
        textParams.startToStart = textParams.endToEnd = textParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        textParams.bottomToTop = bottomView.getId();
        root.addView(editText, textParams);
        for (View panel : new View[]{topView, middleView}) {
            ConstraintLayout.LayoutParams panelParams = new ConstraintLayout.LayoutParams(0, 0);
            panelParams.startToStart = panelParams.endToEnd = panelParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            panel.setVisibility(View.INVISIBLE);
            root.addView(panel, panelParams);
        }
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            // The covered height is the root view's height minus the visible frame's bottom. For
            // example, 2000 minus 1200 gives 800. It is clamped at 0.
            int height = Math.max(0, root.getRootView().getHeight() - visible.bottom);
            // Only a change reposts, and post runs the resize after the current layout pass.
            if (height != keyboardHeight) {
                keyboardHeight = height;
                root.post(new ResizeViewsTask(this, height));
            }
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can be null, so the window setup is guarded.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // ALWAYS_VISIBLE opens the keyboard. ADJUST_NOTHING keeps the window from resizing, so
            // the layout listener and ResizeViewsTask alone move the bar.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        editText.requestFocus();
    }

    /** Hands on the typed text; an empty text closes the editor like a cancel. */
    public void onDoneClicked() {
        String text = editText.getText().toString().trim();
        if (!text.isEmpty()) {
            // An edit reuses the existing style object, so its fields change in place.
            TextStyle style = textStyle != null ? textStyle : new TextStyle();
            style.text = text;
            // getTextSize is in pixels, and drawText uses this value directly as the Paint size.
            style.textSize = Math.round(editText.getTextSize());
            // Only a new text gets the default alpha and gravity; an edited one keeps its own.
            if (textStyle == null) {
                style.alpha = 255;
                style.gravity = Gravity.CENTER;
            }
            Bitmap bitmap = drawText(style);
            // Set before the listeners and dismiss, so onDismiss skips onStickersEmpty.
            added = true;
            // editorListener takes precedence, so at most one receiver gets the result.
            if (editorListener != null) {
                editorListener.onDone(style, bitmap);
            } else if (callback != null) {
                callback.onStickerAdded(style, bitmap);
            }
        }
        // Runs on both paths, so an empty text just closes the editor.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Called on every dismissal, including right after onDone.
        if (editorListener != null) {
            editorListener.onDismiss();
        }
        // Reached on cancel, Back or an empty Done, whenever no text was added.
        if (!added && callback != null) {
            callback.onStickersEmpty();
        }
    }

    /** The style's text drawn on a transparent bitmap just large enough for it. */
    public static Bitmap drawText(TextStyle style) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setAlpha(style.alpha);
        paint.setTextSize(style.textSize);
        // A null fontFamily falls back to the default typeface. The bold and italic bits are OR'd,
        // so both set gives BOLD_ITALIC.
        paint.setTypeface(Typeface.create(style.fontFamily == null ? Typeface.DEFAULT : Typeface.create(style.fontFamily, Typeface.NORMAL),
                (style.bold ? Typeface.BOLD : 0) | (style.italic ? Typeface.ITALIC : 0)));
        paint.setUnderlineText(style.underline);
        paint.setShader(style.shader);
        if (style.shadow != null) {
            paint.setShadowLayer(style.shadow.radius, style.shadow.dx, style.shadow.dy, style.shadow.color);
        }
        String[] lines = style.text.split("\n");
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The ascent is negative, so this is the full height from the top of a line to its bottom.
        float lineHeight = metrics.descent - metrics.ascent;
        // Starting at 1 keeps the bitmap width above zero even if every line measures 0.
        float width = 1;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        // The padding leaves room for the shadow. A radius of 6 gives a pad of 10, so the width is
        // ceil(text width) + 20.
        int pad = style.shadow != null ? style.shadow.radius + 4 : 4;
        // Width, height and lineHeight are written back into the style, so the caller's style
        // carries the bitmap's size.
        style.width = (int) Math.ceil(width) + 2 * pad;
        style.height = (int) Math.ceil(lineHeight * lines.length) + 2 * pad;
        style.lineHeight = Math.round(lineHeight);
        Bitmap bitmap = Bitmap.createBitmap(style.width, style.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < lines.length; i++) {
            // Centres each line within the widest one.
            float x = pad + (width - paint.measureText(lines[i])) / 2f;
            // A baseline of pad minus ascent puts the top of the first line at pad, and each
            // following line sits lineHeight lower.
            canvas.drawText(lines[i], x, pad - metrics.ascent + i * lineHeight, paint);
        }
        return bitmap;
    }
}
