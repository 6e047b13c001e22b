/*
 * Report screen built on BaseActivity. initView fills a radio group with one button per reason
 * string and routes the submit button to this activity's onClick. Submitting sends the user id
 * from the REPORT_USER_ID extra, the chosen reason text and the free-text content to Api.doReport.
 * It then shows the server's message and closes only on success.
 */
package com.melnodex.peiwan.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.http.okhttp.api.Api;
import com.lzy.okgo.callback.StringCallback;
import com.melnodex.peiwan.R;
import com.melnodex.peiwan.base.BaseActivity;
import com.melnodex.peiwan.modle.HintBean;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 举报用户（REPORT_USER_ID）：选原因、写说明，交给后台
 */
public class ReportActivity extends BaseActivity {
    private RadioGroup mReasons;
    private EditText mContent;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_report;
    }

    @Override
    protected Context getNowContext() {
        return this;
    }

    @Override
    protected void initView() {
        mReasons = findViewById(R.id.report_reasons);
        mContent = findViewById(R.id.report_content);
        for (String reason : getResources().getStringArray(R.array.dlg_report_reasons)) {
            RadioButton button = new RadioButton(this);
            button.setText(reason);
            mReasons.addView(button);
        }
        findViewById(R.id.report_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With nothing checked the id is -1, findViewById finds no view and returns null, so the
        // user is asked to pick a reason and nothing is sent.
        RadioButton reason = findViewById(mReasons.getCheckedRadioButtonId());
        if (reason == null) {
            showToastMsg(getString(R.string.dlg_report_no_reason));
            return;
        }
        // The content may be empty; only a reason is required.
        Api.doReport(getIntent().getStringExtra("REPORT_USER_ID"), reason.getText().toString(), mContent.getText().toString(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                HintBean bean = HintBean.get(s);
                showToastMsg(bean.getMsg());
                // On failure the screen stays open so the user can try again.
                if (bean.isOk()) {
                    finish();
                }
            }
        });
    }

    /**
     * These BaseActivity hooks have no work to do on this screen.
     */
    @Override
    protected void initSet() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initPlayerDisplayData() {
    }

    @Override
    protected void onUserLeaveChatRoom(String account) {
    }
}
