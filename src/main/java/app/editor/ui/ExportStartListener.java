/*
 * Starts an export when clicked. It closes the option dialog, sets the activity's export flags,
 * and builds a full-screen export dialog that holds a native ad and progress views. It then writes
 * a concat list file from the sorted entries of the effect image directory. If building the dialog
 * fails, the failure is only logged and the title update checks for it. If writing the list fails,
 * the later export is cancelled and the user sees a toast.
 */
package app.editor.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.Activity.EROMagicActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

import ui.ads.NativeAdManager;
import video.editor.StoragePaths;

// Click listener for starting video export
public class ExportStartListener implements View.OnClickListener {

    public final EROMagicActivity activity;
    public final Dialog dialog;

    public ExportStartListener(EROMagicActivity activity, Dialog dialogVideoFx) {
        this.activity = activity;
        this.dialog = dialogVideoFx;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // Both flags are set before the dialog is built, so they stay set even when building it
        // throws.
        this.activity.shouldExportList = true;
        this.activity.isExporting = true;
        try {
            // The AppTheme style, MATCH_PARENT size and transparent background together make the
            // dialog cover the whole screen.
            this.activity.exportDialog = new Dialog(this.activity, R.style.AppTheme);
            this.activity.exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.activity.exportDialog.setContentView(R.layout.dialog_export_video);
            this.activity.exportDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.activity.exportDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.activity.exportDialog.setCanceledOnTouchOutside(false);
            // Neither outside touches nor back close this dialog. Only an explicit dismiss call
            // can, as in the IOException branch below.
            this.activity.exportDialog.setCancelable(false);
            NativeAdManager.getInstance(this.activity).populateNativeAd(this.activity, (ViewGroup) this.activity.exportDialog.findViewById(R.id.banner_container3), (TextView) this.activity.exportDialog.findViewById(R.id.txtNoSpace3));
            // These fields are what MagicExportProgressRunnable checks for null before updating.
            this.activity.exportProgressBar = (ProgressBar) this.activity.exportDialog.findViewById(R.id.seekBarProgress);
            this.activity.progressText = (TextView) this.activity.exportDialog.findViewById(R.id.txtvlu);
            this.activity.exportTitleText = (TextView) this.activity.exportDialog.findViewById(R.id.txtTitle);
            // A max of 100 keeps the bar on the same 0..100 scale as the percent label updated
            // during export.
            this.activity.exportProgressBar.setMax(100);
            this.activity.exportDialog.show();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        TextView textView = this.activity.exportTitleText;
        // The title depends on whether the frames are ready yet. It is unset when building the
        // dialog failed.
        if (textView != null) {
            textView.setText(this.activity.isRenderDone ? "while your video is ready..." : "while your video photos are ready...");
        }
        // effectImageDir must exist as a readable directory. Otherwise listFiles returns null, and
        // sorting it throws before either try block can catch it.
        File[] fileList = StoragePaths.effectImageDir.listFiles();
        // File sorts by path name, so the folder names set the order of the sequences in the list.
        // An empty directory gives an empty list file.
        Arrays.sort(fileList);
        try {
            File fileMain = StoragePaths.tempTextDir;
            if (!fileMain.exists()) {
                fileMain.mkdirs();
            }
            // Concat list with one image sequence per folder
            File fileText = new File(fileMain, "cn1.txt");
            if (fileText.exists()) {
                fileText.delete();
            }
            FileWriter fwSource = new FileWriter(fileText);
            int length = fileList.length;
            for (int i = 0; i < length; i++) {
                File file = fileList[i];
                String absolutePath = file.getAbsolutePath();
                // The %02d is written literally, not formatted here, and the closing quote belongs
                // to this suffix. Each line therefore reads file '<folder path>/img%02d.jpg'.
                String fullPath = "/img%02d.jpg'";
                StringBuilder sb = new StringBuilder();
                sb.append("file '");
                sb.append(absolutePath);
                sb.append(fullPath);
                sb.append("\n");
                fwSource.append(sb.toString());
            }
            // The file is flushed and closed before its path goes to exportVideo, so the list is
            // complete on disk by then.
            fwSource.flush();
            fwSource.close();
            // When the frames are not ready, the list is written but no export starts here;
            // TransitionRenderTask exports when it finishes, as shouldExportList is set.
            if (this.activity.isRenderDone) {
                this.activity.exportVideo(fileText.getAbsolutePath());
            }
        } catch (IOException e) {
            e.printStackTrace();
            // No list means no export: nothing is left to export later, and the dialog closes
            // with an error.
            this.activity.shouldExportList = false;
            this.activity.exportDialog.dismiss();
            Toast.makeText(this.activity.getApplicationContext(), "Something went wrong, Please try again!", Toast.LENGTH_LONG).show();
        }
    }
}
