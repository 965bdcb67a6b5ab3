/*
 * Robolectric tests of the same ad channel through PluginHost, run on a fixed screen with initSDK
 * asserted to succeed before each test. They cover placement sizing from the screen width, the
 * debug switch, the interstitial and native interstitial flows, scenario entry for each ad type,
 * and the reply to an unknown method.
 */
package app.priletec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.anythink.core.api.ATSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import cyvatra.CyvaTra;
import start.PluginHost;

/**
 * The qualifiers fix the screen so the expected sizes are predictable: 360dp at xxhdpi's density
 * of 3 is 1080 pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PrileTecPluginTest {
    private static final String CHANNEL = "nxe_ads";
    private PluginHost host;

    private List<String> call(String method, Map<String, Object> arguments) {
        return host.call(CHANNEL, method, arguments);
    }

    @Before
    public void initialised() {
        host = new PluginHost(true);
        assertEquals(List.of("success true"), call("initSDK", Map.of("provider", "taku", "appId", "a", "appKey", "k")));
    }

    @Test
    public void initSdkSizesTheSharedPlacementFromTheScreenWidth() {
        Map<String, Object> extra = ATSDK.getSharedPlacementConfig().getNativeLocalExtra();
        assertEquals(1080, extra.get("key_width"));
        // The test pins a height of 302 for that width of 1080.
        assertEquals(302, extra.get("key_height"));
    }

    @Test
    public void setDebugSwitchesDebugLogging() {
        assertEquals(List.of("success true"), call("setDebug", Map.of("enable", true)));
        assertTrue(CyvaTra.Utils.isDebugEnabled());
        call("setDebug", Map.of("enable", false));
        assertFalse(CyvaTra.Utils.isDebugEnabled());
    }

    @Test
    public void anInterstitialLoadsShowsAndRepliesTrueWhenClosed() {
        // Showing before any load replies false at once. After a load, the show stays pending
        // until Close, replies true, and uses the ad up, so the next show replies false. An empty
        // slot id fails to load.
        assertEquals(List.of("success false"), call("showInterstitialAd", Map.of("provider", "taku")));
        assertEquals(List.of("success true"), call("loadInterstitialAd", Map.of("provider", "taku", "slotId", "inter")));
        assertEquals(List.of(), call("showInterstitialAd", Map.of("provider", "taku")));
        host.tap("Close");
        assertEquals("showInterstitialAd: success true", host.replies.get(host.replies.size() - 1));
        assertTrue(host.messenger.sentToDart.contains("nxe_ads_interstitial_ad onAdDidClose null"));
        assertEquals(List.of("success false"), call("showInterstitialAd", Map.of("provider", "taku")));
        assertEquals(List.of("success false"), call("loadInterstitialAd", Map.of("provider", "taku", "slotId", "")));
    }

    @Test
    public void theNativeInterstitialRendersTheCreativeAndClosesOnItsCloseView() {
        assertEquals(List.of("success true"), call("loadNativeAd", Map.of("provider", "taku", "slotId", "native")));
        assertEquals(List.of(), call("showNativeAd", Map.of("provider", "taku")));
        assertTrue(host.screens.screen().contains("title: Test ad native"));
        // While a native interstitial is on screen, a second show is refused at once.
        assertEquals(List.of("success false"), call("showNativeAd", Map.of("provider", "taku")));
        assertEquals("showNativeAd: success false", host.replies.get(host.replies.size() - 2));
        host.tap("×");
        assertFalse(host.screens.screen().contains("Test ad native"));
        assertTrue(host.messenger.sentToDart.contains("nxe_ads_interstitial_ad_experimental onAdDidClose "));
    }

    @Test
    public void enterScenarioReachesEachAdType() {
        // enteredScenarios is static, so it is cleared first to allow an exact comparison; each
        // entry records the type, slot id and scenario id.
        ATSDK.enteredScenarios.clear();
        for (String type : List.of("interstitial", "feed", "splash", "reward")) {
            assertEquals(List.of("success true"), call("enterScenario",
                    Map.of("provider", "taku", "type", type, "slotId", "slot", "scenarioId", "s1")));
        }
        assertEquals(List.of("interstitial slot s1", "feed slot s1", "splash slot s1", "reward slot s1"), ATSDK.enteredScenarios);
    }

    @Test
    public void anUnknownMethodIsNotImplemented() {
        assertEquals(List.of("notImplemented"), call("openAdInspector", Map.of("provider", "taku")));
    }
}
