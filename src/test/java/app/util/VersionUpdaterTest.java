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

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdaterTest {
    private static final String VERSION_URL = "https://apk.example/update/version.json";

    @Before
    public void start() throws Exception {
        LocalServer.start();
        VersionUpdater.installedVersionCode = 0;
        VersionUpdater.remoteVersionCode = 0;
    }

    private void publish(int code, byte[] apk) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://apk.example/update/publish?versionCode=" + code
                + "&versionName=2.0&apkFile=reader.apk&description=fixes").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) { out.write(apk); }
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void updateCheckLeadsToInstallIntent() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        // as on a device, the app's external files lie under the external storage that file_paths.xml shares
        ShadowEnvironment.setExternalStorageDirectory(app.getExternalFilesDir(null).toPath().getParent().getParent().getParent());
        byte[] apk = "PK-fake-apk-bytes".getBytes();
        publish(7, apk);
        assertTrue(VersionUpdater.isUpdateAvailable(app, app.getPackageName(), VERSION_URL));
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
        // a content:// URI of the app's FileProvider, which the installer is allowed to read
        assertEquals("com.xiaomi.mimobile.business.fileProvider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(apk, in.readAllBytes());
        }
    }

    @Test
    public void sameVersionOrNoVersionFileMeansNoUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int installed = VersionUpdater.getInstalledVersionCode(app);
        publish(installed, new byte[1]);
        assertFalse(VersionUpdater.isUpdateAvailable(app, app.getPackageName(), VERSION_URL));
        VersionUpdater.remoteVersionCode = 0;
        assertEquals(-1, VersionUpdater.fetchRemoteVersionCode(app, "https://apk.example/update/none.json"));
    }
}
