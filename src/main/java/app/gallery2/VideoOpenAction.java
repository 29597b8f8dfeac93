/*
 * An ad callback that, once the ad ends, opens the editor activity when the fragment's
 * openInEditor is true and the trimmer activity otherwise. Both intents carry, under VideoPath,
 * the path of the item at this position in the folder at selectedFolder, and that path is looked
 * up only when the callback runs, so a reload or folder change before then changes which item
 * opens.
 */
package app.gallery2;

import android.content.Intent;

import com.garlevan.videomaker.Activity.EROVideoEditorActivity;
import com.garlevan.videomaker.Activity.VideoTrimmerActivity;

import ui.ads.AdCallback;

public class VideoOpenAction implements AdCallback {
    public final VideoFolderFragment.VideoGridAdapter adapter;
    public final int position;

    public VideoOpenAction(VideoFolderFragment.VideoGridAdapter videoGridAdapter, int position) {
        this.adapter = videoGridAdapter;
        this.position = position;
    }

    @Override
    public void onAdFinished() {
        Intent intent;
        if (this.adapter.fragment.openInEditor) {
            intent = new Intent(this.adapter.fragment.activity, EROVideoEditorActivity.class);
            intent.putExtra("VideoPath", this.adapter.fragment.folders.get(this.adapter.fragment.selectedFolder).images.get(this.position).imagePath);
            this.adapter.fragment.context.startActivity(intent);
            return;
        }
        intent = new Intent(this.adapter.fragment.activity, VideoTrimmerActivity.class);
        intent.putExtra("VideoPath", this.adapter.fragment.folders.get(this.adapter.fragment.selectedFolder).images.get(this.position).imagePath);
        this.adapter.fragment.context.startActivity(intent);
    }
}
