package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.face.FaceRecognitionPlugin;
import app.priletec.PrileTecPlugin;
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
    /** The host activity and what the plugins start over it; null without an activity. */
    public AppHost screens;
    public Activity activity;

    /** Attaches every plugin to the engine and, when withActivity, to a started host activity. */
    public PluginHost(boolean withActivity) {
        plugins.add(new FaceRecognitionPlugin());
        plugins.add(new PrileTecPlugin());
        for (FlutterPlugin plugin : plugins) {
            plugin.onAttachedToEngine(binding);
        }
        if (withActivity) {
            screens = new AppHost(Activity.class);
            activity = screens.top();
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

    /** Every reply so far, in order, each with its call. */
    public final List<String> replies = new ArrayList<>();

    /** Sends one call from Dart, runs the main looper, and returns the replies it got by then. */
    public List<String> call(String channel, String method, Object arguments) {
        List<String> replies = new ArrayList<>() {
            @Override
            public boolean add(String reply) {
                PluginHost.this.replies.add(method + ": " + reply);
                System.out.println("reply to " + method + ": " + reply);
                return super.add(reply);
            }
        };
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
        if (screens != null) {
            screens.settle();
        } else {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return replies;
    }

    /**
     * Taps the shown view that reads text, as a user would, runs the main looper and returns the
     * replies that came meanwhile to earlier calls.
     */
    public void tap(String text) {
        View view = find(screens.top().getWindow().getDecorView(), text);
        if (view == null) {
            throw new IllegalArgumentException("nothing shows " + text + "\n" + screens.screen());
        }
        view.performClick();
        screens.settle();
    }

    /** Makes a platform view of viewType, as Dart's widget would, and embeds it in the host activity. */
    public View createView(String viewType, Object arguments) {
        View view = viewRegistry.getFactory(viewType).create(activity, ++views, arguments).getView();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        screens.settle();
        return view;
    }

    private int views;

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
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
