package com.xiaomi.mimobile.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import codec2.MethodCall;
import com.xiaomi.mimobile.business.ui.WebViewActivity;
import com.xiaomi.mimobile.business.util.FlutterSpUtils;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** What a channel answered. */
    static final class Reply implements MethodChannel.Result {
        final List<Object> values = new ArrayList<>();

        public void success(Object result) {
            values.add(result);
        }

        public void error(String code, String message, Object details) {
            values.add("error:" + code);
        }

        public void notImplemented() {
            values.add("notImplemented");
        }
    }

    private static Object call(DartExecutor dart, String channel, String method, Object args) {
        Reply reply = new Reply();
        dart.send(channel, new MethodCall(method, args), reply);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(channel + "/" + method, 1, reply.values.size());
        return reply.values.get(0);
    }

    @Test
    public void applicationIsCreatedFromTheManifest() {
        assertSame(RuntimeEnvironment.getApplication(), MiMobileApplication.getApp());
        assertTrue(MiMobileApplication.getApp().getActivityCount() != null);
    }

    @Test
    public void launcherReachesTheFlutterHostAndADeepLinkIsHandedOn() throws Exception {
        AppDriver plain = new AppDriver();
        assertTrue(plain.launch(AppDriver.intentFor("")) instanceof MainActivity);

        AppDriver linked = new AppDriver();
        MainActivity host = (MainActivity) linked.launch(AppDriver.intentFor("mobilebusiness://app.example/home?tab=1"));
        Uri link = host.getIntent().getParcelableExtra("deeplink_url");
        assertEquals("mobilebusiness://app.example/home?tab=1", String.valueOf(link));
        assertTrue(linked.activities.get(0).isFinishing());
    }

    @Test
    public void eachPluginChannelAnswersThroughTheEngine() throws Exception {
        FlutterSpUtils.Companion.getInstance().setAgreeCTA();
        MainActivity host = (MainActivity) new AppDriver().launch(AppDriver.intentFor(".MainActivity"));
        DartExecutor dart = host.getFlutterEngine().getDartExecutor();

        assertEquals(Build.VERSION.SDK_INT, call(dart, "flutter_mimobile_common", "getApiLevel", null));
        assertEquals(Boolean.TRUE, call(dart, "flutter_authentication_sdk", "active", null));
        assertEquals(Build.MODEL, call(dart, "flutter_liveness_sdk", "getDeviceName", null));
        assertEquals(Boolean.TRUE, call(dart, "flutter_mimobile_log", "log", "hello"));
        assertEquals("Android " + Build.VERSION.RELEASE, call(dart, "flutter_mimobile_passport", "getPlatformVersion", null));
        assertEquals(Boolean.FALSE, call(dart, "flutter_mimobile_permission", "getPermissionsGrantedInfo",
                android.Manifest.permission.CAMERA));
        assertNull(call(dart, "flutter_mimobile_push", "getPushData", null));
        assertEquals("notImplemented", call(dart, "flutter_mimobile_setting", "noSuchMethod", null));

        Map<String, Object> page = new HashMap<>();
        page.put("url", "https://shop.example/item");
        page.put("title", "t");
        assertEquals(Boolean.TRUE, call(dart, "flutter_mimobile_webview", "openWebView", page));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
    }
}
