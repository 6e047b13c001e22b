/*
 * Logs the user in with phone number and password through Api.login. On a response whose code is
 * 1, it stores the returned data as the user config, opens the main screen and finishes itself, so
 * Back does not return here.
 */
package com.melnodex.peiwan.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.http.okhttp.api.Api;
import com.http.okhttp.base.SaveData;
import com.http.okhttp.base.UserModel;
import com.http.okhttp.interfaces.JsonCallback;
import com.melnodex.peiwan.R;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 登录：手机号和密码，成功后保存用户并进入主页
 */
public class BogoVoiceLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bogo_voice_login);
        EditText mobile = findViewById(R.id.et_mobile);
        EditText pwd = findViewById(R.id.et_pwd);
        // The phone number is trimmed but the password is sent as typed, so spaces inside a
        // password are kept.
        findViewById(R.id.btn_login).setOnClickListener(v -> Api.login(mobile.getText().toString().trim(), pwd.getText().toString(), new JsonCallback() {
            @Override
            public Context getContextToJson() {
                return BogoVoiceLoginActivity.this;
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                JSONObject json = JSON.parseObject(s);
                // A missing code reads as 0. Any code other than 1 leaves the user on this screen
                // with no message shown here.
                if (json.getIntValue("code") == 1) {
                    // Saved before the main screen starts, so that screen sees the new user.
                    SaveData.refreshUserConfig(json.getObject("data", UserModel.class));
                    startActivity(new Intent(BogoVoiceLoginActivity.this, MainActivityNewActivity.class));
                    finish();
                }
            }
        }));
    }
}
