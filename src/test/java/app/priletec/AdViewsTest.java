/*
 * Robolectric tests that drive the ad plugin's method channel through PluginHost: each test
 * initialises the SDK, calls methods such as showSplashAd or loadRewardVideo, taps views by their
 * label, then checks what the host recorded. The list returned by call holds the replies given
 * before it returns. host.replies logs replies under their method name, including replies that
 * arrive later. host.messenger.sentToDart holds events sent to Dart as "channel method argument"
 * strings.
 */
package app.priletec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.niuface.flutter_face_plugin.R;

import net.drarilin.nxe_ads.ads.SplashAdActivityExperimental;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import start.PluginHost;

@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {
    private static final String CHANNEL = "nxe_ads";
    /**
     * The trailing space joins the channel to the event, so SPLASH + "onAdDidClose null" matches
     * "nxe_ads_splash_ad_experimental onAdDidClose null".
     */
    private static final String SPLASH = "nxe_ads_splash_ad_experimental ";
    private PluginHost host;

    private List<String> call(String method, Map<String, Object> arguments) {
        return host.call(CHANNEL, method, arguments);
    }

    /**
     * Starts from a provider and the slot id "splash" and overlays extra as key, value pairs, so
     * splash("slotId", "") replaces the slot id. The HashMap copy is needed because Map.of is
     * immutable, and an odd count of extras fails on extra[i + 1].
     */
    private static Map<String, Object> splash(Object... extra) {
        Map<String, Object> arguments = new HashMap<>(Map.of("provider", "taku", "slotId", "splash"));
        for (int i = 0; i < extra.length; i += 2) {
            arguments.put((String) extra[i], extra[i + 1]);
        }
        return arguments;
    }

    private String lastReply() {
        return host.replies.get(host.replies.size() - 1);
    }

    @Before
    public void initialised() {
        // A fresh host and initSDK before every test, so no ad state carries from one test into
        // the next.
        host = new PluginHost(true);
        call("initSDK", Map.of("provider", "taku", "appId", "a", "appKey", "k"));
    }

    @Test
    public void theSplashActivityShowsAndRepliesTrueWhenDismissed() {
        // An empty immediate reply means the show stays pending until the ad ends; passing "logo"
        // makes the logo view visible.
        assertEquals(List.of(), call("showSplashAd", splash("logo", "app_logo")));
        assertEquals(SplashAdActivityExperimental.class, host.screens.top().getClass());
        assertEquals(View.VISIBLE, host.screens.top().findViewById(R.id.splash_logo).getVisibility());
        host.tap("Close");
        assertEquals("showSplashAd: success true", lastReply());
        assertEquals(host.activity, host.screens.top());
        assertTrue(host.messenger.sentToDart.contains(SPLASH + "onAdDidClose null"));
    }

    @Test
    public void leavingAShownSplashRepliesFalse() {
        call("showSplashAd", splash());
        host.screens.back();
        assertEquals("showSplashAd: success false", lastReply());
        call("showSplashAd", splash("useFrameLayout", true));
        host.detach();
        assertEquals("showSplashAd: success false", lastReply());
        // Each pending show is answered exactly once, whether it ends by going back or by
        // detaching the host.
        assertEquals(2, host.replies.stream().filter(r -> r.startsWith("showSplashAd")).count());
    }

    @Test
    public void aSplashWithNoFillRepliesFalse() {
        // The test expects an empty slot id to fail loading, answered at once with false and an
        // onAdLoadFail event.
        assertEquals(List.of("success false"), call("showSplashAd", splash("slotId", "")));
        assertTrue(host.messenger.sentToDart.contains(SPLASH + "onAdLoadFail null"));
    }

    @Test
    public void theDisplayDeadlineFiresTheFallbackOnce() throws InterruptedException {
        call("showSplashAd", splash());
        // Waits in real time past the display deadline, then settles the screens so the fallback's
        // work runs; the counts check that the fallback fires and replies only once.
        Thread.sleep(6500);
        host.screens.settle();
        assertEquals("showSplashAd: success false", lastReply());
        assertEquals(host.activity, host.screens.top());
        assertEquals(1, host.messenger.sentToDart.stream().filter(s -> s.equals(SPLASH + "onAdFallback null")).count());
        assertEquals(1, host.replies.stream().filter(r -> r.startsWith("showSplashAd")).count());
    }

    @Test
    public void useFrameLayoutShowsTheSplashOverTheActivityWithoutALogo() {
        // With useFrameLayout, the splash goes into a container inside the host activity rather
        // than a new activity on top; closing it removes the container.
        assertEquals(List.of(), call("showSplashAd", splash("useFrameLayout", true)));
        assertEquals(host.activity, host.screens.top());
        assertEquals(View.GONE, host.activity.findViewById(R.id.splash_logo).getVisibility());
        assertTrue(host.screens.screen().contains("splash_ad_container"));
        host.tap("Close");
        assertEquals("showSplashAd: success true", lastReply());
        assertFalse(host.screens.screen().contains("splash_ad_container"));
    }

    @Test
    public void aRewardVideoLoadsShowsWithTheRewardAndClears() {
        Map<String, Object> reward = Map.of("provider", "taku", "slotId", "reward");
        // A reward video can show only after a load, is used up once it is shown and closed, and
        // cannot show after clearRewardVideo. Unlike a splash, showRewardVideo replies true at
        // once.
        assertEquals(List.of("success false"), call("canShowRewardVideo", reward));
        assertEquals(List.of("success true"), call("loadRewardVideo", reward));
        assertEquals(List.of("success true"), call("canShowRewardVideo", reward));
        assertEquals(List.of("success true"), call("showRewardVideo", reward));
        host.tap("Close");
        assertEquals(List.of("success false"), call("canShowRewardVideo", reward));
        assertEquals(List.of("success true"), call("clearRewardVideo", reward));
        assertEquals(List.of("success false"), call("showRewardVideo", reward));
    }

    @Test
    public void theFeedViewRendersItsCreative() {
        View view = host.createView("nxe_ads_feed_ad_experimental", Map.of("slotId", "feed"));
        assertTrue(host.screens.screen().contains("title: Test ad feed"));
        host.tap("Learn more");
        host.tap("×");
        assertFalse(view.toString(), host.screens.screen().contains("Test ad feed"));
        // Events go out on the view type's channel with a _1 suffix, in the order load, show,
        // click, close.
        assertEquals(List.of("nxe_ads_feed_ad_experimental_1 onAdLoadSuccess null", "nxe_ads_feed_ad_experimental_1 onAdDidShow null",
                "nxe_ads_feed_ad_experimental_1 onAdDidClick null", "nxe_ads_feed_ad_experimental_1 onAdDidClose null"),
                host.messenger.sentToDart);
    }

    @Test
    public void feedViewsAfterARotationAreBuiltOnTheNewActivity() {
        Activity rotated = Robolectric.buildActivity(Activity.class).setup().get();
        // Simulates a rotation: every plugin is cast to ActivityAware, detached for the
        // configuration change and reattached to a new activity. host.activity is updated as well,
        // so later host calls use the new activity.
        for (FlutterPlugin plugin : host.plugins) {
            ((ActivityAware) plugin).onDetachedFromActivityForConfigChanges();
            ((ActivityAware) plugin).onReattachedToActivityForConfigChanges(() -> rotated);
        }
        host.activity = rotated;
        assertSame(rotated, host.createView("nxe_ads_feed_ad_experimental", Map.of("slotId", "feed")).getContext());
    }
}
