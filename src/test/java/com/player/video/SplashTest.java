/*
 * Robolectric tests for the Splash launcher. It posts for the ad config, stores the returned keys,
 * promo urls and ads status, and then opens Start_Activity2. When the config is missing or the
 * request fails, it keeps what is stored and opens Start_Activity2 once its wait for an app-open
 * ad has passed. The stub server logs each request, which lets the test check the config POST.
 */
package com.player.video;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.player.video.Ads.AppOpenSplashManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Files;
import java.time.Duration;

import stubserver.StubServer;

/** The launcher requests the config, stores it, sets up the ads and opens Start_Activity2 once. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = TestHost.server();
    }

    AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());

    @Before
    public void forget() {
        // These statics live as long as the test process, so each test starts without the values
        // an earlier launch left.
        Splash.primaryUrl = Splash.secondaryUrl = null;
        AppOpenSplashManager.appOpenAd = null;
    }

    Splash splashActivity;

    ShadowActivity launch() {
        splashActivity = Robolectric.buildActivity(Splash.class).setup().get();
        return shadowOf(splashActivity);
    }

    @Test
    public void storesTheConfigShowsTheAppOpenAdAndOpensTheStartScreenOnce() {
        // Status 1 here; the server's config must change it to 0.
        prefs.setAdsStatus(1);
        // no interstitial key stored yet: this empties the shared manager
        InterstitialAdManager2.getInstance().loadAd(RuntimeEnvironment.getApplication());
        ShadowActivity splash = launch();
        // the clock stands still here, so the 5 s wait for an app-open ad cannot run out: the shown ad's dismissal opens it
        assertTrue(TestHost.waitFor(() -> splash.peekNextStartedActivity() != null));
        assertEquals(Start_Activity2.class.getName(), splash.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splashActivity.isFinishing());
        // Each logged line holds the method, the path and the form fields.
        assertTrue(server.requests().contains("POST /six_video_player/service_video/get_ad_config {package_name=com.videoplayer.xvideoplayer}"));
        assertEquals("stub-banner-1", prefs.getString(AppPrefs.BANNER_KEY));
        assertEquals("stub-native-1", prefs.getString(AppPrefs.GL_NATIVE_KEY));
        assertEquals("stub-gnative-1", prefs.getString(AppPrefs.NATIVE_KEY));
        assertEquals("101", prefs.getString(AppPrefs.MORE_APP_ID_KEY));
        assertEquals(0, prefs.getAdsStatus());
        assertEquals("https://example.com/promo/primary", Splash.primaryUrl);
        assertEquals("https://example.com/promo/secondary", Splash.secondaryUrl);
        assertNotNull("the next app-open ad is preloaded", AppOpenSplashManager.appOpenAd);

        int[] closed = {0};
        // The callback has not run, which shows an interstitial was loaded from the stored key and
        // is being shown instead.
        InterstitialAdManager2.getInstance().showAd(Robolectric.buildActivity(Start_Activity2.class).setup().get(), () -> closed[0]++);
        assertEquals("an interstitial is loaded", 0, closed[0]);

        // Ten more seconds of looper time start nothing else, so the start screen opened only
        // once.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(splash.getNextStartedActivity());
    }

    @Test
    public void goesOnWithWhatIsStoredWhenTheServerHasNoConfigOrFails() throws Exception {
        // Stored before launch so the fallback can be checked: neither run changes this url or
        // status 1.
        prefs.putString(Splash.PRIMARY_URL_KEY, "https://stored/p");
        prefs.setAdsStatus(1);
        // An empty directory gives a server that answers without a config; the second call runs
        // after it has stopped, so the request fails.
        StubServer noConfig = new StubServer(Files.createTempDirectory("noconfig").toFile());
        System.setProperty("server.url", noConfig.start());
        goesOnWithWhatIsStored();
        noConfig.stop();
        goesOnWithWhatIsStored();
        // Points the app back at the shared server for the tests that follow.
        System.setProperty("server.url", server.baseUrl());
    }

    void goesOnWithWhatIsStored() {
        Splash.primaryUrl = null;
        ShadowActivity splash = launch();
        // The url is filled in from the stored value even though no config arrived.
        assertTrue(TestHost.waitFor(() -> Splash.primaryUrl != null));
        assertNull("waits for an app-open ad", splash.getNextStartedActivity());
        // Six seconds passes the five-second wait for an app-open ad, and only after that does the
        // start screen open.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(Start_Activity2.class.getName(), splash.getNextStartedActivity().getComponent().getClassName());
        assertEquals("https://stored/p", Splash.primaryUrl);
        assertEquals(1, prefs.getAdsStatus());
    }
}
