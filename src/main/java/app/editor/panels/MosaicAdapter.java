/*
 * Lists mosaic styles and, on a tap, builds the matching effect for the host MosaicDialog. Each
 * MosaicItem carries an icon, a preview drawable and a MosaicType. For BLUR the handler blurs the
 * dialog's bitmap, for MOSAIC it draws a blocky copy in 50-pixel cells, and for SHADER it builds
 * no bitmap. Every in-range tap passes the item to the dialog's mosaicView. selectedPos marks the
 * bordered icon, and all rows are redrawn after each tap.
 */
package app.editor.panels;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.attrs.DisplayUtils;

import beauty.MosaicDialog;

import com.bumptech.glide.Glide;
import com.ero.magicvideo.videomaker.R;
import com.github.siyamed.shapeimageview.RoundedImageView;

import filters.FilterUtils;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

/**
 * Adapter — RecyclerView adapter for the mosaic previews.
 */
public class MosaicAdapter extends RecyclerView.Adapter<MosaicAdapter.MosaicViewHolder> {

    /**
     * Has no initializer, so it starts at 0 and the first icon is bordered before any tap.
     */
    public int selectedPos;
    public List<MosaicItem> items = new ArrayList<>();
    public final int borderWidth;
    public final Context context;
    /**
     * Cast to MosaicDialog on each in-range tap, so the adapter must be created with that dialog
     * as its listener.
     */
    public MosaicListener listener;

    public MosaicAdapter(Context context, MosaicListener listener) {
        this.context = context;
        this.listener = listener;
        borderWidth = DisplayUtils.dpToPx(context, 2);
        // Fifteen entries: one BLUR and one MOSAIC with preview 0, then thirteen SHADER entries,
        // each with its own preview drawable.
        items.add(new MosaicItem(R.drawable.blue_mosoic, 0, MosaicType.BLUR));
        items.add(new MosaicItem(R.drawable.mosaic_2, 0, MosaicType.MOSAIC));
        items.add(new MosaicItem(R.drawable.mosaic_7, R.drawable.mosaic_77, MosaicType.SHADER));
        items.add(new MosaicItem(R.drawable.mosaic_8, R.drawable.mosaic_88, MosaicType.SHADER));
        items.add(new MosaicItem(R.drawable.mosaic_9, R.drawable.mosaic_99, MosaicType.SHADER));
        items.add(new MosaicItem(R.drawable.mosaic_10, R.drawable.mosaic_1010, MosaicType.SHADER));
        items.add(new MosaicItem(R.drawable.mosaic_11, R.drawable.mosaic_1111, MosaicType.SHADER));
        items.add(new MosaicItem(R.drawable.mosaic_12, R.drawable.mosaic_1212, MosaicType.SHADER));
        items.add(new MosaicItem(R.drawable.mosaic_13, R.drawable.mosaic_1313, MosaicType.SHADER));
        items.add(new MosaicItem(R.drawable.mosaic_14, R.drawable.mosaic_1414, MosaicType.SHADER));
        items.add(new MosaicItem(R.drawable.mosaic_15, R.drawable.mosaic_1515, MosaicType.SHADER));
        items.add(new MosaicItem(R.drawable.mosaic_16, R.drawable.mosaic_1616, MosaicType.SHADER));
        items.add(new MosaicItem(R.drawable.mosaic_17, R.drawable.mosaic_1717, MosaicType.SHADER));
        items.add(new MosaicItem(R.drawable.mosaic_18, R.drawable.mosaic_1818, MosaicType.SHADER));
        items.add(new MosaicItem(R.drawable.mosaic_19, R.drawable.mosaic_1919, MosaicType.SHADER));
    }

    @NonNull
    @Override
    public MosaicViewHolder onCreateViewHolder(ViewGroup p1, int p2) {
        return new MosaicViewHolder(StringUtils.inflate(p1, R.layout.mosic_view, p1, false));
    }

    @Override
    public void onBindViewHolder(MosaicViewHolder p1, int p2) {
        // Glide loads the icon resource into the reused view; the border colour follows
        // selectedPos.
        Glide.with(context).load(items.get(p2).iconRes).into(p1.image);
        p1.image.setBorderColor(selectedPos == p2 ? context.getResources().getColor(R.color.colorAccent) : Color.TRANSPARENT);
        p1.image.setBorderWidth(borderWidth);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Has no methods; the click code reaches the dialog by casting this reference.
     */
    public interface MosaicListener {
    }

    public static class MosaicItem {
        public int iconRes, previewRes;
        public MosaicType type;

        public MosaicItem(int icon, int previewId, MosaicType type) {
            iconRes = icon;
            this.type = type;
            previewRes = previewId;
        }
    }

    public enum MosaicType {
        BLUR, MOSAIC, SHADER
    }

    public class MosaicViewHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener {

        public RoundedImageView image;

        public MosaicViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.splash);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View p1) {
            // selectedPos is stored before the range check. After a NO_POSITION tap it holds -1,
            // so no row matches and, after the refresh, no icon is bordered.
            selectedPos = getAdapterPosition();
            // Guards the items lookup. An out-of-range value (NO_POSITION while a layout is pending)
            // skips the update but still refreshes the list.
            if (selectedPos >= 0 && selectedPos < items.size()) {
                MosaicItem item = items.get(selectedPos);
                MosaicDialog mosaicDialog = (MosaicDialog) listener;
                if (item.type == MosaicType.BLUR) {
                    // The blurred result replaces mosaicBitmap and is shown in mosaicImage at
                    // once.
                    mosaicDialog.mosaicBitmap = FilterUtils.blurBitmap(mosaicDialog.bitmap);
                    mosaicDialog.mosaicImage.setImageBitmap(mosaicDialog.mosaicBitmap);
                } else if (item.type == MosaicType.MOSAIC) {
                    Bitmap source = mosaicDialog.bitmap;
                    int width = source.getWidth();
                    int height = source.getHeight();
                    // The output has the source's width and height in ARGB_8888, and every pixel
                    // is covered by a drawn cell.
                    Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(result);
                    // Fill each 50px cell with the colour of its top-left pixel
                    int columns = (int) Math.ceil(width / 50.0f);
                    int rows = (int) Math.ceil(height / 50.0f);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    for (int column = 0; column < columns; column++) {
                        for (int row = 0; row < rows; row++) {
                            int left = column * 50;
                            int top = row * 50;
                            int right = left + 50;
                            if (right > width) {
                                right = width;
                            }
                            int bottom = top + 50;
                            if (bottom > height) {
                                bottom = height;
                            }
                            int pixel = source.getPixel(left, top);
                            Rect rect = new Rect(left, top, right, bottom);
                            paint.setColor(pixel);
                            canvas.drawRect(rect, paint);
                        }
                    }
                    canvas.save();
                    mosaicDialog.mosaicBitmap = result;
                    mosaicDialog.mosaicImage.setImageBitmap(result);
                }
                // Runs for every in-range type, SHADER included, after any bitmap update above.
                mosaicDialog.mosaicView.setMosaicItem(item);
            }
            notifyDataSetChanged();
        }

    }
}
