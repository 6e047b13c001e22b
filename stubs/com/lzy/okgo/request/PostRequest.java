// Stands in for okgo 2.x's PostRequest: form parameters and a tag, sent through okhttp3.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Collects form parameters and a tag, posts them asynchronously through the shared OkHttpClient
 * and hands the reply to the callback on the main thread; unlike okgo, it offers no headers or
 * cache modes and never calls the callback's onBefore.
 */
public class PostRequest {
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private Object tag;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest params(String key, String value) {
        params.put(key, value);
        return this;
    }

    /** Sends the request; the callback runs on the main thread: onSuccess or onError, then onAfter. */
    public void execute(StringCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (p.getValue() != null) body.add(p.getKey(), p.getValue());
        }
        Request request = new Request.Builder().url(url).post(body.build()).tag(tag).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, call, null, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                deliver(callback, call, response, s, response.isSuccessful() ? null : new IOException("HTTP " + response.code() + " " + url));
            }
        });
    }

    private static void deliver(StringCallback callback, Call call, Response response, String s, Exception e) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (call.isCanceled()) return;
            if (e == null) {
                callback.onSuccess(s, call, response);
            } else {
                callback.onError(call, response, e);
            }
            callback.onAfter(s, e);
        });
    }
}
