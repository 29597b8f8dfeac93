/*
 * Shows transition preview images and highlights the one at selectedPosition. A tap goes through
 * TransitionClickListener, which updates selectedPosition, redraws the list and passes the choice
 * to the EROMagicActivity held in callback.
 */
package app.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ero.magicvideo.videomaker.R;

import app.editor.ui.MagicActivityHolder;

public class TransitionAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts at 0, so the first transition shows as selected before any tap.
     * TransitionClickListener is the only code here that changes it.
     */
    public int selectedPosition = 0;
    /**
     * Drawable resource ids. Their count sets the item count, and a position indexes them
     * directly.
     */
    public final int[] transitions;
    /**
     * TransitionClickListener reads the activity from this holder when a cell is tapped.
     */
    public final MagicActivityHolder callback;

    public class TransitionViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public View selectedOverlay;

        public TransitionViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageTransition);
            selectedOverlay = itemView.findViewById(R.id.viewSelected);
        }

    }

    public TransitionAdapter(int[] transitions,  MagicActivityHolder transitionListener) {
        this.transitions = transitions;
        this.callback = transitionListener;
    }

    @Override
    public int getItemCount() {
        return transitions.length;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TransitionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transition_adapter, parent, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolderT, int position) {
        TransitionViewHolder viewHolder = (TransitionViewHolder) viewHolderT;
       viewHolder.imageView.setImageResource(transitions[position]);

        if (selectedPosition == position) {
            viewHolder.selectedOverlay.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedOverlay.setVisibility(View.GONE);
        }

        // A fresh listener per bind captures the position this holder now shows.
        viewHolder.itemView.setOnClickListener(new TransitionClickListener(this, position));
    }


}
