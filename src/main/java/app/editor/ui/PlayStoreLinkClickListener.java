/*
 * On click, opens the store page of the app at the stored position in the adapter's list, using a
 * VIEW intent whose URL ends in that app's package name.
 */
package app.editor.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garlevan.videomaker.Activity.EROMoreAppActivity;

import java.util.Objects;

import model.AppInfo;

public final class PlayStoreLinkClickListener implements View.OnClickListener {
    public final int position;

    public PlayStoreLinkClickListener(EROMoreAppActivity.MoreAppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        EROMoreAppActivity.MoreAppAdapter adapter = this.adapter;
        int position = this.position;
        Objects.requireNonNull(adapter);
        // Any failure here, such as a null entry, an index out of range or no app able to handle
        // the link, is logged and the click does nothing.
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            AppInfo app = Objects.requireNonNull(adapter.appList.get(position));
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + app.packageName));
            adapter.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final EROMoreAppActivity.MoreAppAdapter adapter;
}
