/*
 * Handles a tap on a filter cell. It stores the tapped position as both the chosen filter and the
 * highlighted cell in VideoFilterActivity's static fields, shows that filter's drawable in the
 * shared overlay image, then redraws the whole list so only the new cell keeps its highlight.
 */
package app.gallery;

import android.view.View;

import com.garlevan.videomaker.Activity.VideoFilterActivity;

import java.util.Objects;

import callback.SelectionListener;

public class FilterClickListener implements View.OnClickListener {
    public final FilterAdapter adapter;
    public final int position;

    public FilterClickListener(FilterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        SelectionListener<Boolean, Integer, Integer> listener = adapter.listener;
        Integer index = position;
        VideoFilterActivity.FilterSelectListener filterListener = (VideoFilterActivity.FilterSelectListener) listener;
        // Throws before any shared state changes when the adapter's listener was never set.
        Objects.requireNonNull(filterListener);
        VideoFilterActivity.selectedFilter = index;
        VideoFilterActivity.lastSelected = index;
        VideoFilterActivity.overlayImage.setVisibility(View.VISIBLE);
        // The index must be within filterIds, or this throws.
        VideoFilterActivity.overlayImage.setImageResource(filterListener.activity.filterIds[index.intValue()]);
        VideoFilterActivity.filterAdapter.notifyDataSetChanged();
    }
}
