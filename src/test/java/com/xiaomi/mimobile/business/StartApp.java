package com.xiaomi.mimobile.business;

import java.io.File;
import java.time.Duration;
import localserver.LocalServer;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The start command (README): creates the application from the manifest under Robolectric,
 * launches the launcher activity, or what -Dstart (a deep-link URI or a component name) resolves
 * to, lets the app run for 20 s of its clock, prints the visible screen's texts and writes target/start.png.
 */
public final class StartApp {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screen {
        @Test
        public void start() throws Exception {
            // a phone has been up a while when the app starts: the location SDK drops its answers within its first seconds of uptime
            ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
            LocalServer.start();
            AppDriver driver = new AppDriver();
            driver.launch(AppDriver.intentFor(System.getProperty("start", "")));
            driver.run(Duration.ofSeconds(20));
            System.out.println("== screen: " + driver.top().getClass().getName());
            for (String text : driver.texts()) {
                System.out.println(text);
            }
            File png = new File(System.getProperty("start.png", "target/start.png"));
            driver.screenshot(png);
            System.out.println("== picture: " + png.getAbsolutePath());
        }
    }
}
