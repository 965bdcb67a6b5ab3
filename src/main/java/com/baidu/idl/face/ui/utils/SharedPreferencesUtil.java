/*
 * Stores settings in the private file face_settings through two helpers that pick the typed
 * SharedPreferences call by runtime class: saveData uses the value's class and getData uses the
 * default's. A key must be read with a default of the type it was saved as, or the typed getter
 * throws ClassCastException.
 */
package com.baidu.idl.face.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The face app's settings. Values are stored and read by the type of the value, or of the
 * default value when reading: Integer, Boolean, Long, Float, else String.
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "face_settings";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveData(Context context, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Null and all other types land here as String.valueOf text, so null is saved as the
            // string "null".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static Object getData(Context context, String key, Object defaultValue) {
        SharedPreferences preferences = preferences(context);
        if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        }
        // Reached by a String or null default; a default of any other type, such as Double, fails
        // this cast.
        return preferences.getString(key, (String) defaultValue);
    }
}
