/*
 * Stand-in for the Flutter engine's messenger between Dart and the platform. It keeps one method call
 * handler per channel name, delivers calls from Dart to it, and prints and records each call that a
 * plugin sends to Dart.
 */
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    /** Each call sent to Dart, as "channel method arguments". */
    public final List<String> sentToDart = new ArrayList<>();

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    public boolean hasHandler(String channel) {
        return handlers.containsKey(channel);
    }

    /** Delivers a call from Dart; with no handler on the channel, the call is not implemented. */
    public void callFromDart(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }

    void sendToDart(String channel, MethodCall call) {
        String line = channel + " " + call.method + " " + call.arguments;
        sentToDart.add(line);
        System.out.println("to Dart: " + line);
    }
}
