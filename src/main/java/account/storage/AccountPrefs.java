/*
 * Stores string values in a private SharedPreferences file named "HonorAccount", passing written
 * values through a_2.b and read values through a_2.a, except the key "rkey", which is read back
 * exactly as stored. getInstance shares one process-wide instance, while the public constructor
 * makes independent ones.
 */
package account.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class AccountPrefs {
  private static AccountPrefs instance = null;

  private SharedPreferences prefs;
  private Context appContext;

  public AccountPrefs(Context context) {
    prefs = context.getSharedPreferences("HonorAccount", Context.MODE_PRIVATE);
    appContext = context.getApplicationContext();
  }

  /**
   * The first caller's context builds the shared instance, and contexts passed on later calls are
   * ignored.
   */
  public static synchronized AccountPrefs getInstance(Context context) {
    if (instance == null) {
      instance = new AccountPrefs(context);
    }
    return instance;
  }

  public String readValue(String key, String defValue) {
    String value = defValue;
    if (null != prefs) {
      value = prefs.getString(key, defValue);
    }

    if (key.equals("rkey")) {
      return value;
    }

    // 解密
    String decodedValue = com.hihonor.honorid.core.encrypt.a_2.a(appContext, value);
    // If a_2.a returns null or empty, the raw stored string, or defValue, is returned unchanged.
    if (!TextUtils.isEmpty(decodedValue)) {
      value = decodedValue;
    }

    return value;
  }

  public void removeValue(String key) {
    SharedPreferences.Editor editor = prefs.edit();
    if (null != editor) {
      editor.remove(key).commit();
    }
  }

  public void writeValue(String key, String value) {
    SharedPreferences.Editor editor = prefs.edit();
    if (null != editor) {
      // 加密
      String encodedValue = com.hihonor.honorid.core.encrypt.a_2.b(appContext, value);
      editor.putString(key, encodedValue).commit();
    }
  }
}
