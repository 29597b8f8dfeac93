/*
 * Body and face reshaping inside a full-screen dialog. The image is shown in a GL view held by a
 * sticker-capable editor view, and each finger drag queues a forward deform on the GL thread,
 * running from the previous touch point to the current one. Tool buttons switch the active tool.
 * Each click re-tints the buttons, may show an instruction dialog depending on a preferences flag,
 * starts a preview export, sets up the degree bar and places guide stickers. A reset button
 * restores the undeformed image on the GL thread. Exports run as an AsyncTask that captures the
 * editor as a bitmap, makes it the new image source and, when saving, hands it to the host
 * activity and dismisses.
 */
package beauty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.Activity.EditImageActivity;
import com.garlevan.videomaker.PhotoEditor.photoeditor.PhotoEditorView;
import com.garlevan.videomaker.PhotoEditor.views.DegreeSeekBar;

import app.ui.attrs.DisplayUtils;
import org.wysaid.texUtils.TextureRenderer;
import org.wysaid.view.ImageGLSurfaceView;
import org.wysaid.view.GlEventRunnable;
import org.wysaid.view.GlReleaseRunnable;
import stickerview.DrawableSticker;
import stickerview.StickerIcon;
import stickerview.StickerItem;
import stickerview.StickerView;
import stickeraction.IconTouchAction;
import tools.EditingToolType;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.wysaid.nativePort.CGEDeformFilterWrapper;

/**
 * Fields are public and wired up in onCreateView. bitmap and host are read here but never
 * assigned, so whoever creates the fragment must set them before the view is built or saved.
 */
public class BeautyFragment extends DialogFragment {

    /**
     * Each tool click overwrites this: 7 for the first tool, 3 for waist, 9 for hip and 4 for
     * face. The starting value equals the first tool's value.
     */
    public int selectedMode = 7;
    /**
     * Used only inside runnables queued on the GL thread. Each one re-checks it for null, because
     * onDestroy nulls it on that same thread.
     */
    public CGEDeformFilterWrapper deformWrapper;
    public BeautyHost host;
    public ImageGLSurfaceView glView;
    public DegreeSeekBar degreeSeekBar;
    public RelativeLayout loadingView;
    public PhotoEditorView photoEditor;
    /**
     * The source image. onCreateView puts it into both the editor's plain image view and its GL
     * view, and also stores it as the editor's sourceBitmap.
     */
    public Bitmap bitmap;

    public ImageView boobsIcon;
    public ImageView waistIcon;
    public ImageView seatIcon;
    public ImageView faceIcon;

    public RelativeLayout boobsWrap;
    public RelativeLayout waistWrap;
    public RelativeLayout hipWrap;
    public RelativeLayout faceWrap;
    public RelativeLayout resetWrap;
    public LinearLayout magicLayout;
    public SeekBar smoothSeekBar;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.beauty_layout, container, false);

        // IntensityRange
        degreeSeekBar = (DegreeSeekBar) view.findViewById(R.id.intensityTwoDirection);
        // This starting range is replaced by each tool click: ±30 for the first and hip tools, ±15
        // for the face tool.
        degreeSeekBar.setDegreeRange(-20, 20);


        // init render view
        photoEditor = view.findViewById(R.id.photoEditorView);

        degreeSeekBar.setTextColor(getResources().getColor(R.color.gray));
        degreeSeekBar.setCenterTextColor(getResources().getColor(R.color.black));

        // Drags, filters and restores all act on this GL view, which is the same view that renders
        // the image.
        glView = photoEditor.getGLSurfaceView();
        loadingView = (RelativeLayout) view.findViewById(R.id.loadingView);

        boobsIcon = (ImageView) view.findViewById(R.id.boobs);

        boobsWrap = (RelativeLayout) view.findViewById(R.id.wrapBoobs);
        boobsWrap.setOnClickListener(toolClickListener);
        TextView boobs = (TextView) view.findViewById(R.id.tvBoobs);

        waistIcon = (ImageView) view.findViewById(R.id.waist);

        waistWrap = (RelativeLayout) view.findViewById(R.id.wrapWaist);
        waistWrap.setOnClickListener(toolClickListener);
        TextView waist = (TextView) view.findViewById(R.id.tvWaist);

        resetWrap = (RelativeLayout) view.findViewById(R.id.resetWaist);
        resetWrap.setOnClickListener(toolClickListener);

        seatIcon = (ImageView) view.findViewById(R.id.seat);

        hipWrap = (RelativeLayout) view.findViewById(R.id.wrapHip);
        hipWrap.setOnClickListener(toolClickListener);
        TextView hip = (TextView) view.findViewById(R.id.tvSeat);

        faceIcon = (ImageView) view.findViewById(R.id.face);

        faceWrap = (RelativeLayout) view.findViewById(R.id.wrapFace);
        faceWrap.setOnClickListener(toolClickListener);
        TextView face = (TextView) view.findViewById(R.id.tvFace);

        magicLayout = (LinearLayout) view.findViewById(R.id.magicLayout);
        smoothSeekBar = (SeekBar) view.findViewById(R.id.intensitySmooth);
        smoothSeekBar.setOnSeekBarChangeListener(smoothChangeListener);

        // The list order must match highlightItem's indices: 0 first tool, 1 waist, 2 seat/hip, 3
        // face. Normal and selected drawables are the same resource, so a highlight mainly changes
        // the label colour.
        items = new ArrayList<>();
        items.add(new BeautyItem(boobsIcon, boobs, R.drawable.boobs, R.drawable.boobs));
        items.add(new BeautyItem(waistIcon, waist, R.drawable.waist, R.drawable.waist));
        items.add(new BeautyItem(seatIcon, hip, R.drawable.seat, R.drawable.seat));
        items.add(new BeautyItem(faceIcon, face, R.drawable.beauty_face, R.drawable.beauty_face));

        // The listener overrides nothing, so scrolling the degree bar triggers no action in this
        // class.
        degreeSeekBar.setScrollingListener(new DegreeSeekBar.ScrollListener() {
        });
        Context context = getContext();
        Drawable drawable = context.getDrawable(R.drawable.stic_scale);
        // Four icons are built as two background/scale pairs with positions 3 and 2, each given
        // its own IconTouchAction. The list passes each background before its scale icon.
        StickerIcon stickerIcon = new StickerIcon(drawable, 3, "ZOOM");
        stickerIcon.iconEvent = new IconTouchAction();

        Drawable drawable2 = getContext().getDrawable(R.drawable.stic_icon_bg);
        StickerIcon stickerIcon_bg = new StickerIcon(drawable2, 3, "ZOOM");
        stickerIcon_bg.iconEvent = new IconTouchAction();

        Drawable drawable3 = getContext().getDrawable(R.drawable.stic_scale);
        StickerIcon stickerIcon2 = new StickerIcon(drawable3, 2, "ZOOM");
        stickerIcon2.iconEvent = new IconTouchAction();

        Drawable drawable4 = getContext().getDrawable(R.drawable.stic_icon_bg);
        StickerIcon stickerIcon_bg2 = new StickerIcon(drawable4, 2, "ZOOM");
        stickerIcon_bg2.iconEvent = new IconTouchAction();

        photoEditor.setIcons(Arrays.asList(stickerIcon_bg, stickerIcon,stickerIcon_bg2, stickerIcon2));
        photoEditor.setBackgroundColor(Color.BLACK);

        PhotoEditorView photoEditorView = photoEditor;
        // locked and constrained are plain fields. They are followed by invalidate/postInvalidate
        // so the view redraws with the new values.
        photoEditorView.locked = false;
        photoEditorView.invalidate();

        PhotoEditorView photoEditorView2 = photoEditor;
        photoEditorView2.constrained = true;
        photoEditorView2.postInvalidate();

        // Of these callbacks only onTouchDown, onTouchMove and onStickerDragFinished do anything;
        // the rest are empty.
        photoEditor.stickerOperationListener = new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(StickerItem s) {
            }

            @Override
            public void onTouchDown(float x, float y) {
                // Records the start point that the next onTouchMove deforms from.
                touchX = x;
                touchY = y;
            }

            @Override
            public void onStickerClicked(StickerItem s) {
            }

            @Override
            public void onStickerDeleted(StickerItem s) {
            }

            @Override
            public void onStickerDoubleTapped(StickerItem s) {
            }

            @Override
            public void onStickerDeselected() {
            }

            @Override
            public void onStickerFlipped(StickerItem s) {
            }

            @Override
            public void onStickerTouchedDown(StickerItem s) {
            }

            // drag from the last touch point to (x, y) deforms the image on the GL thread
            @Override
            public void onTouchMove(float x, float y) {
                // The viewport size is read on the UI thread and captured as finals, because the
                // runnable runs later on the GL thread.
                TextureRenderer.Viewport rvp = glView.getRenderViewport();
                final float width = (float) rvp.width;
                final float height = (float) rvp.height;

                // Example: a touch down at (100,200) followed by a move to (110,205) queues a
                // deform from (100,200) to (110,205). touchX/Y then become (110,205), so the next
                // move continues from there and the segments chain along the drag.
                final float startX = touchX;
                final float startY = touchY;
                final float dx = x;
                final float dy = y;

                glView.queueEvent(true, new Runnable() {
                    @Override
                    public final void run() {
                        // Checked inside the runnable because onDestroy() can null the wrapper after
                        // this is queued but before it runs.
                        if (deformWrapper != null) {
                            deformWrapper.forwardDeform(startX, startY, dx, dy, width, height, 200.0F, 0.02F);
                        }
                    }
                });

                // Updated after queuing. The queued runnable already holds its own final copies,
                // so this does not change the segment it will apply.
                touchX = dx;
                touchY = dy;
            }

            @Override
            public void onStickerDragFinished(StickerItem s) {
                // Hides the loading overlay when a sticker drag ends.
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onTouchUp(float x, float y) {
            }

            @Override
            public void onStickerZoomFinished(StickerItem s) {
            }
        };

        ImageView compareIcon = view.findViewById(R.id.compare);
        // Press handling on the compare icon is delegated to ComparePressListener, which receives
        // this fragment.
        compareIcon.setOnTouchListener(new ComparePressListener(this));

        View saveBt = view.findViewById(R.id.imgSave);
        // Save runs an export with save=true, which passes the result to the host and dismisses.
        // Close dismisses without exporting anything.
        saveBt.setOnClickListener(view1 -> new ExportTask(true).execute());

        View closeBt = view.findViewById(R.id.imgClose);
        closeBt.setOnClickListener(view12 -> dismiss());

        PhotoEditorView photoEditorView3 = photoEditor;
        // bitmap1 is a snapshot used for the immediate calls below. The surface callback instead
        // reads the bitmap field at the moment the surface is created.
        Bitmap bitmap1 = bitmap;

        // Used only when the GL side is not yet ready. Once the surface exists it sets the bitmap
        // and queues a RefreshRunnable, and it does nothing when bitmap is null.
        ImageGLSurfaceView.OnSurfaceCreatedCallback renderReadyCallback = new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
            @Override
            public final void surfaceCreated() {
                if (bitmap != null) {
                    glView.setImageBitmap(bitmap);
                    glView.queueEvent(new RefreshRunnable(BeautyFragment.this));
                }
            }
        };

        photoEditorView3.imageView.setImageBitmap(bitmap1);

        // If the GL view already has an image handler, the bitmap is set right away. Otherwise
        // setting it waits for renderReadyCallback. Only the deferred path also queues a
        // RefreshRunnable.
        if (photoEditorView3.glView.getImageHandler() != null) {
            photoEditorView3.glView.setImageBitmap(bitmap1);
        } else {
            photoEditorView3.glView.setSurfaceCreatedCallback(renderReadyCallback);
        }

        photoEditorView3.sourceBitmap = bitmap1;

        // Posted so it runs after layout, when the render viewport has a size. The editor is then
        // resized to that viewport and centred, so its touch area matches the width and height
        // that onTouchMove passes to the deform.
        photoEditor.post(new Runnable() {
            @Override
            public final void run() {

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(glView.getRenderViewport().width, glView.getRenderViewport().height);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                photoEditor.setLayoutParams(layoutParams);
            }
        });

        // All tool controls and the loading overlay start hidden; a tool click reveals the ones
        // that tool uses.
        degreeSeekBar.setVisibility(View.GONE);
        resetWrap.setVisibility(View.GONE);
        magicLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        return view;
    }

    /**
     * Shared by the four tool wrappers and the reset button, and dispatches on the clicked view's
     * id. The four tool cases tint their own icon black and the other three grey, while the reset
     * case leaves the tints as they are.
     */
    public View.OnClickListener toolClickListener = new View.OnClickListener() {
        @Override
        @SuppressLint("NonConstantResourceId")
        public void onClick(View v) {
            boobsWrap.setBackgroundResource(R.drawable.custom_unselect_view);
            waistWrap.setBackgroundResource(R.drawable.custom_unselect_view);
            hipWrap.setBackgroundResource(R.drawable.custom_unselect_view);
            faceWrap.setBackgroundResource(R.drawable.custom_unselect_view);


            // All four tool backgrounds are reset above, so exactly one is marked selected after
            // any tool click. resetWaist, shown only with the waist tool, marks the waist again.
            switch (v.getId()) {
                case R.id.wrapBoobs:
                    boobsWrap.setBackgroundResource(R.drawable.custom_select_view);
                    boobsIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.black), PorterDuff.Mode.SRC_IN);
                    waistIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.gray), PorterDuff.Mode.SRC_IN);
                    seatIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.gray), PorterDuff.Mode.SRC_IN);
                    faceIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.gray), PorterDuff.Mode.SRC_IN);

                    // The flag is read with a default of true, so it reads true until something
                    // stores false under that key. This listener only reads it, and the done
                    // listener receives the fragment and the alert.
                    SharedPreferences sharePref = getContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE);

                    boolean isFirstBoob = sharePref.getBoolean("first_boob", true);
                    if (isFirstBoob) {
                        // Inflated with no parent because setView places it inside the dialog.
                        View popUpView = LayoutInflater.from(getContext()).inflate(R.layout.boobs_instruction, null, false);
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        // Not cancelable, so a back press or an outside tap does not dismiss it;
                        // only the done button's listener has the alert.
                        builder.setCancelable(false);
                        builder.setView(popUpView);
                        AlertDialog alert = builder.create();

                        // The instruction layout's own degree bar is styled with the same colours
                        // as the main one.
                        DegreeSeekBar degreeSeekBar1 = popUpView.findViewById(R.id.control);

                        degreeSeekBar1.setTextColor(getResources().getColor(R.color.gray));
                        degreeSeekBar1.setCenterTextColor(getResources().getColor(R.color.black));

                        View doneButton = popUpView.findViewById(R.id.btnDone);
                        doneButton.setOnClickListener(new BoobsDoneListener(BeautyFragment.this, alert));

                        // A transparent window background lets the layout's own background show
                        // instead of the default dialog frame.
                        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alert.show();
                    }

                    // Starts a save=false export. The current editor content is captured and
                    // becomes the image source before this tool's stickers are placed, and the
                    // dialog stays open.
                    renderPreview();


                    // Shows the degree bar at ±30 and resets it to 0, so each newly chosen tool
                    // starts from the centre.
                    degreeSeekBar.setVisibility(View.VISIBLE);
                    degreeSeekBar.setDegreeRange(-30, 30);
                    resetWrap.setVisibility(View.GONE);
                    photoEditor.setDrawCirclePoint(false);
                    highlightItem(0);
                    magicLayout.setVisibility(View.GONE);
                    selectedMode = 7;
                    degreeSeekBar.setCurrentDegrees(0);

                    // Clearing the list and then calling resetStickers leaves no earlier tool's
                    // guides. Two circle stickers are added, with ids 0 and 1.
                    photoEditor.getStickers().clear();
                    photoEditor.resetStickers();
                    photoEditor.addSticker(new DrawableSticker(getContext(), 0, getResources().getDrawable(R.drawable.circle)));
                    photoEditor.addSticker(new DrawableSticker(getContext(), 1, getResources().getDrawable(R.drawable.circle)));
                    break;
                case R.id.wrapWaist:
                    waistWrap.setBackgroundResource(R.drawable.custom_select_view);
                    boobsIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.gray), PorterDuff.Mode.SRC_IN);
                    waistIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.black), PorterDuff.Mode.SRC_IN);
                    seatIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.gray), PorterDuff.Mode.SRC_IN);
                    faceIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.gray), PorterDuff.Mode.SRC_IN);

                    sharePref = getContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE);

                    boolean isFirstWaise = sharePref.getBoolean("first_waise", true);
                    if (isFirstWaise) {
                        View doneButton;
                        AlertDialog.Builder builder;
                        View popUpView = LayoutInflater.from(getContext()).inflate(R.layout.waist_instruction, null, false);
                        builder = new AlertDialog.Builder(getContext());
                        builder.setCancelable(false);
                        builder.setView(popUpView);
                        AlertDialog alert = builder.create();

                        doneButton = popUpView.findViewById(R.id.btnDone);
                        doneButton.setOnClickListener(new WaistDoneListener(BeautyFragment.this, alert));

                        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alert.show();
                    }
                    renderPreview();
                    highlightItem(1);
                    magicLayout.setVisibility(View.GONE);


                    // The waist tool uses circle-point drawing instead of stickers. No sticker
                    // stays selected, the radius is 20 dp converted to pixels and truncated to
                    // int, and the sticker list is emptied.
                    photoEditor.setHandlingSticker(null);
                    photoEditor.setDrawCirclePoint(true);
                    // Only this tool shows the reset button and hides the degree bar.
                    resetWrap.setVisibility(View.VISIBLE);
                    degreeSeekBar.setVisibility(View.GONE);
                    selectedMode = 3;
                    degreeSeekBar.setCurrentDegrees(0);
                    float size = DisplayUtils.dpToPx(getContext(), 20);
                    photoEditor.setCircleRadius((int) size);
                    photoEditor.getStickers().clear();
                    break;
                case R.id.resetWaist:
                    waistWrap.setBackgroundResource(R.drawable.custom_select_view);
                    // Wrapped in GlEventRunnable with the GL view, so the restore and redraw run
                    // on the GL thread.
                    Runnable restoreRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Restore and redraw run on the GL thread. When glView.imageHandler is
                            // null nothing is queued and the reset does nothing.
                            if (deformWrapper != null){
                                deformWrapper.restore();
                                glView.requestRender();
                            }
                        }
                    };
                    if (glView.imageHandler != null) {
                        glView.queueEvent(new GlEventRunnable(glView, restoreRunnable, true));
                    }
                    break;
                case R.id.wrapHip:
                    // The hip tool uses the ±30 range and a single hip guide sticker with id 2.
                    hipWrap.setBackgroundResource(R.drawable.custom_select_view);
                    boobsIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.gray), PorterDuff.Mode.SRC_IN);
                    waistIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.gray), PorterDuff.Mode.SRC_IN);
                    seatIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.black), PorterDuff.Mode.SRC_IN);
                    faceIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.gray), PorterDuff.Mode.SRC_IN);

                    sharePref = getContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE);

                    boolean isfirst = sharePref.getBoolean("first_hip", true);
                    if (isfirst) {
                        View doneButton;
                        AlertDialog.Builder builder;
                        View popUpView = LayoutInflater.from(getContext()).inflate(R.layout.hip_instruction, null, false);
                        builder = new AlertDialog.Builder(getContext());
                        builder.setCancelable(false);
                        builder.setView(popUpView);
                        AlertDialog alert = builder.create();

                        doneButton = popUpView.findViewById(R.id.btnDone);
                        doneButton.setOnClickListener(new HipDoneListener(BeautyFragment.this, alert));

                        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alert.show();
                    }

                    renderPreview();
                    degreeSeekBar.setVisibility(View.VISIBLE);
                    degreeSeekBar.setDegreeRange(-30, 30);
                    resetWrap.setVisibility(View.GONE);
                    photoEditor.setDrawCirclePoint(false);
                    highlightItem(2);
                    degreeSeekBar.setCurrentDegrees(0);
                    selectedMode = 9;
                    photoEditor.getStickers().clear();
                    photoEditor.resetStickers();
                    photoEditor.addSticker(new DrawableSticker(getContext(), 2, getResources().getDrawable(R.drawable.hip_1)));
                    break;
                case R.id.wrapFace:
                    // The face tool uses the narrower ±15 range and a single chin guide sticker
                    // with id 4.
                    faceWrap.setBackgroundResource(R.drawable.custom_select_view);
                    boobsIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.gray), PorterDuff.Mode.SRC_IN);
                    waistIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.gray), PorterDuff.Mode.SRC_IN);
                    seatIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.gray), PorterDuff.Mode.SRC_IN);
                    faceIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.black), PorterDuff.Mode.SRC_IN);

                    sharePref = getContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE);
                    boolean isFirstFace = sharePref.getBoolean("first_face", true);
                    if (isFirstFace) {
                        View doneButton;
                        AlertDialog.Builder builder;
                        View popUpView = LayoutInflater.from(getContext()).inflate(R.layout.face_instruction, null, false);
                        builder = new AlertDialog.Builder(getContext());
                        builder.setCancelable(false);
                        builder.setView(popUpView);
                        AlertDialog alert = builder.create();

                        doneButton = popUpView.findViewById(R.id.btnDone);
                        doneButton.setOnClickListener(new FaceDoneListener(BeautyFragment.this, alert));

                        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alert.show();
                    }
                    renderPreview();
                    degreeSeekBar.setVisibility(View.VISIBLE);
                    degreeSeekBar.setDegreeRange(-15, 15);
                    resetWrap.setVisibility(View.GONE);
                    photoEditor.setDrawCirclePoint(false);
                    highlightItem(3);
                    selectedMode = 4;
                    magicLayout.setVisibility(View.GONE);
                    degreeSeekBar.setCurrentDegrees(0);

                    photoEditor.getStickers().clear();
                    photoEditor.resetStickers();
                    photoEditor.addSticker(new DrawableSticker(getContext(), 4, getResources().getDrawable(R.drawable.chin)));
                    break;
            }


        }
    };

    /**
     * Filled in onCreateView and null before it, so highlightItem must not be called before the
     * view is created.
     */
    public List<BeautyItem> items;
    /**
     * The last touch point. It is written only by the UI-thread touch callbacks and copied into
     * finals before anything is queued.
     */
    public float touchX, touchY;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    /**
     * Selects the item at index and clears all others. An index outside 0..3, for example -1,
     * leaves every item unselected.
     */
    public final void highlightItem(int index) {
        for (int i = 0; i < items.size(); i++) {
            BeautyItem item = items.get(i);
            if (i == index) {
                item.icon.setImageResource(item.selectedRes);
                item.label.setTextColor(getResources().getColor(R.color.black));
            } else {
                item.icon.setImageResource(item.normalRes);
                item.label.setTextColor(getResources().getColor(R.color.gray));
            }
        }
    }
    /**
     * Only onStopTrackingTouch acts, so the filter is rebuilt once per release rather than on
     * every progress step.
     */
    public SeekBar.OnSeekBarChangeListener smoothChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Progress 0 passes an empty config instead of a beautify config.
            String config = "";

            if (smoothSeekBar.getProgress() == 0) {
                glView.setFilterWithConfig(config);
            } else {
                // The progress is concatenated into a string before formatting, because
                // MessageFormat would format an Integer with locale grouping, e.g. 1000 as
                // "1,000". Progress 35 gives "@beautify face 1 35 640".
                config = MessageFormat.format("@beautify face 1 {0} 640", "" + smoothSeekBar.getProgress());
                glView.setFilterWithConfig(config);
            }
        }
    };

    public static final int DEFAULT_INDEX = 0;

    /**
     * Pairs a tool's icon and label with its normal and selected drawables; highlightItem switches
     * between the two.
     */
    public static class BeautyItem {
        public int normalRes;
        public int selectedRes;
        public TextView label;
        public ImageView icon;

        public BeautyItem(ImageView icon, TextView label, int normalRes, int selectedRes) {
            this.normalRes = normalRes;
            this.selectedRes = selectedRes;
            this.icon = icon;
            this.label = label;
        }
    }




    @Override
    public void onPause() {
        // Only delegates to the superclass.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * The wrapper is released and nulled on the GL thread before the GL release, so deform
     * runnables queued earlier have finished with it and later ones see null and skip.
     */
    @Override
    public void onDestroy() {
        // Work is queued in order: the wrapper release first, then GlReleaseRunnable. The GL view
        // is paused after both are queued.
        super.onDestroy();
        if (deformWrapper != null) {
            glView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (deformWrapper != null) {
                        deformWrapper.release(true);
                        deformWrapper = null;
                    }
                }
            });
        }
        // Queued only when the GL view has an image handler, and always after the wrapper-release
        // runnable queued above.
        if (glView.imageHandler != null) {
            glView.queueEvent(new GlReleaseRunnable(glView));
        }

        glView.onPause();


    }

    @SuppressLint("StaticFieldLeak")
    public class ExportTask extends AsyncTask<Void, Void, Bitmap> {

        public boolean save;

        public ExportTask() {

        }

        public ExportTask(boolean b) {
            this.save = b;
        }

        public BeautyFragment getFragment() {
            return BeautyFragment.this;
        }

        @Override
        public void onPreExecute() {
            // Blocks touches on the dialog window for the whole export. onPostExecute clears the
            // flag again.
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            // A one-element array lets BitmapCaptureCallback hand over the captured bitmap. This
            // background thread polls it every 100 ms; an interrupt only prints its trace, and the
            // loop keeps waiting for a non-null value.
            final Bitmap[] b = new Bitmap[]{null};
            photoEditor.captureBitmap(new BitmapCaptureCallback(this, b));
            // wait until the callback has delivered the bitmap
            while (b[0] == null) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();

                }

            }

            return b[0];
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // For both preview and save exports, the captured bitmap becomes the editor's new
            // image source.
            photoEditor.setImageSource(bitmap);
            loadingView.setVisibility(View.GONE);


            try {
                // Wrapped so that a failure here is printed and ignored; the GL completion step
                // and the save branch below still run.
                getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }

            // The completion runnable runs on the GL thread and is queued only when
            // glView.imageHandler is non-null.
            ExportDoneRunnable exportDone = new ExportDoneRunnable(this);
            if (glView.imageHandler != null) {
                glView.queueEvent(new GlEventRunnable(glView, exportDone, true));
            }

            // pass the result back to the editor and close
            if (save) {
                // Requires the host to be an EditImageActivity; any other host fails this cast.
                // The result goes to the activity's static photoEditorView before the current
                // tool is reset.
                EditImageActivity a = ((EditImageActivity)host);
                EditImageActivity.photoEditorView.setImageSource(bitmap);
                a.currentTool = EditingToolType.NONE;
                dismiss();
            }
        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Guarded because the window is only adjusted when the dialog exists.
        if (getDialog() != null) {
            // Expands the dialog window to full screen with a black background, matching the
            // editor's black background.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }


    /**
     * Runs a save=false export, capturing the current editor content into the image source without
     * dismissing.
     */
    public final void renderPreview() {
        new ExportTask().execute();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen style with the app theme. The retained instance keeps fields such as bitmap
        // and deformWrapper across configuration changes while the view is rebuilt.
        setStyle(STYLE_NORMAL, R.style.AppTheme);
        setRetainInstance(true);
    }

    /**
     * Declares no methods. Saving casts host to EditImageActivity, so a host of any other type
     * fails at that cast.
     */
    public interface BeautyHost {

    }

    /**
     * Only delegates to the superclass; GL cleanup is done in onDestroy instead.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
