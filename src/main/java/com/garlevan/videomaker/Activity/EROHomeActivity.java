/*
 * Builds the home screen, whose tiles open the editor, gallery, GIF, creation, rating, sharing and
 * app-list screens. Most navigation tiles first show an interstitial when one is ready, and start
 * the next screen only from the ad's onAdFinished callback; otherwise they start it directly.
 * onCreate also splits the static promoted-app list into a top six and the rest, asks for the
 * day's song list when online, and copies a bundled silent audio file to the audio folder on a
 * background thread. Pressing back opens an exit dialog with a native ad instead of closing the
 * screen.
 */
package com.garlevan.videomaker.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import video.editor.EditorHelper;
import video.editor.StoragePaths;

import com.ero.magicvideo.videomaker.R;

import base.BaseActivity;

import ui.ads.AdCallback;
import ui.ads.InterstitialAdManager;
import ui.ads.NativeAdManager;

import model.AppInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class EROHomeActivity extends BaseActivity {

  /**
   * In this class onCreate only reads this list, splitting it into topApps and moreApps.
   */
  public static List<AppInfo> adAppInfos = new ArrayList<>();


  /**
   * These are static lists, rebuilt from adAppInfos on every onCreate.
   */
  public static List<AppInfo> topApps = new ArrayList<>();
  public static List<AppInfo> moreApps = new ArrayList<>();


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    setContentView(R.layout.activity_home);


    // New lists are created on each create, so a repeated onCreate does not append the same apps a
    // second time.
    topApps = new ArrayList<>();
    moreApps = new ArrayList<>();

    // With more than six apps, the first six go to topApps and the rest to moreApps: 9 apps give
    // indexes 0 to 5 and 6 to 8. With six or fewer, all of them go to topApps and moreApps stays
    // empty.
    if (adAppInfos.size() > 6) {
      for (int i = 0; i < 6; i++) {
        topApps.add(adAppInfos.get(i));
      }
      for (int i = 6; i < adAppInfos.size(); i++) {
        moreApps.add(adAppInfos.get(i));

      }
    } else {
      topApps.addAll(adAppInfos);

    }

    TextView textTitle = findViewById(R.id.textTitle);
    // The gradient runs from the origin to the measured text width across and the text size down.
    // With null positions the four colours are spread evenly, and CLAMP repeats the end colours
    // beyond that span.
    Shader shader =
        new LinearGradient(0, 0, textTitle.getPaint()
            .measureText(textTitle.getText().toString()), textTitle.getTextSize(),
            new int[]{
                Color.parseColor("#FF17A5"),
                Color.parseColor("#14FAE2"),
                Color.parseColor("#ffffff"),
                Color.parseColor("#FF8417"),
            },
            null, Shader.TileMode.CLAMP);
    textTitle.getPaint().setShader(shader);
    LinearLayout fXVideoLayout = findViewById(R.id.layoutFXVideoMaker);
    LinearLayout photoEditorLayout = findViewById(R.id.layoutPhotoEditor);
    LinearLayout videoTOGifLayout = findViewById(R.id.layoutVideoToGIF);
    LinearLayout photoToGifLayout = findViewById(R.id.layoutPhotoToGIF);
    RelativeLayout appAdLayout = findViewById(R.id.layoutAppAD);
    RelativeLayout rateLayout = findViewById(R.id.layoutRate);
    RelativeLayout shareLayout = findViewById(R.id.layoutShare);
    RelativeLayout moreAppsLayout = findViewById(R.id.layoutMoreApp);
    RelativeLayout myCreationLayout = findViewById(R.id.layoutCreation);
    LinearLayout privacyLayout = findViewById(R.id.layoutPrivacy);

    privacyLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });


    ImageView adImage = findViewById(R.id.imageAdApp);
    TextView adText = findViewById(R.id.textAdApp);

    int index = new Random().nextInt(5);

    int size = adAppInfos.size();


    fXVideoLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        // Each tile plays the bounce animation before anything else happens.
        EditorHelper.getInstance().bounceView(view);

        // When an interstitial is ready, the new screen starts from onAdFinished, not here.
        if (InterstitialAdManager.getInstance(EROHomeActivity.this).isAdReady()) {
          InterstitialAdManager.getInstance(EROHomeActivity.this)
              .showAd(new AdCallback() {
                @Override
                public void onAdFinished() {
                  Intent intent = new Intent(EROHomeActivity.this, EROMagicActivity.class);
                  startActivity(intent);
                }
              }, EROHomeActivity.this);
        } else {
          Intent intent = new Intent(EROHomeActivity.this, EROMagicActivity.class);
          startActivity(intent);
        }
      }
    });
    photoEditorLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        EditorHelper.getInstance().bounceView(view);
        if (InterstitialAdManager.getInstance(EROHomeActivity.this).isAdReady()) {
          InterstitialAdManager.getInstance(EROHomeActivity.this).showAd(new AdCallback() {
            @Override
            public void onAdFinished() {
              // In the ad path the click type is saved only after the ad finishes; the path
              // without an ad saves it right away.
              EditorHelper.getInstance().saveClickType(EROHomeActivity.this, "edit");

              Intent intent = new Intent(EROHomeActivity.this, EROGalleryActivity.class);
              intent.putExtra("isFromStart", true);
              // The photo editor opens the gallery with isFromStart true and isFromGIFMaker false.
              // The photo-to-GIF tile uses the opposite pair.
              intent.putExtra("isFromGIFMaker", false);
              startActivity(intent);
            }
          }, EROHomeActivity.this);
        } else {
          EditorHelper.getInstance().saveClickType(EROHomeActivity.this, "edit");

          Intent intent = new Intent(EROHomeActivity.this, EROGalleryActivity.class);
          intent.putExtra("isFromStart", true);
          intent.putExtra("isFromGIFMaker", false);
          startActivity(intent);
        }
      }
    });
    videoTOGifLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View view) {

        EditorHelper.getInstance().bounceView(view);

        // The photo type is saved before any ad is shown, unlike the click type in the photo
        // editor tile.
        EditorHelper.getInstance().savePhotoType(EROHomeActivity.this, "video");

        if (InterstitialAdManager.getInstance(EROHomeActivity.this).isAdReady()) {
          InterstitialAdManager.getInstance(EROHomeActivity.this).showAd(new AdCallback() {
            @Override
            public void onAdFinished() {
              Intent intent = new Intent(EROHomeActivity.this, SelectVideoActivity.class);
              // false here, whereas the app-ad tile opens the same video picker with editVideo set
              // to true.
              intent.putExtra("editVideo", false);
              startActivity(intent);
            }
          }, EROHomeActivity.this);
        } else {
          Intent intent = new Intent(EROHomeActivity.this, SelectVideoActivity.class);
          intent.putExtra("editVideo", false);
          startActivity(intent);
        }
      }
    });

    photoToGifLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View view) {

        EditorHelper.getInstance().bounceView(view);
        EditorHelper.getInstance().savePhotoType(EROHomeActivity.this, "photo");

        if (InterstitialAdManager.getInstance(EROHomeActivity.this).isAdReady()) {
          InterstitialAdManager.getInstance(EROHomeActivity.this).showAd(new AdCallback() {
            @Override
            public void onAdFinished() {
              Intent intent = new Intent(EROHomeActivity.this, EROGalleryActivity.class);
              intent.putExtra("isFromStart", false);
              intent.putExtra("isFromGIFMaker", true);
              startActivity(intent);
            }
          }, EROHomeActivity.this);
        } else {
          Intent intent = new Intent(EROHomeActivity.this, EROGalleryActivity.class);
          intent.putExtra("isFromStart", false);
          intent.putExtra("isFromGIFMaker", true);
          startActivity(intent);
        }
      }
    });
    appAdLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View view) {

        EditorHelper.getInstance().bounceView(view);

        // This tile saves the same "video" photo type as the video-to-GIF tile; only the editVideo
        // extra differs.
        EditorHelper.getInstance().savePhotoType(EROHomeActivity.this, "video");

        if (InterstitialAdManager.getInstance(EROHomeActivity.this).isAdReady()) {
          InterstitialAdManager.getInstance(EROHomeActivity.this).showAd(new AdCallback() {
            @Override
            public void onAdFinished() {
              Intent intent = new Intent(EROHomeActivity.this, SelectVideoActivity.class);
              intent.putExtra("editVideo", true);
              startActivity(intent);
            }
          }, EROHomeActivity.this);
        } else {
          Intent intent = new Intent(EROHomeActivity.this, SelectVideoActivity.class);
          intent.putExtra("editVideo", true);
          startActivity(intent);
        }
      }
    });

    rateLayout.setOnClickListener(new View.OnClickListener() {
      public void onClick(final View view) {
        EditorHelper.getInstance().bounceView(view);
        // The store page is built from getPackageName, so it follows the installed package id.
        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName()));

        startActivity(intent);


      }
    });
    shareLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        EditorHelper.getInstance().bounceView(v);
        try {
          Intent shareintent = new Intent(Intent.ACTION_SEND);
          shareintent.setType("text/plain");
          shareintent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
          String sAux = "\nLet me recommend you this application\n";
          // The share text names a fixed package id, whereas the rate tile uses getPackageName.
          sAux = sAux + "https://play.google.com/store/apps/details?id=" + ("com.ero.magicvideo.videomaker") + "\n";

          shareintent.putExtra(Intent.EXTRA_TEXT, sAux);
          // Any exception while building or starting the chooser is logged, and the tap then does
          // nothing.
          startActivity(Intent.createChooser(shareintent, "choose one"));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    moreAppsLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Unlike the other tiles, this one opens a fixed web page with no bounce animation and no
        // ad.
        String url = "https://apps.example/home";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
      }
    });

    myCreationLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {

        EditorHelper.getInstance().bounceView(v);
        File t2vVideos = StoragePaths.videosDir;
        File images = StoragePaths.imagesDir;
        File[] imagevideoGallery = null;
        File[] selectedGallery = null;
        // The exists checks avoid listing folders that are missing; listFiles still returns null
        // when a path cannot be listed.
        if (t2vVideos.exists()) {
          selectedGallery = t2vVideos.listFiles();
        }
        if (images.exists()) {
          imagevideoGallery = images.listFiles();
        }

        // The image folder is only consulted when the video folder could not be listed
        File[] gallery = selectedGallery != null ? selectedGallery : imagevideoGallery;

        // When neither folder could be listed, the creations screen opens without an ad.
        if (gallery == null) {
          startActivity(new Intent(EROHomeActivity.this, EROMyCreationActivity.class));
          return;
        }

        // An ad is offered only when there is at least one saved file; an empty folder goes
        // straight to the creations screen.
        if (gallery.length > 0) {
          if (InterstitialAdManager.getInstance(EROHomeActivity.this).isAdReady()) {
            InterstitialAdManager.getInstance(EROHomeActivity.this).showAd(new AdCallback() {
              @Override
              public void onAdFinished() {
                Intent intent = new Intent(EROHomeActivity.this, EROMyCreationActivity.class);
                startActivity(intent);
              }
            }, EROHomeActivity.this);
          } else {
            Intent intent = new Intent(EROHomeActivity.this, EROMyCreationActivity.class);
            startActivity(intent);
          }
        } else {
          startActivity(new Intent(EROHomeActivity.this, EROMyCreationActivity.class));
        }
      }
    });

    // The song list is checked only when a network is available.
    if (EditorHelper.getInstance().isNetworkAvailable(EROHomeActivity.this)) {
      if (EditorHelper.getInstance().getSavedSongDate(this) != null) {
        if (EditorHelper.getInstance().getSavedSongDate(this).equals(new
            SimpleDateFormat("yyyy/MM/dd")
            .format(new Date()))) {
          String savedJson = getSharedPreferences("USER_PREF", MODE_PRIVATE)
              .getString("songRes", "");
        }
      }
      // No song list saved today: fetch the day's list
      if (!EditorHelper.getInstance().getTodayDate().equals(EditorHelper.getInstance().getSavedSongDate(this))) {
        // A saved date of null never equals today's, so a first run fetches the list too.
        EditorHelper.getInstance().fetchSongList(this);
      }
    }

    // The raw resource is copied off the main thread so that file I/O does not hold up the screen.
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          File t2vMainFolder = StoragePaths.audioDir;
          if (!t2vMainFolder.exists()) {
            // mkdirs also creates any missing parent folders.
            t2vMainFolder.mkdirs();
          }
          File newfile = new File(t2vMainFolder, "mute_audio.mp3");

          // The copy is written beside it and renamed once complete, so a copy that fails partway
          // leaves no mute_audio.mp3 and a later launch copies it again.
          if (!newfile.exists()) {
            File partFile = new File(t2vMainFolder, "mute_audio.mp3.part");
            Resources resources = getResources();
            try (InputStream inputStream = resources.openRawResource(R.raw.mute_audio);
                 FileOutputStream fileOutputStream = new FileOutputStream(partFile)) {


              // The file is copied in 1 KB chunks. read returns -1 at end of stream, which ends
              // the loop.
              byte[] buffer = new byte[1024];
              int read;
              while ((read = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, read);
              }

              // The streams are closed before the rename so every byte is written first; the
              // second close by try-with-resources has no further effect.
              inputStream.close();
              fileOutputStream.close();
              // The rename is reached only when the copy loop finished without an exception.
              partFile.renameTo(newfile);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        } catch (Exception e) {
          // Failures from the folder setup are logged, and the thread then ends.
          e.printStackTrace();
        }
      }
    }).start();
  }

  @Override
  public void onBackPressed() {

    LayoutInflater layoutInflater = getLayoutInflater();
    // The layout is inflated with no parent, so the dialog's size is set explicitly after
    // setContentView.
    View view = layoutInflater.inflate(R.layout.dialog_back, null);
    final Dialog dialog = new Dialog(this, R.style.FullWidth_Dialog);
    dialog.setContentView(view);
    // The dialog spans the full width and is as tall as its content.
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    // Tapping outside does not close the dialog; the back key still cancels it.
    dialog.setCanceledOnTouchOutside(false);

    ViewGroup bannerContainer = dialog.findViewById(R.id.banner_container);
    TextView txtNoSpace = dialog.findViewById(R.id.txtNoSpace);
    // The native ad is placed in the dialog's own container, not in the home layout's.
    NativeAdManager.getInstance(EROHomeActivity.this)
        .populateNativeAd(this, bannerContainer, txtNoSpace);

    TextView txtCancel = dialog.findViewById(R.id.txtCancel);
    TextView txtExit = dialog.findViewById(R.id.txtExit);

    txtCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    txtExit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The dialog is dismissed before the ad or the exit screen appears.
        dialog.dismiss();

        if (InterstitialAdManager.getInstance(EROHomeActivity.this).isAdReady()) {
          InterstitialAdManager.getInstance(EROHomeActivity.this).showAd(new AdCallback() {
            @Override
            public void onAdFinished() {
              // The exit screen is started on top, and this activity is not finished here.
              Intent intent = new Intent(EROHomeActivity.this, EROExitActivity.class);
              startActivity(intent);
            }
          }, EROHomeActivity.this);
        } else {
          Intent intent = new Intent(EROHomeActivity.this, EROExitActivity.class);
          startActivity(intent);
        }
      }
    });

    dialog.show();
  }


  @Override public void onResume() {
    super.onResume();

      // Each resume loads a native ad into the second container and a banner into the first.
      NativeAdManager.getInstance(this)
          .populateNativeAd(this,  (ViewGroup) findViewById(R.id.banner_container2),findViewById(R.id.txtNoSpace2));

      NativeAdManager.getInstance(this)
          .showBannerAd(this, findViewById(R.id.banner_container),
              findViewById(R.id.txtNoSpace));




  }
}
