package com.garlevan.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import appinfo.AppInfoServer;

import com.garlevan.videomaker.Activity.EROHomeActivity;
import com.garlevan.videomaker.Activity.EROStoragePermissionActivity;
import com.garlevan.videomaker.setting.SplashActivityNew;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start job: from the launcher to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppInfoServer server;

    @Before
    public void startAppInfoServer() throws Exception {
        server = AppInfoServer.startAndPoint(0, new File("stubs/appinfo/app_info.json"));
    }

    @After
    public void stopAppInfoServer() {
        server.stop();
    }

    @Test
    public void launcherOpensHomeWhenStorageIsGranted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartRunner.STORAGE);
        Activity splash = Robolectric.buildActivity(SplashActivityNew.class).setup().get();
        Activity home = StartRunner.next(splash);
        assertNotNull(home);
        assertEquals(EROHomeActivity.class, home.getClass());
        assertFalse(home.isFinishing());
        assertTrue(server.lastRequest.contains("\"getAppInfo\""));
    }

    @Test
    public void launcherAsksForStorageFirst() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivityNew.class).setup().get();
        Activity next = StartRunner.next(splash);
        assertEquals(EROStoragePermissionActivity.class, next.getClass());
    }
}
