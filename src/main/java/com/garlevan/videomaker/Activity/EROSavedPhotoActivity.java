/*
 * Shows a saved image whose path comes in the "saveImagePath" intent extra and offers home, back
 * and four share buttons. onCreate first fills the native ad slot, then loads the image with Glide
 * and attaches one listener to each button. Each of the four share listeners is given this
 * activity and the saved path, so any of them can act on the file.
 */
package com.garlevan.videomaker.Activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import video.editor.EditorHelper;

import com.bumptech.glide.Glide;
import com.ero.magicvideo.videomaker.R;

import java.io.File;

import app.editor.ui.SavedPhotoShareClickListener;
import app.editor.ui.SavedPhotoScanClickListener;
import app.editor.ui.SavedPhotoHomeClickListener;
import app.editor.ui.SavedPhotoBackClickListener;
import app.editor.ui.ScanFileClickListener;
import app.editor.ui.MediaScanClickListener;

import ui.ads.NativeAdManager;

public class EROSavedPhotoActivity extends AppCompatActivity {


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setContentView(R.layout.activity_saved_photo);

    // The ad is requested before the image is read, so it loads even while Glide is still decoding
    // the picture.
    NativeAdManager.getInstance(this).populateNativeAd(this,(ViewGroup)findViewById(R.id.banner_container),(TextView) findViewById(R.id.txtNoSpace));

    // getExtras() returns null when the intent has no extras at all, and then this line throws. A
    // missing key gives a null path, and the File constructor below then throws a
    // NullPointerException.
    final String savedImagePath = getIntent().getExtras().getString("saveImagePath");

    File selectedImage = new File(savedImagePath);
    ImageView selectedImageView = findViewById(R.id.ivSavedImage);
    // The application context keeps the load from depending on this activity's lifecycle.
    Glide.with(getApplicationContext())
        .load(selectedImage)
        .into(selectedImageView);

    findViewById(R.id.ivHome).setOnClickListener(new SavedPhotoHomeClickListener(this));
    findViewById(R.id.ivBack).setOnClickListener(new SavedPhotoBackClickListener(this));

    TextView textTitle = (TextView)findViewById(R.id.textTitle);
    textTitle.getPaint().setShader(EditorHelper.getInstance().createGradientShader(textTitle));

    // Each share button has its own listener class, and all four are constructed with the same
    // saved path.
    findViewById(R.id.ivFacebook).setOnClickListener(new SavedPhotoScanClickListener(this,savedImagePath));
    findViewById(R.id.ivWhatsApp).setOnClickListener(new ScanFileClickListener(this,savedImagePath));
    findViewById(R.id.ivInstagram).setOnClickListener(new MediaScanClickListener(this,savedImagePath));
    findViewById(R.id.ivMoreShare).setOnClickListener(new SavedPhotoShareClickListener(this,savedImagePath));
  }

  @Override
  public void onBackPressed()
  {
    // Back closes only this screen; the listeners bound above do the navigation away from it.
    finish();
  }

}
