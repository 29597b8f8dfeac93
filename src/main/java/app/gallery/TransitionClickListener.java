/*
 * Applies a tapped transition. It marks the transition selected in the adapter and flags the
 * activity that the transition changed. The transition is applied at once if the activity's
 * applyTransitionNow flag is set, and is otherwise recorded as pending.
 */
package app.gallery;

import android.view.View;

import com.garlevan.videomaker.Activity.EROMagicActivity;

import app.editor.ui.MagicActivityHolder;

public  final  class TransitionClickListener implements View.OnClickListener {
    public final TransitionAdapter adapter;
    public final int position;
    public TransitionClickListener(TransitionAdapter transitionAdapter, int position) {
        this.adapter = transitionAdapter;
        this.position = position;
    }

    @Override
    public final   void onClick(View view) {
        adapter.selectedPosition = position;
        // Redraws every cell so the previous highlight disappears and only the tapped one shows
        // it.
        adapter.notifyDataSetChanged();
        MagicActivityHolder holder = adapter.callback;
        EROMagicActivity activity = holder.activity;
        activity.transitionChanged = true;
        activity.onTransitionPicked();
        try {
            // A one-shot flag: it is cleared just before applyTransition, so later taps only mark
            // the choice as pending until something sets it again.
            if (activity.applyTransitionNow) {
                // Position 0 counts as the default transition. For example, tapping cell 3 sets
                // isDefaultTransition to false and transitionIndex to 3, while tapping cell 0 sets
                // true and 0.
                if (position != 0) {
                    activity.isDefaultTransition = false;
                } else {
                    activity.isDefaultTransition = true;
                }
                activity.transitionIndex = position;
                activity.applyTransitionNow = false;
                activity.applyTransition();
            } else {
                if (position != 0) {
                    activity.isDefaultTransition = false;
                    activity.transitionIndex = position;
                    activity.transitionPending = true;
                } else {
                    activity.isDefaultTransition = true;
                    activity.transitionIndex = position;
                    activity.transitionPending = true;
                }
            }
        } catch (Exception e) {
            // Failures are only printed. selectedPosition and the redraw above have already taken
            // effect.
            e.printStackTrace();
        }
    }
}
