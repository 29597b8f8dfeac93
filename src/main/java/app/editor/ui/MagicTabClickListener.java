/*
 * On a tab click, it leaves edit mode, marks the owner ready and refreshes it. It then swaps the
 * tabs panel for the edit panel, shows the tab's title, moves the pager to index and notifies the
 * callback.
 */
package app.editor.ui;

import android.view.View;

import com.garlevan.videomaker.Activity.EROMagicActivity;

public class MagicTabClickListener implements View.OnClickListener {
    public final EROMagicActivity.TabHolder holder;
    public final int index;

    @Override
    public void onClick(View v) {
        holder.owner.isEditMode = false;
        holder.owner.isReady = true;
        holder.owner.refreshState();
        holder.owner.tabsPanel.setVisibility(View.GONE);
        holder.owner.editPanel.setVisibility(View.VISIBLE);
        // index must be within tabTitles, or this throws before the pager moves.
        holder.owner.titleText.setText(holder.owner.tabTitles[index]);
        holder.pager.setCurrentItem(index);
        holder.callback.notifyTabSelected();
    }

    public MagicTabClickListener(EROMagicActivity.TabHolder holder, int index) {
        this.holder = holder;
        this.index = index;
    }
}
