/*
 * After the interstitial ad finishes, opens the video at the stored position in the editor
 * activity when the fragment is in editor mode, otherwise in the trimmer activity, passing the
 * video's path as "VideoPath" either way.
 */
package app.gallery2;

import android.content.Intent;

import com.garlevan.videomaker.Activity.EROVideoEditorActivity;
import com.garlevan.videomaker.Activity.VideoTrimmerActivity;

import ui.ads.AdCallback;

public class OpenVideoCallback implements AdCallback {
    public final AllVideosFragment.VideoAdapter owner;
    /**
     * Index into the fragment's videoPaths list, read only when the ad finishes.
     */
    public final int position;

    @Override
    public void onAdFinished() {
        Intent intent;

        if(owner.fragment.editorMode){
            intent = new Intent(owner.fragment.context, EROVideoEditorActivity.class);
            intent.putExtra("VideoPath", owner.fragment.videoPaths.get(position));
            owner.fragment.context.startActivity(intent);
        }
        else {
            intent = new Intent(owner.fragment.context, VideoTrimmerActivity.class);
            intent.putExtra("VideoPath", owner.fragment.videoPaths.get(position));
            owner.fragment.context.startActivity(intent);
        }

    }

    public OpenVideoCallback(AllVideosFragment.VideoAdapter videoAdapter, int i) {
        this.owner = videoAdapter;
        this.position = i;
    }
}
