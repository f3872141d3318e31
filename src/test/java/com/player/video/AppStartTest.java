/*
 * AppStartTest runs its own stub server serving a fixed image_list.json and checks the promo items
 * the app builds from it. Only items with every field survive, and "{base}" in IMAGE_URL is
 * replaced by the server's address. It then launches the app's launcher activity, which must be
 * Splash. Because this server holds no ad config, Splash reaches its poll deadline, so the test
 * pumps the looper in 200 ms steps until Start_Activity2 is started.
 */
package com.player.video;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.player.video.Ads.MyApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/** The app's creation fills the promo items from the server, then Splash opens Start_Activity2. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Shared by the class: started in startServer and stopped in stopServer.
     */
    static StubServer server;

    /**
     * Writes the given JSON as image_list.json in a fresh temp directory, serves that directory
     * and publishes the base address as the server.url system property.
     */
    static StubServer serve(String imageList) throws Exception {
        File dir = Files.createTempDirectory("server").toFile();
        Files.writeString(new File(dir, "image_list.json").toPath(), imageList);
        StubServer stubServer = new StubServer(dir);
        // start() returns the base address, which becomes the system property.
        System.setProperty("server.url", stubServer.start());
        return stubServer;
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // the second item lacks "desc": it is skipped, the others are kept
        server = serve("{\"status\":\"1\",\"message\":\"ok\",\"IMAGE_URL\":\"{base}promo/\",\"data\":["
                + "{\"id\":\"1\",\"name\":\"Chess\",\"desc\":\"Play\",\"photo\":\"c.png\"},"
                + "{\"id\":\"2\",\"name\":\"Broken\",\"photo\":\"b.png\"},"
                + "{\"id\":\"3\",\"name\":\"Golf\",\"desc\":\"Swing\",\"photo\":\"g.png\"}]}");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void startFillsThePromoItemsAndGoesFromSplashToTheStartScreen() {
        List<AdItem> adItems = MyApplication.getInstance().getAdItems();
        // waitFor returns whether the condition came true, so a timeout fails the test here.
        assertTrue(TestHost.waitFor(() -> adItems.size() == 2));
        assertEquals("Chess", adItems.get(0).getTitle());
        assertEquals("Swing", adItems.get(1).getBody());
        // "{base}promo/" plus the photo "g.png" becomes the server's base address followed by
        // "promo/g.png".
        assertEquals(server.baseUrl() + "promo/g.png", adItems.get(1).getImageUrl());

        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Checks that the manifest's launcher entry resolves to Splash before that intent is used
        // to start it.
        assertEquals(Splash.class.getName(), launcher.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
        // no config on this server: Splash waits its 5 s for an app-open ad that none can load, then goes on
        assertTrue(TestHost.waitFor(() -> {
            // Each check moves virtual time 200 ms, matching Splash's poll step, so the 5 s
            // deadline is reached after about 25 checks.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(splash).peekNextStartedActivity() != null;
        }));
        // getNextStartedActivity consumes the intent that peekNextStartedActivity only looked at.
        assertEquals(Start_Activity2.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
