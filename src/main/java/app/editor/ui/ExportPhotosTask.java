/*
 * Rebuilds EditorHelper's frame list from EditorHelper.tempPaths. The effects list is cleared and
 * the selected-images folder emptied first. Then each temp image is scaled, written as a JPEG into
 * the cropped-images folder, copied into the selected folder as a numbered frame, and added to
 * effects as a FrameItem with that frame path. Once every frame is copied, the paths go to the
 * media scanner and the activity closes, behind an interstitial ad when one is ready. A failed
 * copy stops the run early and restores the screen.
 */
package app.editor.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import com.garlevan.videomaker.Activity.EROArrangePhotosActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import model.FrameItem;
import ui.ads.InterstitialAdManager;
import video.editor.EditorHelper;
import video.editor.StoragePaths;

public final class ExportPhotosTask implements Runnable {

    public ExportPhotosTask(EROArrangePhotosActivity eROArrangePhotosActivity) {
        this.activity = eROArrangePhotosActivity;
    }

    @Override
    public final void run() {
        EROArrangePhotosActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // Drop the previously collected frames
        for (int size = EditorHelper.getInstance().effects.size() - 1; size >= 0; size--) {
            EditorHelper instance = EditorHelper.getInstance();
            // Indexes count down from the last one, so each removal leaves lower indexes valid;
            // with three items it removes 2, then 1, then 0.
            if (size <= instance.effects.size()) {
                instance.effects.remove(size);
            }
        }
        File selectedDir = StoragePaths.selectedImagesDir;
        // Old files are deleted so frames from an earlier, longer export do not remain beside the
        // new set.
        if (!selectedDir.exists()) {
            selectedDir.mkdirs();
        } else {
            File[] listFiles = selectedDir.listFiles();
            if (listFiles != null) {
                for (int i = 0; i < listFiles.length; i++) {
                    listFiles[i].delete();
                }
            }
        }
        ArrayList<String> paths = new ArrayList<>();
        int pathIndex = 0;
        // pathIndex advances together with index, so temp path i becomes frame i.
        for (int index = 0; index < EditorHelper.tempPaths.size(); index++) {
            Bitmap loadScaledBitmap = EditorHelper.getInstance().loadScaledBitmap(EditorHelper.tempPaths.get(pathIndex), activity);
            File croppedDir = StoragePaths.croppedImagesDir;
            if (!croppedDir.exists()) {
                croppedDir.mkdirs();
            }
            Locale locale = Locale.getDefault();
            // The name carries the time down to the second plus an AM/PM marker. Each file is
            // copied right after it is written, so a name reused within one second still copies
            // the right image.
            String name = croppedDir.getPath() + File.separator + new SimpleDateFormat("yyyyMMddhhmmssa", locale).format(Calendar.getInstance().getTime()) + ".jpg";
            try {
                OutputStream fileOutputStream = new FileOutputStream(name);
                // Quality 100 is the highest JPEG quality. A failed write is only logged, and the
                // loop still goes on to the copy step.
                loadScaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Recycled once written, which frees its pixels before the next image is loaded.
            loadScaledBitmap.recycle();
            File croppedFile = new File(name);
            // Frame names are zero-padded to two digits: index 7 gives img07.jpg, index 12 gives
            // img12.jpg, and from 100 on they grow to three digits.
            String format = String.format("img%02d.jpg", Integer.valueOf(index));
            File frameFile = new File(selectedDir, format);
            paths.add(frameFile.getAbsolutePath());
            FrameItem effectModel = new FrameItem();
            effectModel.path = frameFile.getAbsolutePath();
            // The frame is registered before its copy, so a failed copy leaves an entry for it in
            // effects.
            EditorHelper.getInstance().effects.add(effectModel);
            // Copy the compressed image into the frame directory
            try (InputStream inputStream = new FileInputStream(croppedFile);
                 OutputStream outputStream = new FileOutputStream(frameFile)) {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    // A read of -1 marks the end of the stream; a read of zero is also treated as
                    // the end.
                    if (read <= 0) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A frame that cannot be copied fails the export: the screen stays, with its button
                // back and an error.
                activity.nextButton.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(activity.getApplicationContext(), "Something went wrong, Please try again!", Toast.LENGTH_LONG).show();
                return;
            }
            pathIndex++;
        }
        // The completion listener does nothing; the scan only adds the new frames to the media
        // store.
        MediaScannerConnection.scanFile(activity, paths.toArray(new String[paths.size()]), null, MediaScanNotifier.INSTANCE);
        if (InterstitialAdManager.getInstance(activity).isAdReady()) {
            // With an ad ready, closing the screen is left to ArrangeFinishCallback; otherwise
            // RESULT_OK is set and the activity finishes at once.
            InterstitialAdManager.getInstance(activity).showAd(new ArrangeFinishCallback(activity), activity);
        } else {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    public final EROArrangePhotosActivity activity;
}
