/*
 * Shows a fixed row of editing tools and turns a tap on a row into the matching editor action on
 * the host EditImageActivity. The constructor fills the tools list, the bind step copies each
 * entry's label and icon into a row, and the click handler set up in ToolViewHolder looks up the
 * tapped entry by adapter position. That handler records the choice in the activity's currentTool,
 * then branches on the ordinal of its EditingToolType. Each branch opens a dialog fragment, starts
 * an activity, starts one of the activity's loading tasks or swaps visible panels. The branches
 * work on photoEditorView, a static field of EditImageActivity that FilterAdapter also uses.
 */
package app.editor.panels;

import static com.garlevan.videomaker.Activity.EditImageActivity.photoEditorView;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import adjust.AdjustAdapter;
import app.crop.CropFragment;
import app.shadow.TextEditorDialogFragment;
import app.editor.ui.StickerCallback;
import beauty.BeautyFragment;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.Activity.EditImageActivity;
import com.garlevan.videomaker.PhotoEditor.features.doodle.DoodleActivity;

import doodle.DoodleParams;

import java.io.File;
import java.io.FileOutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import util.StringUtils;
import tools.EditingToolType;

/**
 * RecyclerView adapter for the list of editing tools.
 */
public class EditToolsAdapter extends RecyclerView.Adapter<EditToolsAdapter.ToolViewHolder> {

    /**
     * Host of the tool list; clicks are handled through {@code EditImageActivity}.
     */
    public interface EditToolListener {}

    /**
     * Picks the row layout from the list size: more than two entries use row_editing_tools_1,
     * otherwise row_editing_tools_2. With the twelve entries the constructor adds, the first
     * layout is used. viewType is ignored, so all rows share one layout.
     */
    @NonNull
    @Override
    public ToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        if (tools.size() > 2) {
            return new ToolViewHolder(StringUtils.inflate(parent, R.layout.row_editing_tools_1, parent, false));
        }

        return new ToolViewHolder(StringUtils.inflate(parent, R.layout.row_editing_tools_2, parent, false));
    }

    @Override
    public void onBindViewHolder(ToolViewHolder holder, int position) {
        // A row is filled only from the entry at its position, and the click handler reads the
        // same list, so list order decides both what a row shows and what a tap does.
        ToolItem item = tools.get(position);
        holder.label.setText(item.label);
        holder.icon.setImageResource(item.iconRes);
    }

    @Override
    public int getItemCount() {
        return tools.size();
    }


    /**
     * Display order of the tools. It is public and mutable, so after the adapter is attached any
     * change must be followed by a RecyclerView notify call for the rows to match.
     */
    public List<ToolItem> tools = new ArrayList<>();
    /**
     * Kept only to be cast to EditImageActivity in the click handler; a listener of any other type
     * makes that cast throw ClassCastException on the first tap.
     */
    public EditToolListener listener;

    /**
     * Adds twelve tools in display order. The labels are literal strings, not string resources.
     */
    public EditToolsAdapter(EditToolListener listener) {
        this.listener = listener;
        tools.add(new ToolItem("Crop", R.drawable.ic_crop, EditingToolType.CROP));
        tools.add(new ToolItem("Adjust", R.drawable.ic_adjust_two, EditingToolType.ADJUST));
        tools.add(new ToolItem("Filter", R.drawable.ic_filter, EditingToolType.FILTER));
        tools.add(new ToolItem("Overlay", R.drawable.ic_overlay, EditingToolType.OVERLAY));
        tools.add(new ToolItem("Sticker", R.drawable.ic_sticker, EditingToolType.STICKER));
        tools.add(new ToolItem("Text", R.drawable.ic_text, EditingToolType.TEXT));
        tools.add(new ToolItem("Fit", R.drawable.ic_insta, EditingToolType.FIT));
        tools.add(new ToolItem("Blur", R.drawable.ic_blur, EditingToolType.BLUR));
        tools.add(new ToolItem("Splash", R.drawable.ic_splash, EditingToolType.SPLASH));
        tools.add(new ToolItem("Doodle", R.drawable.ic_doodle, EditingToolType.DOODLE));
        tools.add(new ToolItem("Mosaic", R.drawable.ic_mosaic, EditingToolType.MOSAIC));
        tools.add(new ToolItem("Beauty", R.drawable.ic_beauty, EditingToolType.BEAUTY));

    }

    /**
     * One tool entry: the shown text, the drawable resource for its icon, and the type whose
     * ordinal picks the click branch.
     */
    public static class ToolItem {
        public String label;
        public int iconRes;
        public EditingToolType tool;

        public ToolItem(String label, int iconRes, EditingToolType editImageTools) {
            this.label = label;
            this.iconRes = iconRes;
            this.tool = editImageTools;
        }
    }

    public class ToolViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;
        public ConstraintLayout wrap;

        /**
         * Looks up the three views once per holder. The click handler goes on the wrapTool view,
         * not on itemView.
         */
        public ToolViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imgToolIcon);
            label = itemView.findViewById(R.id.txtTool);
            wrap = itemView.findViewById(R.id.wrapTool);

            wrap.setOnClickListener(v -> {
                // The cast runs before the position check, so it happens on every tap, including
                // dropped ones.
                EditImageActivity baseAppActivity = (EditImageActivity) listener;
                // A tap while a layout is pending has no position (NO_POSITION) and is dropped.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // currentTool is set before branching, so code that reads it while a branch runs
                // sees the new tool (FilterAdapter checks it for OVERLAY).
                EditingToolType selectedTool = tools.get(getAdapterPosition()).tool;
                baseAppActivity.currentTool = selectedTool;

                // Tools are dispatched by the ordinal of their type
                switch (selectedTool.ordinal()) {
                    // Each case number is the position of a constant in EditingToolType, so
                    // reordering or inserting constants there changes which branch a tool reaches.
                    // An ordinal with no case only gets the sticker reset below.
                    case 3:
                        // The fragment receives the current bitmap and the activity as host
                        // through fields before it is shown; the tag lets the fragment manager
                        // find it.
                        CropFragment cropFragment = new CropFragment();
                        Bitmap bitmap = photoEditorView.getCurrentBitmap();
                        cropFragment.sourceBitmap = bitmap;
                        cropFragment.host = baseAppActivity;
                        cropFragment.show(baseAppActivity.getSupportFragmentManager(), "CropDialogFragment");
                        break;
                    case 1:
                        // Clears the selected sticker and turns drawing off, then invalidates so
                        // the view redraws in that state.
                        photoEditorView.setHandlingSticker(null);

                        photoEditorView.drawingEnabled = false;
                        photoEditorView.invalidate();

                        // Stores a new TextEditorDialogFragment and a StickerCallback on the
                        // activity and links them. This branch does not show the fragment; it only
                        // swaps the tool row for stickerLayout and hides the header.
                        baseAppActivity.stickerFragment = TextEditorDialogFragment.newInstance(baseAppActivity);
                        baseAppActivity.stickerCallback = new StickerCallback(baseAppActivity);
                        baseAppActivity.stickerFragment.callback = baseAppActivity.stickerCallback;

                        baseAppActivity.slideDown(baseAppActivity.toolsLayout);
                        baseAppActivity.stickerLayout.setVisibility(View.VISIBLE);
                        baseAppActivity.headerLayout.setVisibility(View.GONE);

                        break;
                    case 9:
                        bitmap = photoEditorView.getCurrentBitmap();
                        // Same hand-off as the CropFragment branch: the bitmap and host are set
                        // through fields before show.
                        BeautyFragment beautyDialog = new BeautyFragment();
                        beautyDialog.bitmap = bitmap;
                        beautyDialog.host = baseAppActivity;
                        beautyDialog.show(baseAppActivity.getSupportFragmentManager(), "BeautyDialog");
                        break;
                    case 20:
                        baseAppActivity.resetPanels();

                        baseAppActivity.adjustControls.setVisibility(View.VISIBLE);

                        // A new AdjustAdapter is built on each visit and set on
                        // adjustRecyclerView. The default selection and the config below both read
                        // this adapter's items, so it must exist first.
                        baseAppActivity.adjustAdapter = new AdjustAdapter(baseAppActivity.getApplicationContext(), baseAppActivity);
                        baseAppActivity.adjustRecyclerView.setAdapter(baseAppActivity.adjustAdapter);

                        // Apply the first adjustment by default
                        baseAppActivity.adjustAdapter.listener.onAdjustSelected(baseAppActivity.adjustAdapter.items.get(0));

                        // The first four adjust items fill placeholders {0} to {3} of
                        // filterConfig, so the adapter must hold at least four items. All four are
                        // turned into strings first, so no locale number format reaches the config.
                        photoEditorView.getGLSurfaceView().setFilterWithConfig(MessageFormat.format(baseAppActivity.adjustAdapter.filterConfig,
                                baseAppActivity.adjustAdapter.items.get(0).value + "",
                                baseAppActivity.adjustAdapter.items.get(1).value + "",
                                baseAppActivity.adjustAdapter.items.get(2).value + "",
                                baseAppActivity.adjustAdapter.items.get(3).value + ""));

                        // Swaps panels: the adjust panel slides up and the tool row slides down.
                        baseAppActivity.slideUp(baseAppActivity.adjustLayout);
                        baseAppActivity.slideDown(baseAppActivity.toolsLayout);

                        break;
                    case 21:
                        // The task is an inner class created through baseAppActivity.new, so it is
                        // bound to that activity instance. execute() starts it, and the handler
                        // does not wait for it.
                        baseAppActivity.new LoadMosaicTask().execute();
                        break;
                    case 19:
                        // Editor settings for DoodleActivity: full screen, a red brush of size
                        // 6.0, scalable, reading the image from the file written below.
                        DoodleParams params = new DoodleParams();
                        params.fullScreen = true;
                        bitmap = photoEditorView.getCurrentBitmap();

                        // Writes the current bitmap to temp_doodle.png in the cache directory,
                        // deleting any earlier copy first. DoodleActivity gets only imagePath, so
                        // the file has to be written before the intent starts.
                        File sd = new File(baseAppActivity.getCacheDir().toString());
                        File dest = new File(sd, "temp_doodle.png");

                        if (dest.exists()) {
                            dest.delete();
                            dest = new File(sd, "temp_doodle.png");
                        }

                        try {
                            FileOutputStream out = new FileOutputStream(dest);
                            // PNG is lossless, so the quality value 100 has no effect. If writing
                            // fails, the trace is printed and the activity still starts with the
                            // same path.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            out.flush();
                            out.close();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        params.imagePath = dest.getAbsolutePath();
                        params.paintSize = 6.0f;
                        params.paintColor = Color.RED;
                        params.scalable = true;

                        // isFromArrange and selectedPos are copied from the activity. The result
                        // returns to the activity's onActivityResult with request code 101.
                        Intent intent = new Intent(baseAppActivity, DoodleActivity.class);
                        intent.putExtra("key_doodle_params", params);
                        intent.putExtra("isFromArrange", baseAppActivity.isFromArrange);
                        intent.putExtra("selectedPos", baseAppActivity.selectedPos);
                        baseAppActivity.startActivityForResult(intent, 101);
                        break;
                    case 7:
                        // Two branches start LoadFitTask, one passing false and one passing true
                        // as its only argument.
                        baseAppActivity.new LoadFitTask(false).execute();
                        break;
                    case 6:
                        baseAppActivity.new LoadFitTask(true).execute();
                        break;
                    case 4:
                        // Turns drawing off and resets panels before the tool row slides away.
                        // Then overlayControls is shown, overlayLayout slides up and the header is
                        // hidden.
                        photoEditorView.drawingEnabled = false;
                        photoEditorView.invalidate();
                        baseAppActivity.resetPanels();

                        baseAppActivity.slideDown(baseAppActivity.toolsLayout);
                        baseAppActivity.overlayControls.setVisibility(View.VISIBLE);
                        baseAppActivity.slideUp(baseAppActivity.overlayLayout);
                        baseAppActivity.headerLayout.setVisibility(View.GONE);
                        break;
                    case 5:
                        // This branch and the LoadFilterTask branch reset panels before starting
                        // their task; the LoadSplashTask branch starts without a reset.
                        baseAppActivity.resetPanels();
                        baseAppActivity.new LoadOverlayTask().execute();
                        break;
                    case 8:
                        baseAppActivity.new LoadSplashTask().execute();
                        break;
                    case 2:
                        baseAppActivity.resetPanels();
                        baseAppActivity.new LoadFilterTask().execute();
                        break;
                }
                // Runs after every branch. For an ordinal with no case it is the only effect
                // besides setting currentTool.
                photoEditorView.setHandlingSticker(null);
            });
        }
    }
}
