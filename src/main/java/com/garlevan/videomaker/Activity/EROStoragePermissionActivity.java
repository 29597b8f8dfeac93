/*
 * Asks the user for storage access before the app continues, and opens the home screen once access
 * is granted. Tapping textAllow starts a request for both write and read storage with request code
 * 111. onRequestPermissionsResult handles only that code; a refusal shows a toast and leaves the
 * screen up, so the user can tap again.
 */
package com.garlevan.videomaker.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import video.editor.EditorHelper;

import com.ero.magicvideo.videomaker.R;

public class EROStoragePermissionActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_storage_permission);

        TextView textAllow = (TextView) findViewById(R.id.textAllow);

        textAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EditorHelper.getInstance().bounceView(v);
                // Both permissions are asked for in one request. The result handler checks only
                // the first entry, which is the write permission.
                ActivityCompat.requestPermissions(EROStoragePermissionActivity.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE , Manifest.permission.READ_EXTERNAL_STORAGE}, 111);

            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 111 is the same request code passed in onCreate; results for any other code are ignored
        // here.
        if (requestCode == 111) {
            // An empty grantResults array, which Android returns when the request is interrupted,
            // counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                startActivity(new Intent(EROStoragePermissionActivity.this, EROHomeActivity.class));
                // Finishing here means back from the home screen cannot return to this prompt.
                finish();

            } else {
                Toast.makeText(this, "Allow storage permission to access this app.", Toast.LENGTH_LONG).show();
            }
        }
    }


}
