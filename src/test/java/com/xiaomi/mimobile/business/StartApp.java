package com.xiaomi.mimobile.business;

import bluetooth.reader.CardReaderScreenTest;
import java.io.File;
import java.time.Duration;
import localserver.LocalServer;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The start command (README): creates the application from the manifest under Robolectric,
 * launches the launcher activity, or what -Dstart (a deep-link URI or a component name) resolves
 * to, lets the app run for 20 s of its clock, taps the views that -Dtap names (ids, in turn, each followed by
 * 20 s more), prints the visible screen's texts and writes target/start.png. -Dcard=name,number puts
 * a paired ID-card reader holding that card in range (StartReader).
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
    @Config(shadows = CardReaderScreenTest.ReaderSocketShadow.class)
    public static class Screen {
        @Test
        public void start() throws Exception {
            // a phone has been up a while when the app starts: the location SDK drops its answers within its first seconds of uptime
            ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
            LocalServer.start();
            AppDriver driver = new AppDriver();
            String card = System.getProperty("card", "");
            if (!card.isEmpty()) {
                StartReader.pair(card);
            }
            driver.launch(AppDriver.intentFor(System.getProperty("start", "")));
            if (!card.isEmpty()) {
                StartReader.inRange(driver.top());
            }
            driver.run(Duration.ofSeconds(20));
            for (String id : System.getProperty("tap", "").split(",")) {
                if (!id.isEmpty()) {
                    driver.tap(id);
                    driver.run(Duration.ofSeconds(20));
                }
            }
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
