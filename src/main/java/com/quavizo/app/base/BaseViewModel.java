/*
 * Runs one form POST per post call on a shared cached thread pool and hands the parsed reply back
 * on the main thread. post copies the parameters into a sorted map, adds the signed-in user's uid
 * and token, and calls onBefore on the caller's thread. request then writes the URL-encoded body,
 * requires HTTP 200 and returns the reply as UTF-8 text for Gson. Once clear has run, results
 * still queued for the main thread are discarded before any callback method, so onAfter is skipped
 * as well.
 */
package com.quavizo.app.base;

import android.os.Handler;
import android.os.Looper;

import com.aishang.sy.R;
import com.google.gson.Gson;
import com.quavizo.app.App;
import com.quavizo.app.core.inner.DataCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import account.UserManager;

/**
 * Posts form parameters to the app's server and parses its JSON reply. The server's address is
 * the string server_url, or the system property server.url where one is set. Replies that come
 * after clear() (the page is gone) are dropped.
 */
public class BaseViewModel {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private volatile boolean cleared;

    public void clear() {
        cleared = true;
    }

    public <T> void post(String path, Map<String, String> params, Class<T> type, DataCallback<T> callback) {
        // The TreeMap sorts fields by name, so the body order is stable: {b=2,a=1} is sent as
        // a=1&b=2. uid and token overwrite any caller values under the same names.
        Map<String, String> form = new TreeMap<>(params);
        UserManager.UserInfo user = UserManager.getInstance().getUserInfo();
        if (user != null) {
            form.put("uid", user.getUid());
            form.put("token", user.getToken());
        }
        // The system property wins over the resource string, and path is appended to base with no
        // separator added.
        String base = System.getProperty("server.url", App.getInstance().getString(R.string.server_url));
        callback.onBefore();
        EXECUTOR.execute(() -> {
            try {
                // Any exception in the request or in parsing goes to onFailure. An empty reply
                // body parses to null and reaches onSuccess as null.
                T reply = new Gson().fromJson(request(base + path, form), type);
                MAIN.post(() -> {
                    if (cleared) {
                        return;
                    }
                    callback.onSuccess(reply);
                    callback.onAfter();
                });
            } catch (Exception e) {
                MAIN.post(() -> {
                    if (cleared) {
                        return;
                    }
                    callback.onFailure("网络请求失败：" + e.getMessage());
                    callback.onAfter();
                });
            }
        });
    }

    private static String request(String url, Map<String, String> form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            // A separator goes before every pair except the first, giving a=1&b=2.
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200, including other 2xx codes, fails with an IOException naming
        // the code.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
