/*
 * Final screen after a video is made: it plays the file named by the "videoPath" intent extra and
 * offers buttons that send the file to other apps. onCreate resolves the path, binds the views,
 * shows the file name, gives the embedded player a thumbnail, and registers this activity as the
 * click handler for every share button. onClick turns the tapped button into a target package name
 * and hands off to shareVideo, except for the generic share button, which opens a chooser itself.
 * Lifecycle methods release the player on pause, refresh the banner ad on resume, and make back
 * leave fullscreen before it leaves the screen.
 */
package com.garlevan.videomaker.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import video.editor.EditorHelper;

import cn.jzvd.JZUserAction;
import cn.jzvd.JZUserActionStandard;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.ero.magicvideo.videomaker.R;

import java.io.File;
import java.util.Objects;

import app.editor.ui.SaveBackClickListener;

import ui.ads.InterstitialAdManager;
import ui.ads.AdCallback;
import ui.ads.NativeAdManager;

public class EROSaveVideoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Absolute path of the video; onClick builds its share File from this path.
     */
    public String videoPath;
    public File videoFile ;
    public ImageView imageBack,ivHome ;
    public JZVideoPlayerStandard videoView ;
    public TextView textFileName,textTitle;

    public LinearLayout layoutWhatsApp,layoutFacebook,layoutInstagram,
                        layoutYoutube,layoutSnapChat,layoutTweeter,layoutPintRest,layoutMoreShare;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_save_video);

        // requireNonNull throws a NullPointerException at startup when the intent has no
        // "videoPath" extra. getAbsolutePath turns a relative path into an absolute one, so
        // player, thumbnail and sharing all use the same form.
        videoPath = new File(Objects.requireNonNull(getIntent().getStringExtra("videoPath"))).getAbsolutePath();
        videoFile = new File(videoPath);

        textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.getPaint().setShader(EditorHelper.getInstance().createGradientShader(textTitle));

        layoutWhatsApp = (LinearLayout) findViewById(R.id.layoutWhatsApp);
        layoutFacebook = (LinearLayout) findViewById(R.id.layoutFacebook);
        layoutInstagram = (LinearLayout) findViewById(R.id.layoutInstagram);
        layoutSnapChat = (LinearLayout) findViewById(R.id.layoutSnapChat);
        layoutTweeter = (LinearLayout) findViewById(R.id.layoutTweeter);
        layoutPintRest = (LinearLayout) findViewById(R.id.layoutPintRest);
        layoutMoreShare = (LinearLayout) findViewById(R.id.layoutMoreShare);
        layoutYoutube = (LinearLayout) findViewById(R.id.layoutYoutube);

        imageBack =(ImageView) findViewById(R.id.imageBack);
        ivHome = (ImageView) findViewById(R.id.ivHome);

        textFileName = findViewById(R.id.textFileName);
        // Only the last path segment is shown, for example "clip.mp4" for
        // "/storage/emulated/0/Movies/clip.mp4".
        textFileName.setText(videoFile.getName());

        // An empty VM policy lets file:// URIs be handed to other apps
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        videoView = findViewById(R.id.videoView);

        // Only prepares the player with the path; playback starts when the user taps play.
        videoView.setUp(videoPath, 0, "");
        // Glide loads a frame of the local video into the player's thumbnail view, so the screen
        // shows a preview before anything plays.
        Glide.with(this).load(videoPath).into(videoView.thumbImageView);

        // The listener is set through a static method, so it covers every player of this library,
        // not only this screen's player.
        JZVideoPlayer.setJzUserAction(new PlayerEventListener());


        // All eight share rows go to the onClick method below, which tells them apart by view id.
        layoutWhatsApp.setOnClickListener(this);
        layoutFacebook.setOnClickListener(this);
        layoutInstagram.setOnClickListener(this);
        layoutMoreShare.setOnClickListener(this);
        layoutYoutube.setOnClickListener(this);
        layoutSnapChat.setOnClickListener(this);
        layoutTweeter.setOnClickListener(this);
        layoutPintRest.setOnClickListener(this);


        imageBack.setOnClickListener(new SaveBackClickListener(this));

        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If an interstitial is loaded, the home screen opens only from the ad's finish
                // callback. Otherwise it opens at once. In both paths this activity is not
                // finished, so it stays in the back stack under the home screen.
                if(InterstitialAdManager.getInstance(EROSaveVideoActivity.this).isAdReady()){

                    InterstitialAdManager.getInstance(EROSaveVideoActivity.this)
                            .showAd(new AdCallback() {
                                @Override
                                public void onAdFinished() {
                                    Intent homeIntent = new Intent(EROSaveVideoActivity.this, EROHomeActivity.class);
                                    startActivity(homeIntent);
                                }
                            },EROSaveVideoActivity.this);
                }else {
                    Intent homeIntent = new Intent(EROSaveVideoActivity.this, EROHomeActivity.class);
                    startActivity(homeIntent);
                }
            }
        });

    }

    /**
     * Builds a text description for each recognised player event. Event types not listed here
     * return without doing anything. Static, so the players' static listener holds no screen.
     */
    public static class PlayerEventListener implements JZUserActionStandard {

        @Override
        public void onEvent(int type, Object url, int screen, Object... objects) {

            String title = "";
            switch (type) {
                case JZUserAction.ON_CLICK_START_ICON:
                    title = "ON_CLICK_START_ICON title is : " + (objects.length == 0 ? "" : objects[0]);
                    break;
                case JZUserAction.ON_CLICK_START_ERROR:
                    title = "ON_CLICK_START_ERROR title is : " + (objects.length == 0 ? "" : objects[0]);
                    break;
                case JZUserAction.ON_CLICK_START_AUTO_COMPLETE:
                    title = "ON_CLICK_START_AUTO_COMPLETE title is : " + (objects.length == 0 ? "" : objects[0]);
                    break;
                case JZUserAction.ON_CLICK_PAUSE:
                    title = "ON_CLICK_PAUSE title is : " + (objects.length == 0 ? "" : objects[0]);
                    break;
                case JZUserAction.ON_CLICK_RESUME:
                    title = "ON_CLICK_RESUME title is : " + (objects.length == 0 ? "" : objects[0]);
                    break;
                case JZUserAction.ON_SEEK_POSITION:
                    title = "ON_SEEK_POSITION title is : " + (objects.length == 0 ? "" : objects[0]);
                    break;
                case JZUserAction.ON_AUTO_COMPLETE:
                    title = "ON_AUTO_COMPLETE title is : " + (objects.length == 0 ? "" : objects[0]);
                    break;
                case JZUserAction.ON_ENTER_FULLSCREEN:
                    title = "ON_ENTER_FULLSCREEN title is : " + (objects.length == 0 ? "" : objects[0]);
                    break;
                case JZUserAction.ON_QUIT_FULLSCREEN:
                    title = "ON_QUIT_FULLSCREEN title is : " + (objects.length == 0 ? "" : objects[0]);
                    break;
                case JZUserAction.ON_ENTER_TINYSCREEN:
                    title = "ON_ENTER_TINYSCREEN title is : " + (objects.length == 0 ? "" : objects[0]);
                    break;
                case JZUserAction.ON_QUIT_TINYSCREEN:
                    title = "ON_QUIT_TINYSCREEN title is : " + (objects.length == 0 ? "" : objects[0]);
                    break;
                case JZUserAction.ON_TOUCH_SCREEN_SEEK_VOLUME:
                    title = "ON_TOUCH_SCREEN_SEEK_VOLUME title is : " + (objects.length == 0 ? "" : objects[0]);
                    break;
                case JZUserAction.ON_TOUCH_SCREEN_SEEK_POSITION:
                    title = "ON_TOUCH_SCREEN_SEEK_POSITION title is : " + (objects.length == 0 ? "" : objects[0]);
                    break;
                case JZUserActionStandard.ON_CLICK_START_THUMB:
                    title = "ON_CLICK_START_THUMB title is : " + (objects.length == 0 ? "" : objects[0]);
                    break;
                case JZUserActionStandard.ON_CLICK_BLANK:
                    title = "ON_CLICK_BLANK title is : " + (objects.length == 0 ? "" : objects[0]);
                    break;
                default:
                    return;
            }
            title += " url is : " + url + " screen is : " + screen;

        }
    }

    @Override
    public void onClick(View v) {

        // The bounce runs for any tapped view, even an id that matches no branch below.
        EditorHelper.getInstance().bounceView(v);

        File file = new File(videoPath);
        // Each app-specific row sets a fixed package name here. The value is passed to
        // Intent.setPackage in shareVideo, so the send goes to that app alone.
        String shareApp = "";
        int id = v.getId();
        if (id == R.id.layoutFacebook) {
            shareApp = "com.facebook.katana";
        } else if (id == R.id.layoutWhatsApp) {
            shareApp = "com.whatsapp";
        } else if (id == R.id.layoutInstagram) {
            shareApp = "com.instagram.android";
        } else if (id == R.id.layoutYoutube) {
            shareApp = "com.google.android.youtube";
        }else if (id == R.id.layoutSnapChat) {
            shareApp = "com.snapchat.android";
        }
        else if (id == R.id.layoutTweeter) {
            shareApp = "com.twitter.android";
        }
        else if (id == R.id.layoutPintRest) {
            shareApp = "com.pinterest";
        }
        else if (id == R.id.layoutMoreShare) {

            int version = Build.VERSION.SDK_INT;
            try {
                if (version < Build.VERSION_CODES.N) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)
                    );
                    String sAux = "";
                    sAux += "Download App :  https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";

                    intent.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(intent, "Share Video using"));

                } else {
                    // The authority string has to match a FileProvider declared in the app
                    // manifest, and the file has to lie under a path that provider exposes.
                    // Otherwise getUriForFile throws IllegalArgumentException, which this catch
                    // block does not handle.
                    Uri fileUri = FileProvider.getUriForFile(
                            EROSaveVideoActivity.this,
                            "com.ero.magicvideo.videomaker.fileprovider",
                            file);

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    shareIntent.putExtra(Intent.EXTRA_STREAM,
                            fileUri);

                    // On N and later the shared text also carries the app name and a tagline
                    // before the store link; the older branch sends the link only.
                    String sAux = "\n" + getResources().getString(R.string.app_name) + ", Present Your Creativity\n\n ";

                    sAux = sAux + "Download Now :  https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";

                    shareIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(shareIntent, "Share Video using"));
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // This return skips shareVideo, because the generic row has already launched its own
            // intent.
            return;
        }
        else {
            // Ids that match no share row end here and share nothing.
            return;
        }

        // Worked case: tapping layoutWhatsApp sets shareApp to that app's package name, and
        // shareVideo then sends the video to that package alone.
        shareVideo(file, shareApp);
    }



    public void shareVideo(File file, String packageName) {

        Intent sendIntent = null;

        int version = Build.VERSION.SDK_INT;
        try {
            if (version < Build.VERSION_CODES.N) {
                 sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("video/*");
                // Because setPackage restricts the intent to one app, startActivity throws
                // ActivityNotFoundException when that app is missing. The catch below turns that
                // into a toast.
                sendIntent.setPackage(packageName);
                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                String sAux = "";
                sAux += "Download App :https://play.google.com/store/apps/details?id=" + getPackageName();
                sendIntent.putExtra(Intent.EXTRA_TEXT, sAux );


            } else {
                Uri fileUri = FileProvider.getUriForFile(
                        EROSaveVideoActivity.this,
                        "com.ero.magicvideo.videomaker.fileprovider",
                        file);
                 sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("video/*");
                sendIntent.setPackage(packageName);
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


                sendIntent.putExtra(Intent.EXTRA_STREAM,
                        fileUri);

                String sAux = "";
                sAux += "Download App :https://play.google.com/store/apps/details?id=" + getPackageName();
                sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);

            }
            // One startActivity call serves both branches, so sendIntent is always set by the time
            // execution gets here.
            startActivity(sendIntent);

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(EROSaveVideoActivity.this, "This App is not installed ", Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // When the current player is fullscreen, back clicks the player's own back control to
        // leave fullscreen. The screen closes only on a back press made while the player is not
        // fullscreen.
        if (JZVideoPlayerManager.getCurrentJzvd() != null && JZVideoPlayerManager.getCurrentJzvd().currentScreen == JZVideoPlayerStandard.SCREEN_WINDOW_FULLSCREEN) {
            videoView.tinyBackImageView.performClick();
        } else {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is stopped and the player released whenever the screen leaves the foreground,
        // so no video keeps playing behind other screens.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Loads the banner ad each time the activity comes to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The banner fills banner_container; txtNoSpace is handed to the ad manager together with
        // it.
        NativeAdManager.getInstance(this).showBannerAd(this,(LinearLayout)findViewById(R.id.banner_container),(TextView) findViewById(R.id.txtNoSpace));
    }
}
