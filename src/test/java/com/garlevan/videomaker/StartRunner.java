package com.garlevan.videomaker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.garlevan.videomaker.Activity.EROStoragePermissionActivity;
import com.garlevan.videomaker.setting.SplashActivityNew;

import appinfo.AppInfoServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import mediastore.MediaStoreStubProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part of the start (README's start command, kept out of the test run): starts the
 * app-info stand-in and registers the media-store stand-in, builds the launcher under Robolectric, lets its looper run, follows each activity it starts, answers the
 * storage-permission request as the system would once the user allows it, and writes a PNG of
 * each screen reached to target/screens/. The pictures need Robolectric's native graphics
 * (-Drobolectric.graphicsMode=NATIVE, README), which has no Linux Arm build; without it they stay blank.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void start() throws Exception {
        File screens = new File("target/screens");
        screens.mkdirs();
        AppInfoServer server = AppInfoServer.startAndPoint(0, new File("stubs/appinfo/app_info.json"));
        File media = new File("target/media");
        media.mkdirs();
        MediaStoreStubProvider.setFolder(media);
        Robolectric.setupContentProvider(MediaStoreStubProvider.class, "media");
        Activity activity = Robolectric.buildActivity(SplashActivityNew.class).setup().get();
        for (int screen = 1; activity != null && screen <= 8; screen++) {
            shoot(activity, new File(screens, screen + "-" + activity.getClass().getSimpleName() + ".png"));
            System.out.println("screen " + screen + ": " + activity.getClass().getName());
            if (activity instanceof EROStoragePermissionActivity) {
                activity.findViewById(com.ero.magicvideo.videomaker.R.id.textAllow).performClick();
                shadowOf(activity.getApplication()).grantPermissions(STORAGE);
                activity.onRequestPermissionsResult(111, STORAGE,
                        new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            }
            activity = next(activity);
        }
        server.stop();
    }

    /** Runs the main looper (and lets background work finish) until the activity starts another. */
    static Activity next(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                System.out.println("outside the app: " + intent);
                continue;
            }
            if (intent != null) {
                return Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static void shoot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = 720;
        int height = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
