/*
 * Lets the user reorder, edit or delete the picked images in a three-column grid. onCreate builds
 * the grid, its adapter and an ItemTouchHelper made from a TouchCallback that wraps the adapter. A
 * drag reaches onItemMove, which moves the entry in EditorHelper.pickedPaths and
 * EditorHelper.selectedPaths, and onItemDrop then rebinds every cell. onResume refreshes the grid
 * so that any change to the shared lists made while the screen was paused is shown.
 */
package com.garlevan.videomaker.Activity;

import android.annotation.SuppressLint;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import video.editor.EditorHelper;

import com.ero.magicvideo.videomaker.R;

import base.BaseActivity;

import app.editor.ui.BackClickListener;
import app.editor.ui.DeletePhotoClickListener;
import app.editor.ui.DragLongClickListener;
import app.editor.ui.NextClickListener;
import app.editor.ui.PhotoClickListener;

import ui.ads.NativeAdManager;

import com.bumptech.glide.Glide;

import touch.ArrangeCallback;
import touch.ItemTouchAdapter;
import touch.TouchCallback;
import touch.TouchViewHolder;

import java.text.DecimalFormat;

/**
 * Screen for reordering the chosen images. The grid has no list of its own: it reads
 * EditorHelper.pickedPaths directly, so the order shown is the order of that shared list.
 */
public class EROArrangePhotosActivity extends BaseActivity implements ArrangeCallback {
  public int index = 0;
  public RecyclerView recyclerView;
  public ArrangePhotoAdapter adapter;
  public ItemTouchHelper touchHelper;
  public ImageView backButton;
  public ImageView nextButton;
  public ProgressBar progressBar;
  public static final int DEFAULT_VALUE = 0;
  public DecimalFormat indexFormat;

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps the display awake while this window is visible.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setContentView(R.layout.activity_arrange_photos);
    backButton = findViewById(R.id.imageBack);
    nextButton = findViewById(R.id.imageNext);
    progressBar = findViewById(R.id.progressBarNext);
    TextView textTitle = findViewById(R.id.textTitle);
    // The gradient from EditorHelper is set on the title's paint, so the title text is drawn with
    // it rather than with a flat colour.
    Shader shader =
        EditorHelper.getInstance().createGradientShader(textTitle);
    textTitle.getPaint().setShader(shader);
    recyclerView = findViewById(R.id.recyclerSelectedImages);
    // Pads index labels to at least two digits: position 0 shows "01", position 11 shows "12", and
    // position 99 prints in full as "100".
    indexFormat = new DecimalFormat("00");
    backButton.setOnClickListener(new BackClickListener(this));
    nextButton.setOnClickListener(new NextClickListener(this));
    GridLayoutManager gridLayoutManager =
        new GridLayoutManager(EROArrangePhotosActivity.this, 3, RecyclerView.VERTICAL, false);
    recyclerView.setLayoutManager(gridLayoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    adapter = new ArrangePhotoAdapter(this, this);
    // Stable ids are off because each cell is known only by its position, and every move changes
    // positions.
    adapter.setHasStableIds(false);
    recyclerView.setAdapter(adapter);
    TouchCallback touchCallback = new TouchCallback(adapter);
    touchHelper = new ItemTouchHelper(touchCallback);
    // The helper handles no gestures until it is attached to this grid.
    touchHelper.attachToRecyclerView(recyclerView);
  }

  @Override
  public void onResume() {
    super.onResume();
    NativeAdManager.getInstance(this)
        .showBannerAd(this, findViewById(R.id.banner_container), findViewById(R.id.txtNoSpace));
    nextButton.setVisibility(View.VISIBLE);
    // Each return to the screen shows the next button again and hides the progress bar.
    progressBar.setVisibility(View.INVISIBLE);

    if (adapter != null) {
      // Rebinds everything from the shared list, which may have changed while the screen was
      // paused.
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onBackPressed() {
    // Closes the screen at once, without a confirmation dialog.
    finish();
  }

  /**
   * Item count and content both come from EditorHelper.pickedPaths. An empty list shows an
   * empty grid.
   */
  public class ArrangePhotoAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {
    /**
     * Both this listener and the activity field are given the activity itself by onCreate.
     */
    public final ArrangeCallback listener;

    public Boolean hasSelection = false;
    public final EROArrangePhotosActivity activity;

    public ArrangePhotoAdapter(EROArrangePhotosActivity activity, ArrangeCallback listener) {
      this.listener = listener;
      this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_arrange_photo, parent, false);
      return new PhotoViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
      PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
      // Glide is tied to the activity's lifecycle and loads the path held at this position in the
      // shared list.
      Glide.with(activity)
          .load(EditorHelper.pickedPaths.get(position))
          .into(photoViewHolder.photoView);
      // The labels are one-based, so the first cell shows "01".
      photoViewHolder.indexText.setText(indexFormat.format(position + 1));

      // The click listeners keep the position from bind time, so they stay correct only because
      // onItemDrop rebinds every cell after a drag.
      photoViewHolder.editButton.setOnClickListener(new PhotoClickListener(this, position));

      photoViewHolder.deleteButton.setOnClickListener(new DeletePhotoClickListener(this, position));

      // The long-press listener is given the holder rather than a position.
      photoViewHolder.itemView.setOnLongClickListener(new DragLongClickListener(this, photoViewHolder));
    }

    @Override
    public int getItemCount() {
      return EditorHelper.pickedPaths.size();
    }

    /**
     * Moves the photo in both selection lists, which stay index-aligned.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
      // The entry is removed first and then inserted at the target index. For example, [A,B,C,D]
      // moved from 0 to 2 becomes [B,C,D] and then [B,C,A,D].
      EditorHelper.pickedPaths.add(toPosition, EditorHelper.pickedPaths.remove(fromPosition));
      // The second list gets exactly the same move, so that an index still means the same photo in
      // both lists.
      EditorHelper.selectedPaths.add(toPosition, EditorHelper.selectedPaths.remove(fromPosition));
      // This animates the single move only. The index labels in other cells keep their old text
      // until onItemDrop rebinds them.
      notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Rebinds every item after a drop, so index labels and click positions follow the new order.
     */
    @Override
    public void onItemDrop() {
      notifyDataSetChanged();
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder implements TouchViewHolder {
      public final ImageView photoView;
      public final ImageView editButton;
      public final ImageView deleteButton;
      public final TextView indexText;

      public PhotoViewHolder(View itemView) {
        super(itemView);
        photoView = itemView.findViewById(R.id.ivImage);
        editButton = itemView.findViewById(R.id.imageEdit);
        deleteButton = itemView.findViewById(R.id.imageDelete);
        indexText = itemView.findViewById(R.id.tvIndex);
      }

      /**
       * Empty, so picking up a cell changes nothing visually.
       */
      @Override public void onItemSelected() {

      }

      /**
       * Empty, so releasing a cell changes nothing visually.
       */
      @Override public void onItemClear() {

      }
    }
  }
}
