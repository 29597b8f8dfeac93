package com.garlevan.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import appinfo.AppInfoServer;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.Activity.EROHomeActivity;
import com.garlevan.videomaker.Activity.EROStoragePermissionActivity;
import com.garlevan.videomaker.setting.AppUpdateActivity;
import com.garlevan.videomaker.setting.MaintenanceActivity;
import com.garlevan.videomaker.setting.SplashActivityNew;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ui.ads.NativeAdManager;

/** The start job: from the launcher, through the app-info request, to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppInfoServer server;

    @Before
    public void startAppInfoServer() throws Exception {
        // A fresh server per test means lastRequest holds only this test's traffic; the offline
        // test relies on it still being null before the retry.
        server = AppInfoServer.startAndPoint(0, new File("stubs/appinfo/app_info.json"));
    }

    @After
    public void stopAppInfoServer() {
        server.stop();
    }

    @Test
    public void launcherOpensHomeWhenStorageIsGranted() throws Exception {
        // Without both storage permissions the splash leads to EROStoragePermissionActivity
        // instead, as launcherAsksForStorageFirst checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartRunner.STORAGE);
        Activity splash = Robolectric.buildActivity(SplashActivityNew.class).setup().get();
        // next gives up after 200 rounds of 100 ms looper time and then returns null, hence the
        // null check first.
        Activity home = StartRunner.next(splash);
        assertNotNull(home);
        assertEquals(EROHomeActivity.class, home.getClass());
        assertFalse(home.isFinishing());
        assertTrue(server.lastRequest.contains("\"getAppInfo\""));
    }

    @Test
    public void offlineSplashOffersRetryThatSendsTheRequest() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network info can be restored before the retry.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(SplashActivityNew.class).setup().get();
        // While offline the splash shows this dialog and sends nothing, which the null lastRequest
        // confirms.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(server.lastRequest);

        // The network must be back before the positive button is clicked, or the retry would find
        // the device still offline.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        dialog.findViewById(R.id.txtPositive).performClick();
        // No permissions were granted in this test, so after the request the permission screen
        // comes next.
        assertEquals(EROStoragePermissionActivity.class, StartRunner.next(splash).getClass());
        assertNotNull(server.lastRequest);
    }

    @Test
    public void appInfoIsCachedAndGivesTheAdUnitsOnlyForStatus200() throws Exception {
        // Both runs share one preferences file, so a 500 reply must leave no responseString behind
        // for the check below to pass.
        answer("{\"status\":\"500\",\"result\":[{\"admob_banner\":\"banner-5\"}]}");
        StartRunner.next(Robolectric.buildActivity(SplashActivityNew.class).setup().get());
        SharedPreferences cache = RuntimeEnvironment.getApplication().getSharedPreferences("FXVIDEO", Context.MODE_PRIVATE);
        assertFalse(cache.contains("responseString"));

        // The same body with status 200 is cached whole, and its admob_banner value reaches
        // NativeAdManager.
        answer("{\"status\":\"200\",\"result\":[{\"admob_banner\":\"banner-7\"}]}");
        StartRunner.next(Robolectric.buildActivity(SplashActivityNew.class).setup().get());
        assertTrue(cache.getString("responseString", "").contains("banner-7"));
        assertEquals("banner-7", NativeAdManager.bannerAdUnitId);
    }

    @Test
    public void appInfoNoticesOpenInPlaceOfTheNextScreen() throws Exception {
        // A reply with isMaintaince true sends the splash to MaintenanceActivity with
        // maintainceMessage shown, and the splash finishes itself.
        answer("{\"status\":\"200\",\"result\":[{\"isMaintaince\":true,\"maintainceMessage\":\"Back at noon\",\"version\":9}]}");
        Activity splash = Robolectric.buildActivity(SplashActivityNew.class).setup().get();
        Activity notice = StartRunner.next(splash);
        assertEquals(MaintenanceActivity.class, notice.getClass());
        assertEquals("Back at noon", ((TextView) notice.findViewById(R.id.maintenance_description)).getText().toString());
        assertTrue(splash.isFinishing());

        // With maintenance off, version 2 leads to AppUpdateActivity showing versionMessage
        // instead.
        answer("{\"status\":\"200\",\"result\":[{\"isMaintaince\":false,\"version\":2,\"versionMessage\":\"Version 2\"}]}");
        notice = StartRunner.next(Robolectric.buildActivity(SplashActivityNew.class).setup().get());
        assertEquals(AppUpdateActivity.class, notice.getClass());
        assertEquals("Version 2", ((TextView) notice.findViewById(R.id.update_description)).getText().toString());
    }

    @Test
    public void aServerThatNeverAnswersTimesOutAndTheSplashGoesOn() throws Exception {
        // The server takes the connection and never answers.
        try (ServerSocket stalled = new ServerSocket(0)) {
            // The listening socket completes the connection but nothing ever reads or writes on
            // it, so only the splash's own timeout can end the request.
            System.setProperty("appinfo.url", "http://localhost:" + stalled.getLocalPort() + AppInfoServer.PATH);
            Activity splash = Robolectric.buildActivity(SplashActivityNew.class).setup().get();
            Activity next = null;
            // Up to six calls to next give the timeout time to fire; afterwards the splash moves
            // on as if no reply came.
            for (int i = 0; next == null && i < 6; i++) {
                next = StartRunner.next(splash);
            }
            assertNotNull(next);
            assertEquals(EROStoragePermissionActivity.class, next.getClass());
        }
    }

    private void answer(String json) throws Exception {
        server.stop();
        File data = File.createTempFile("app_info", ".json");
        data.deleteOnExit();
        Files.writeString(data.toPath(), json);
        server = AppInfoServer.startAndPoint(0, data);
    }

    @Test
    public void launcherAsksForStorageFirst() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivityNew.class).setup().get();
        Activity next = StartRunner.next(splash);
        assertEquals(EROStoragePermissionActivity.class, next.getClass());
    }
}
