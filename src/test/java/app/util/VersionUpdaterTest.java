package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;


import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdaterTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = new LocalServer(0);
        VersionUpdater.installedVersionCode = 0;
        VersionUpdater.remoteVersionCode = 0;
    }

    @After
    public void stop() {
        server.stop();
    }

    private void publish(int code, byte[] apk) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                + "/update/publish?versionCode=" + code + "&versionName=2.0&apkFile=reader.apk&description=fixes").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) { out.write(apk); }
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void updateCheckLeadsToInstallIntent() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        byte[] apk = "PK-fake-apk-bytes".getBytes();
        publish(7, apk);
        String url = "http://127.0.0.1:" + server.port() + "/update/version.json";

        assertTrue(VersionUpdater.isUpdateAvailable(app, app.getPackageName(), url));
        assertEquals("reader.apk", VersionUpdater.getRemoteApkFile());

        VersionUpdater.showUpdateDialog(app);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = null;
        for (long end = System.currentTimeMillis() + 5000; install == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            install = Shadows.shadowOf(app).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File file = new File(Uri.parse(install.getDataString()).getPath());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void sameVersionOrNoServerMeansNoUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int installed = VersionUpdater.getInstalledVersionCode(app);
        publish(installed, new byte[1]);
        assertFalse(VersionUpdater.isUpdateAvailable(app, app.getPackageName(),
                "http://127.0.0.1:" + server.port() + "/update/version.json"));
        VersionUpdater.remoteVersionCode = 0;
        server.stop();
        assertEquals(-1, VersionUpdater.fetchRemoteVersionCode(app, "http://127.0.0.1:" + server.port() + "/update/version.json"));
    }
}
