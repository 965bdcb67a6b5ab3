/*
 * Reads console_config.json from the assets on the first getInstance call and keeps the resulting
 * ConsoleConfig for the rest of the process. Only useOcr is taken from it, and it is false when
 * the key is absent.
 */
package com.baidu.idl.face.ui.manager;

import android.content.Context;

import com.baidu.idl.face.ui.model.ConsoleConfig;
import com.baidu.idl.face.ui.utils.StreamUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the console's settings from assets/console_config.json once.
 */
public class ConsoleConfigManager {
    private static final String CONFIG_FILE = "console_config.json";
    private static ConsoleConfigManager instance;

    private final ConsoleConfig config;

    private ConsoleConfigManager(Context context) {
        config = new ConsoleConfig(read(context).optBoolean("useOcr", false));
    }

    public static synchronized ConsoleConfigManager getInstance(Context context) {
        if (instance == null) {
            // If reading throws, instance stays null, so the next call tries again.
            instance = new ConsoleConfigManager(context.getApplicationContext());
        }
        return instance;
    }

    public ConsoleConfig getConfig() {
        return config;
    }

    private static JSONObject read(Context context) {
        // try-with-resources closes the asset stream, because readAll leaves closing to its
        // caller.
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            return new JSONObject(new String(StreamUtils.readAll(in), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read assets/" + CONFIG_FILE, e);
        }
    }
}
