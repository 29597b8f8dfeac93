/*
 * After the interstitial ad ends, opens the video editor on the reversed video at outputPath and
 * finishes the reverse screen, so back does not return to it.
 */
package app.editor.ui;

import android.content.Intent;

import com.garlevan.videomaker.Activity.EROVideoEditorActivity;

import ui.ads.AdCallback;

public class VideoEditorLaunchCallback implements AdCallback
{
    public final ReverseVideoTask task;

    public VideoEditorLaunchCallback(ReverseVideoTask task)
    {
        this.task = task;
    }

    @Override
    public void onAdFinished()
    {
        Intent intent = new Intent(task.activity, EROVideoEditorActivity.class);
        intent.putExtra("VideoPath", task.activity.outputPath);
        task.activity.startActivity(intent);
        task.activity.finish();
    }
}
