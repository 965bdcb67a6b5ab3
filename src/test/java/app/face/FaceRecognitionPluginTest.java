/*
 * Drives the face plugin under Robolectric through PluginHost. PluginHost sends a call on the
 * flutter_face_plugin channel and returns each reply as a string such as "success 1", "error CODE
 * message" or "notImplemented". A list with one entry therefore shows the call was answered
 * exactly once. PluginHost(true) attaches an activity and PluginHost(false) does not.
 */
package app.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.idl.face.api.manager.FaceServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import start.PluginHost;

@RunWith(RobolectricTestRunner.class)
public class FaceRecognitionPluginTest {
    private static final String CHANNEL = "flutter_face_plugin";
    private static final Map<String, Object> TOKEN = Collections.singletonMap("verify_token", "token-1");

    @Test
    public void answersPlatformVersionAndInit() {
        PluginHost host = new PluginHost(true);
        assertEquals(List.of("success Android 15"), host.call(CHANNEL, "getPlatformVersion", null));
        assertEquals(List.of("success 1"), host.call(CHANNEL, "initFaceSdk", Collections.singletonMap("logOpen", true)));
    }

    @Test
    public void recognitionRepliesOnceWithTheLicenceRefusal() {
        PluginHost host = new PluginHost(true);
        // With the licence refused, recognition still answers with a success whose value is
        // FaceServiceManager.LICENSE_REFUSED, not with an error.
        assertEquals(List.of("success " + FaceServiceManager.LICENSE_REFUSED), host.call(CHANNEL, "startFaceRecognize", TOKEN));
    }

    @Test
    public void recognitionWithoutAnActivityRepliesAnError() {
        PluginHost host = new PluginHost(false);
        assertEquals(List.of("error NO_ACTIVITY no activity is attached"), host.call(CHANNEL, "startFaceRecognize", TOKEN));
    }

    @Test
    public void anUnknownMethodIsNotImplementedAndDetachLeavesNoHandler() {
        PluginHost host = new PluginHost(true);
        // stopFaceRecognize is not handled, yet the handler stays registered until detach removes
        // it.
        assertEquals(List.of("notImplemented"), host.call(CHANNEL, "stopFaceRecognize", null));
        assertTrue(host.messenger.hasHandler(CHANNEL));
        host.detach();
        assertFalse(host.messenger.hasHandler(CHANNEL));
    }
}
