/*
 * Talks to the face cloud in steps that depend on order. initAccessTokenWithAkSk stores an access
 * token, which initVerifyToken and both submit calls put in their query. initVerifyToken keeps the
 * verify token for the verification that follows. Every call goes through request, which builds
 * the URL from baseUrl at call time, posts on one background thread, and returns to the main
 * thread to call either onError or that call's own Answer. Both tokens live in fields of the
 * single shared instance.
 */
package com.baidu.idl.face.ui.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.idl.face.ui.OnResultListener;
import com.baidu.idl.face.ui.exception.FaceException;
import com.baidu.idl.face.ui.model.AccessToken;
import com.baidu.idl.face.ui.model.VerifyToken;
import com.baidu.idl.face.ui.utils.StreamUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Client of the face cloud. Requests run off the main thread and each listener is answered on
 * the main thread. The cloud's address is the system property CLOUD_BASE_URL.
 */
public class APIService {
    /** Setting (a system property) holding the face cloud's base URL. */
    public static final String CLOUD_BASE_URL = "face.cloud.url";
    public static final String DEFAULT_BASE_URL = "https://aip.baidubce.com";
    private static final String PLAN_ID = "YOUR_PLAN_ID";

    private static APIService instance;

    /**
     * One worker thread, so requests are sent one at a time, in the order they were queued.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays at DEFAULT_BASE_URL until init runs.
     */
    private String baseUrl = DEFAULT_BASE_URL;
    private String accessToken;
    private String verifyToken;

    public static synchronized APIService getInstance() {
        if (instance == null) {
            instance = new APIService();
        }
        return instance;
    }

    /**
     * Reads the cloud's base URL from its setting.
     */
    public void init() {
        // When the property is unset the default is kept, so calling init is optional.
        baseUrl = System.getProperty(CLOUD_BASE_URL, DEFAULT_BASE_URL);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    /**
     * Signs in with the API key and secret key; the access token is kept for later requests.
     */
    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, String ak, String sk) {
        // Both keys are URL-encoded, and a null key is sent as an empty value.
        final String form = "grant_type=client_credentials&client_id=" + encode(ak) + "&client_secret=" + encode(sk);
        request("/oauth/2.0/token", form, "application/x-www-form-urlencoded", new Answer() {
            @Override
            public void onAnswer(JSONObject answer) {
                // A reply without access_token stores an empty string, and later requests still
                // send it.
                accessToken = answer.optString("access_token");
                listener.onResult(new AccessToken(accessToken));
            }
        }, listener);
    }

    /**
     * Asks for the token of a new verification; it is kept for the verification's requests.
     */
    public void initVerifyToken(Context context, final OnResultListener<VerifyToken> listener, String matchSource) {
        JSONObject body = new JSONObject();
        try {
            body.put("plan_id", PLAN_ID);
            body.put("match_source", matchSource);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // Puts the stored access token in the query; before a sign-in has succeeded it is null and
        // is sent as an empty value.
        request("/face/verify-token?access_token=" + encode(accessToken), body.toString(), "application/json",
                new Answer() {
                    @Override
                    public void onAnswer(JSONObject answer) {
                        JSONObject result = answer.optJSONObject("result");
                        // A reply with no result object, or with no verify_token inside it, stores
                        // null, and onResult still receives that null.
                        verifyToken = result == null ? null : result.optString("verify_token", null);
                        listener.onResult(new VerifyToken(verifyToken));
                    }
                }, listener);
    }

    /**
     * Submits the name, ID number and card type of a verification; the answer's JSON text is
     * handed on as it is.
     */
    public void recognizeSubmit(Map<String, Object> params, OnResultListener<String> listener) {
        submit("/face/id-submit", params, listener);
    }

    /**
     * Submits the photo of a verification to match the face against.
     */
    public void imageMatch(Map<String, Object> params, OnResultListener<String> listener) {
        submit("/face/image-match", params, listener);
    }

    private void submit(String path, Map<String, Object> params, final OnResultListener<String> listener) {
        // The params map becomes the JSON body, so its keys are the cloud's field names. The reply
        // is passed on as text for the caller to parse.
        request(path + "?access_token=" + encode(accessToken), new JSONObject(params).toString(), "application/json",
                new Answer() {
                    @Override
                    public void onAnswer(JSONObject answer) {
                        listener.onResult(answer.toString());
                    }
                }, listener);
    }

    private interface Answer {
        void onAnswer(JSONObject answer);
    }

    /**
     * POSTs body to path. An answer with an error_code other than 0, or none that can be read,
     * goes to the listener's onError.
     */
    private void request(final String path, final String body, final String contentType, final Answer answer,
                         final OnResultListener<?> listener) {
        // The URL is built now, so an init called later does not change where this request goes.
        final String url = baseUrl + path;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject json = new JSONObject(post(url, body, contentType));
                    // optInt gives 0 when error_code is absent or is not a number, so such replies
                    // count as success. A reply with error_code 5 goes to onError as
                    // FaceException(5, error_msg) instead.
                    final int errorCode = json.optInt("error_code");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (errorCode != 0) {
                                listener.onError(new FaceException(errorCode, json.optString("error_msg")));
                            } else {
                                answer.onAnswer(json);
                            }
                        }
                    });
                } catch (IOException | JSONException e) {
                    // Connection failures, empty replies and non-JSON text all end here as
                    // NETWORK_ERROR; a null exception message becomes the text null.
                    final FaceException error = new FaceException(FaceException.NETWORK_ERROR, String.valueOf(e.getMessage()));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(error);
                        }
                    });
                }
            }
        });
    }

    private static String post(String url, String body, String contentType) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            // Ten seconds each to connect and to read. A timeout throws an IOException, so it also
            // reports NETWORK_ERROR.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // For status 400 and above the error stream is read, so a cloud error body is still
            // parsed for its error_code.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            // A missing stream gives an empty string, which the JSON parse in request rejects.
            return in == null ? "" : new String(StreamUtils.readAll(in), StandardCharsets.UTF_8);
        } finally {
            // Runs even when writing or reading throws.
            connection.disconnect();
        }
    }

    private static String encode(String value) {
        try {
            // UTF-8 support is required on every Java platform, so the catch exists only to
            // satisfy the checked exception.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
