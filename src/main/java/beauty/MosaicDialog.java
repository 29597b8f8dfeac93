/*
 * Two views are stacked: mosaicImage shows a mosaic copy of the photo, and mosaicView draws the
 * photo over it and takes the brush strokes. show() puts the bitmap in a field before the fragment
 * manager shows the dialog, so onCreateView can find it. The adapter's items and the chosen item
 * set how mosaicView's brush acts. On Save, mosaicView.getResult merges the mosaic under the
 * brushed photo, and that merged bitmap becomes the editor's image.
 */
package beauty;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.Activity.EditImageActivity;

import app.editor.panels.MosaicAdapter;
import filters.FilterUtils;
import tools.EditingToolType;

/**
 * Mosaic screen: pick a blur, pixel or pattern mosaic from the list and brush it onto the photo.
 * Save hands the result to the editor.
 */
public class MosaicDialog extends DialogFragment implements MosaicAdapter.MosaicListener {
    /**
     * The photo to edit. show() sets it before the dialog is shown, and onCreateView reads it.
     */
    public Bitmap bitmap;
    /**
     * The mosaic drawn under the photo. getResult scales it to the photo's size on Save.
     */
    public Bitmap mosaicBitmap;
    public ImageView mosaicImage;
    public MosaicView mosaicView;

    /**
     * Makes the fragment, gives it the photo, shows it under the tag "MosaicDialog", and returns
     * it to the caller.
     */
    public static MosaicDialog show(AppCompatActivity activity, Bitmap bitmap) {
        MosaicDialog dialog = new MosaicDialog();
        dialog.bitmap = bitmap;
        dialog.show(activity.getSupportFragmentManager(), "MosaicDialog");
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the app theme for the dialog's window instead of the default dialog theme.
        setStyle(STYLE_NORMAL, R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mosaic_layout, container, false);
        mosaicImage = view.findViewById(R.id.mosaic_image);
        mosaicView = view.findViewById(R.id.mosaic_view);
        RecyclerView mosaicList = view.findViewById(R.id.mosaic_list);
        MosaicAdapter adapter = new MosaicAdapter(getContext(), this);
        mosaicList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mosaicList.setAdapter(adapter);

        // The list starts on its first item, the blur.
        mosaicView.setImageBitmap(bitmap);
        // Blurred copy of the same photo. It shows wherever the brush clears mosaicView's layer.
        mosaicBitmap = FilterUtils.blurBitmap(bitmap);
        mosaicImage.setImageBitmap(mosaicBitmap);
        // Touches are ignored until both a layer and an item are set, so this enables brushing.
        mosaicView.setMosaicItem(adapter.items.get(0));

        view.findViewById(R.id.imgClose).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.imgSave).setOnClickListener(v -> {
            EditImageActivity activity = (EditImageActivity) getActivity();
            // Cleared areas of the layer take the mosaic in the merged bitmap, which then replaces
            // the editor's image through the static photoEditorView.
            EditImageActivity.photoEditorView.setImageSource(mosaicView.getResult(mosaicBitmap));
            // Puts the editor back to no active tool before the dialog closes.
            activity.currentTool = EditingToolType.NONE;
            dismiss();
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Done in onStart, once the dialog's window exists, so it overrides the window's
            // default size: full screen on black.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }
}
