package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.face.FaceRecognitionPlugin;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewRegistry;

/**
 * Does the Flutter engine's part for the plugins under Robolectric: builds the binding on the
 * application context, attaches the plugins to it and to a host activity, and sends method calls
 * as Dart would, collecting each reply.
 */
public class PluginHost {
    public final BinaryMessenger messenger = new BinaryMessenger();
    public final PlatformViewRegistry viewRegistry = new PlatformViewRegistry();
    public final FlutterPlugin.FlutterPluginBinding binding =
            new FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), messenger, viewRegistry);
    public final List<FlutterPlugin> plugins = new ArrayList<>();
    public Activity activity;

    /** Attaches every plugin to the engine and, when withActivity, to a started host activity. */
    public PluginHost(boolean withActivity) {
        plugins.add(new FaceRecognitionPlugin());
        for (FlutterPlugin plugin : plugins) {
            plugin.onAttachedToEngine(binding);
        }
        if (withActivity) {
            activity = Robolectric.buildActivity(Activity.class).setup().get();
            for (FlutterPlugin plugin : plugins) {
                ((ActivityAware) plugin).onAttachedToActivity(() -> activity);
            }
        }
    }

    public void detach() {
        for (FlutterPlugin plugin : plugins) {
            ((ActivityAware) plugin).onDetachedFromActivity();
            plugin.onDetachedFromEngine(binding);
        }
    }

    /** Sends one call from Dart, runs the main looper, and returns the replies it got by then. */
    public List<String> call(String channel, String method, Object arguments) {
        List<String> replies = new ArrayList<>();
        messenger.callFromDart(channel, new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                replies.add("success " + result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                replies.add("error " + errorCode + " " + errorMessage);
            }

            @Override
            public void notImplemented() {
                replies.add("notImplemented");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return replies;
    }

    /** JSON arguments as the standard message codec gives them to the platform: maps, lists, values. */
    public static Object fromJson(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(fromJson(((JSONArray) json).get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
