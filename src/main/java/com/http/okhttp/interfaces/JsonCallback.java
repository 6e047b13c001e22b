/*
 * OkGo string callback for backend JSON replies. Subclasses supply a Context through
 * getContextToJson. The default handling parses code and msg with Gson, shows msg in a long toast
 * when code is not 1, and toasts the exception message on a request error.
 */
package com.http.okhttp.interfaces;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 返回 JSON 的请求回调：默认提示后台的失败信息或请求的错误
 */
public abstract class JsonCallback extends StringCallback {

    public abstract Context getContextToJson();

    @Override
    public void onSuccess(String s, Call call, Response response) {
        Result result = new Gson().fromJson(s, Result.class);
        // Any code except 1 counts as a failure: a code of 0 shows the server's msg.
        if (result.code != 1) {
            ToastUtils.showLong(result.msg);
        }
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        ToastUtils.showLong(e.getMessage());
    }

    private static class Result {
        int code;
        String msg;
    }
}
