/*
 * Recharge screen built in code: a balance label and one button that pays a fixed 6 through
 * Alipay. The balance is fetched once on creation with the stored user id and token.
 */
package com.melnodex.peiwan.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.http.okhttp.api.Api;
import com.http.okhttp.base.SaveData;
import com.ixnenor.common.newgift.code.bean.JsonRequestDoGetWealthPage;
import com.lzy.okgo.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 充值：显示金币余额，支付宝支付
 */
public class RechargeActivity extends AppCompatActivity {
    private TextView tvCoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        tvCoin = new TextView(this);
        Button pay = new Button(this);
        pay.setText("充值 6 元");
        pay.setOnClickListener(v -> pay("6"));
        root.addView(tvCoin);
        root.addView(pay);
        setContentView(root);
        // The balance shows only when the response reports ok; otherwise the label stays empty.
        Api.doRequestGetWealthPageInfo(SaveData.getInstance().getId(), SaveData.getInstance().getToken(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                JsonRequestDoGetWealthPage page = (JsonRequestDoGetWealthPage) JsonRequestDoGetWealthPage.getJsonObj(s, JsonRequestDoGetWealthPage.class);
                if (page.isOk()) {
                    tvCoin.setText("余额：" + page.getCoin());
                }
            }
        });
    }

    /**
     * money is placed into the order string passed to payV2 as total_amount.
     */
    private void pay(String money) {
        // PayTask.payV2 blocks until the payment flow ends, so it runs on a new thread, and the
        // toast is posted back to the UI thread.
        new Thread(() -> {
            Map<String, String> result = new PayTask(this).payV2("total_amount=" + money, true);
            // Only resultStatus 9000 counts as success; any other status, or none, shows the
            // unfinished message.
            runOnUiThread(() -> ToastUtils.showLong("9000".equals(result.get("resultStatus")) ? "充值成功" : "支付未完成"));
        }).start();
    }
}
