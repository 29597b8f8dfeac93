/*
 * Starts a GIF export from the video editor at the height given by scale. On click it closes the
 * choice dialog, builds a full-screen progress dialog with a native ad and stores its bar, percent
 * text and title in the activity's fields, names an output file under the images folder, then
 * hands an FFmpeg scale command to FfmpegCommandTask on a new thread. GifProgressRunnable later
 * writes into those same activity fields, so the dialog is built before the thread starts.
 */
package app.editor.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.Activity.EROVideoEditorActivity;
import ui.ads.NativeAdManager;
import video.editor.EditorHelper;
import video.editor.StoragePaths;

import java.util.Objects;

public class GifExportClickListener implements View.OnClickListener {
    public final EROVideoEditorActivity activity;
    public final Dialog dialog;
    public final String scale;

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        EROVideoEditorActivity activity = this.activity;
        String scale = this.scale;
        Objects.requireNonNull(activity);

        // A failure while building the dialog is only printed, so the export still starts;
        // GifProgressRunnable then skips updates while the views are null.
        try {
            activity.dialog = new Dialog(activity, R.style.AppTheme);
            activity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            activity.dialog.setContentView(R.layout.dialog_export_video);
            activity.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            activity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Neither outside taps nor back can close it, so the export dialog ends only when code
            // dismisses it.
            activity.dialog.setCanceledOnTouchOutside(false);
            activity.dialog.setCancelable(false);
            NativeAdManager.getInstance(activity).populateNativeAd(activity, (ViewGroup) activity.dialog.findViewById(R.id.banner_container), (TextView) activity.dialog.findViewById(R.id.txtNoSpace));
            activity.progressBar = (ProgressBar) activity.dialog.findViewById(R.id.seekBarProgress);
            activity.progressText = (TextView) activity.dialog.findViewById(R.id.txtvlu);
            activity.progressTitle = (TextView) activity.dialog.findViewById(R.id.txtTitle);
            activity.progressTitle.setText("while your GIF is ready...");
            // A max of 100 lets the bar take percentages directly.
            activity.progressBar.setMax(100);
            activity.dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!StoragePaths.imagesDir.exists()) {
            // mkdirs also creates any missing parent folders of the images directory.
            StoragePaths.imagesDir.mkdirs();
        }

        Objects.requireNonNull(EditorHelper.getInstance());
        String prefix;
        // The typePhoto preference, default "edit", picks the name prefix: only "video" gives
        // Video_To_GIF_, any other value gives Photo_To_GIF_.
        if (activity.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE).getString("typePhoto", "edit").equals("video")) {
            prefix = "/Video_To_GIF_";
        } else {
            prefix = "/Photo_To_GIF_";
        }
        // The millisecond timestamp keeps each name distinct, giving a path like
        // imagesDir/Photo_To_GIF_<millis>.gif.
        activity.uriVideoPath = StoragePaths.imagesDir + prefix + System.currentTimeMillis() + ".gif";

        try {
            // A width of -1 keeps the aspect ratio at the given height, so scale "480" gives
            // scale=-1:480. Each path is one argument, so it may contain spaces.
            final String[] ffmpegCommands = {"-i", activity.videoPath, "-filter:v", "scale=-1:" + scale, activity.uriVideoPath};
            if (ffmpegCommands.length != 0) {
                int videoDuration = activity.videoDuration;
                // The command runs off the UI thread; the video duration goes to the task along
                // with the command.
                new Thread(new FfmpegCommandTask(activity, videoDuration, ffmpegCommands)).start();
            }

        } catch (Exception e) {
            // If building the command or starting the thread throws, the progress dialog is closed
            // and the error text is shown in a toast.
            e.printStackTrace();
            activity.dialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public GifExportClickListener(EROVideoEditorActivity activity, Dialog dialog, String scale) {
        this.activity = activity;
        this.dialog = dialog;
        this.scale = scale;
    }
}
