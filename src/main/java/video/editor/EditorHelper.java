package video.editor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;

import net.protyposis.android.mediaplayer.MediaSource;
import net.protyposis.android.mediaplayer.UriSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import layers.StickerLayer;
import model.FrameItem;
import z7.MusicResponse;

/**
 * State shared by the editor screens (picked photos, frames, music categories, text layers) and
 * the small helpers they all use.
 */
public class EditorHelper {
    public static EditorHelper instance;

    /** Original paths of the photos picked in the gallery, in picking order. */
    public static final ArrayList<String> selectedPaths = new ArrayList<>();
    /** The working copies of the picked photos, parallel to selectedPaths (edits replace them). */
    public static final ArrayList<String> pickedPaths = new ArrayList<>();
    /** The arrange screen's name for pickedPaths. */
    public static final ArrayList<String> tempPaths = pickedPaths;
    /** Text layers added on the video text screen. */
    public static final ArrayList<StickerLayer> layerList = new ArrayList<>();

    /** Root of the app's working folders (StoragePaths); the splash sets it to the cache dir. */
    public File storageDir;
    /** Frames made from the arranged photos, in order. */
    public final ArrayList<FrameItem> effects = new ArrayList<>();
    /** Music categories, one tab each; "Offline" (the device's songs) goes first. */
    public final ArrayList<MusicResponse.MusicCategory> musicCategories = new ArrayList<>();
    /** File name, server path and size in bytes of the online song being downloaded. */
    public String songName;
    public String songPath;
    public int songSize;

    public static EditorHelper getInstance() {
        if (instance == null) {
            instance = new EditorHelper();
        }
        return instance;
    }

    /** A short press-in animation for a tapped view. */
    public void bounceView(final View view) {
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(80).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.animate().scaleX(1f).scaleY(1f).setDuration(80);
            }
        });
    }

    public void performClickEffect(View view) {
        bounceView(view);
    }

    /** The title gradient, across the text's current width and one text height. */
    public Shader createGradientShader(TextView textView) {
        float width = textView.getPaint().measureText(textView.getText().toString());
        return new LinearGradient(0, 0, width, textView.getTextSize(),
                new int[]{Color.parseColor("#FF17A5"), Color.parseColor("#14FAE2"),
                        Color.parseColor("#ffffff"), Color.parseColor("#FF8417")},
                null, Shader.TileMode.CLAMP);
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** "video", "photo" or "edit": which home button led to the current export. */
    public void savePhotoType(Context context, String type) {
        context.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE).edit().putString("typePhoto", type).apply();
    }

    public void saveClickType(Context context, String type) {
        context.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE).edit().putString("clickType", type).apply();
    }

    /** The day ("yyyy/MM/dd") the online song list was saved, or null. */
    public String getSavedSongDate(Context context) {
        return context.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE).getString("songDate", null);
    }

    public String getSavedSongResponse(Context context) {
        return context.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE).getString("songRes", "");
    }

    /**
     * The day's song list: a placeholder address, which runs point at the music stand-in by the
     * JVM's proxy settings.
     */
    public static final String SONG_LIST_URL = "http://music.example/songs.json";

    /**
     * Fetches the song list off the main thread; an answer is saved as today's list, the format
     * setSongResponse reads. A failed fetch saves nothing.
     */
    public void fetchSongList(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        queue.start();
        // The queue's threads end once the request is answered.
        queue.addRequestFinishedListener(finished -> queue.stop());
        queue.add(new StringRequest(Request.Method.GET, SONG_LIST_URL,
                list -> preferences.edit().putString("songRes", list).putString("songDate", getTodayDate()).apply(), null));
    }

    public String getTodayDate() {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date());
    }

    /**
     * Replaces the music categories with those of a song-list response:
     * {"data":[{"name":..., "musicList":[{"name", "path", "size", "duration"}]}]}.
     */
    public void setSongResponse(String response) {
        musicCategories.clear();
        try {
            JSONArray categories = new JSONObject(response).getJSONArray("data");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject category = categories.getJSONObject(i);
                MusicResponse.MusicCategory musicCategory = new MusicResponse.MusicCategory();
                musicCategory.setName(category.optString("name"));
                JSONArray songs = category.optJSONArray("musicList");
                ArrayList<MusicResponse.MusicCategory.MusicItem> list = new ArrayList<>();
                for (int j = 0; songs != null && j < songs.length(); j++) {
                    JSONObject song = songs.getJSONObject(j);
                    MusicResponse.MusicCategory.MusicItem item = new MusicResponse.MusicCategory.MusicItem();
                    item.name = song.optString("name");
                    item.setPath(song.optString("path"));
                    item.setSize(song.optInt("size"));
                    item.setDuration(song.optString("duration"));
                    list.add(item);
                }
                musicCategory.setSongs(list);
                musicCategories.add(musicCategory);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Decodes a picture to fit within the screen width on both sides. */
    public Bitmap loadScaledBitmap(String path, Activity activity) {
        int box = activity.getResources().getDisplayMetrics().widthPixels;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= box
                || options.outHeight / (options.inSampleSize * 2) >= box) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, (float) box / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale >= 1f) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        bitmap.recycle();
        return scaled;
    }

    /**
     * Writes a screen-sized JPEG copy of a picture into storageDir and returns its path; the
     * original path if the picture cannot be read or written.
     */
    public String saveCompressedImage(String path, Activity activity) {
        Bitmap bitmap = loadScaledBitmap(path, activity);
        if (bitmap == null) {
            return path;
        }
        File file = new File(storageDir, "compressed_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        } finally {
            bitmap.recycle();
        }
    }

    /** Receives the source of a video once it is ready to play. */
    public interface DataSourceListener {
        void onSourceReady(MediaSource videoSource);
    }

    /** Prepares the source of a video off the UI thread and hands it to the listener. */
    public static class VideoSourceTask extends AsyncTask<Uri, Void, MediaSource> {
        public final Context context;
        public final DataSourceListener listener;

        public VideoSourceTask(Context context, DataSourceListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        protected MediaSource doInBackground(Uri... uris) {
            return new UriSource(context, uris[0]);
        }

        @Override
        protected void onPostExecute(MediaSource videoSource) {
            listener.onSourceReady(videoSource);
        }
    }
}
