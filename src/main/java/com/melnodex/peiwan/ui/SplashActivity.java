/*
 * Runs the launch screen: it fetches the server config, shows the splash text and image, and on
 * first run shows the rule dialog before starting the third-party SDKs and the skip countdown.
 * Moving on is gated by three flags checked in doJumpMainActivity: config loaded, IM connected,
 * and countdown over or skipped. The countdown's onFinish, the skip button and the IM onConnected
 * callback each call it, so whichever of the last two happens later triggers the jump. The next
 * screen depends on the saved login state. A timed task re-sends the config request after a
 * network failure, and onDestroy stops both the task and the countdown.
 */
package com.melnodex.peiwan.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixnenor.common.task.BGTimedTaskManage;
import com.ixnenor.common.utils.GlideUtils;
import com.ixnenor.common.utils.SharedPreferencesUtils;
import com.ixnenor.common.utils.StringUtils;
import com.melnodex.peiwan.CuckooApplication;
import com.melnodex.peiwan.R;
import com.melnodex.peiwan.base.BaseActivity;
import com.melnodex.peiwan.dialog.InitUserRuleDialog;
import com.melnodex.peiwan.json.JsonRequestConfig;
import com.melnodex.peiwan.ui.live.service.RtcManager;
import com.melnodex.peiwan.umeng.PushHelper;
import com.melnodex.peiwan.umeng.UmengPreferences;
import com.melnodex.peiwan.utils.RestartUtils;
import com.melnodex.peiwan.utils.Utils;
import com.buguniaokj.tencent.qcloud.tim.uikit.TUIKit;
import com.buguniaokj.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.fm.openinstall.OpenInstall;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.http.okhttp.api.Api;
import com.http.okhttp.base.ConfigModel;
import com.http.okhttp.base.RequestConfig;
import com.http.okhttp.base.SaveData;
import com.lzy.okgo.callback.StringCallback;
import com.mob.MobSDK;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SplashActivity extends BaseActivity implements BGTimedTaskManage.BGTimeTaskRunnable,
        InitUserRuleDialog.RulesClickListener {

    private TextView splashBottomText;
    private ImageView splashImg;
    private LinearLayout timeBtn;
    private TextView timeText;


    /**
     * Set once a target screen has been started; onFinish checks it so the countdown does not
     * start another one.
     */
    private boolean isJumpOver = false;
    /**
     * Becomes true only when the IM connection reports onConnected after initSDK has run.
     */
    private boolean initSDKSuccess = false;
    /**
     * True after the countdown ends or the skip button is pressed.
     */
    private boolean isOverCountTime = false;
    /**
     * True after a config response with code 1; until then doJumpMainActivity only shows a wait
     * toast.
     */
    private boolean isLoadingConfigSuccess = false;



    private BGTimedTaskManage bgTimedTaskManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        RestartUtils.getInstance().setAppStatus(2);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_splash_page;
    }

    @Override
    protected Context getNowContext() {
        return this;
    }

    @Override
    protected boolean currentPageFinsh() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initView() {


        // When the app is relaunched while its task already exists, the intent carries
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT. The splash then closes at once, so the existing screens
        // resume instead of the launch flow starting over.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }


        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        splashImg = findViewById(R.id.splash_img);
        splashBottomText = findViewById(R.id.splash_bottom_text);
        timeBtn = findViewById(R.id.text_timebtn);
        timeText = findViewById(R.id.time_text);


        splashImg.setOnClickListener(this);
        timeBtn.setOnClickListener(this);


        // The rule dialog, SDK start and countdown all wait for this request's success callback.
        requestConfigData();
    }

    @Override
    protected void initSet() {

    }

    @Override
    protected void initData() {

        LogUtils.iTag("app_sha1", Utils.sHA1(this));

        Utils.getSign(this);

        bgTimedTaskManage = new BGTimedTaskManage();
        bgTimedTaskManage.setTimeTaskRunnable(this);
        // The period is open_app_time in seconds times 1000, read from the init data stored at
        // this point; for example, an open_app_time of "3" gives 3000.
        bgTimedTaskManage.setTime(StringUtils.toInt(ConfigModel.getInitData().getOpen_app_time()) * 1000);
        bgTimedTaskManage.startRunnable(true);
    }

    @Override
    protected void initPlayerDisplayData() {

    }

    @Override
    protected void onUserLeaveChatRoom(String account) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.splash_img:
                doJumpImg();
                break;

            case R.id.text_timebtn:
                // Skipping ends the countdown but still goes through doJumpMainActivity. If config
                // or the IM connection is not ready yet, nothing opens now; the later onConnected
                // call completes the jump, because isOverCountTime is already true by then.
                if (timer != null) {
                    timer.cancel();
                }
                isOverCountTime = true;
                adTimeIsEnd = true;
                doJumpMainActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Only the config check shows a toast; the other two return silently. When all three pass, it
     * routes by login state.
     */
    private void doJumpMainActivity() {
        if (!isLoadingConfigSuccess) {
            ToastUtils.showShort("wait");
            return;
        }

        if (!initSDKSuccess) {
            return;
        }

        if (!isOverCountTime) {
            return;
        }

        startMainActivity();
    }

    private void startMainActivity() {
        if (SaveData.getInstance().isIsLogin()) {
            doJumpOver(true);
        } else {
            doJumpOver(false);
        }
    }

    /**
     * Cancels the countdown before leaving so its onFinish cannot fire afterwards. It then starts
     * MainActivityNewActivity for a logged-in user or BogoVoiceLoginActivity otherwise, and
     * finishes the splash.
     */
    private void doJumpOver(boolean isLogin) {
        isJumpOver = true;
        if (timer != null) {
            timer.cancel();
        }
        if (isLogin) {
            goActivity(MainActivityNewActivity.class).finish();
        } else {
            goActivity(BogoVoiceLoginActivity.class).finish();
        }
    }

    private void doJumpImg() {
        // With no splash link configured, a tap on the image does nothing and the countdown keeps
        // running.
        if (RequestConfig.getConfigObj().getSplashUrl() == null || TextUtils.isEmpty(RequestConfig.getConfigObj().getSplashUrl())) {
            return;
        }
        // The countdown is stopped, so onFinish does not run while the web page is open;
        // isOverCountTime is not set here.
        if (timer != null) {
            timer.cancel();
        }
        adTimeIsEnd = true;
        WebViewActivity.openH5Activity(SplashActivity.this, false, "", RequestConfig.getConfigObj().getSplashUrl());
    }

    /**
     * The duration is read when the activity object is built, so it uses the open_app_time already
     * stored before this launch's config response arrives. With 5 seconds it runs 5000 ms and
     * ticks once a second.
     */
    private final CountDownTimer timer = new CountDownTimer(StringUtils.toInt(ConfigModel.getInitData().getOpen_app_time()) * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left using integer division: 4987 ms shows 4.
            timeText.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            isOverCountTime = true;
            adTimeIsEnd = true;
            if (!isJumpOver) {
                doJumpMainActivity();
            }
        }
    };


    //获取配置
    private int requestStatus = 0;

    /**
     * requestStatus is 0 before any reply or after a code other than 1, 1 on success and 2 on a
     * network error. Only 2 makes onRunTask send the request again.
     */
    private void requestConfigData() {
        Api.getConfigData(uId, uToken, new StringCallback() {
            @Override
            public void onSuccess(String responseInfo, Call call, Response response) {
                JsonRequestConfig config = JsonRequestConfig.getJsonObj(responseInfo);
                if (config.getCode() == 1) {

                    ConfigModel configData = config.getData();
                    // Saved first, so later getInitData calls, such as the log line below, return
                    // this response.
                    ConfigModel.saveInitData(configData);

                    RtcManager.init();
                    splashBottomText.setText(configData.getSplash_content());
                    if (configData.getSplash_img_url() != null) {
                        GlideUtils.loadImgToViewNoEmpty(configData.getSplash_img_url(), splashImg);
                    }

                    //是否触发规则弹窗
                    if ((boolean) SharedPreferencesUtils.getParam(getNowContext(), "isShowRuleDialog", true)) {
                        // On first run the stored flag defaults to true and the dialog is shown.
                        // Its agree callback starts the SDKs and the countdown; refuse closes this
                        // screen.
                        InitUserRuleDialog ruleDialog = new InitUserRuleDialog(getNowContext());
                        ruleDialog.show();
                        ruleDialog.setRulesClickListener(SplashActivity.this);
                    } else {
                        // The rules were accepted on an earlier run, so the SDKs and the countdown
                        // start straight away.
                        initSDK();
                        timeBtn.setVisibility(View.VISIBLE);
                        timer.start();
                    }
                    Log.e("requestConfigData", "" + StringUtils.toInt(ConfigModel.getInitData().getOpen_app_time()));
                    requestStatus = 1;
                    isLoadingConfigSuccess = true;
                } else {
                    // A code other than 1 leaves requestStatus unchanged, so the timed task will
                    // not retry.
                    showToastMsg(config.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Marks the failure so the next onRunTask re-sends the request.
                requestStatus = 2;
                ToastUtils.showLong(R.string.request_service_error);
            }
        });
    }


    /**
     * 规则同意
     */
    @Override
    public void onAgreeClickListener() {
        // Same start-up as the already-accepted path, plus storing false so the dialog is not
        // shown again.
        timeBtn.setVisibility(View.VISIBLE);
        timer.start();
        SharedPreferencesUtils.setParam(getNowContext(), "isShowRuleDialog", false);
        initSDK();
    }

    /**
     * 规则拒绝
     */
    @Override
    public void onRefuseClickListener() {
        finish();
    }


    /**
     * Set on skip, when the splash link opens and when the countdown ends; only onResume reads it.
     */
    public boolean adTimeIsEnd = false;

    //  开始初始化
    private void initSDK() {
        // Privacy consent is recorded and submitted before the push, MobSDK and OpenInstall setup
        // runs.
        UmengPreferences.getInstance(this).setAgreePrivacyAgreement(true);
        PushHelper.init(this);
        //提交隐私协议授权结果
        MobSDK.submitPolicyGrantResult(true, null);
        //OpenInstall初始化
        OpenInstall.init(this);
        CuckooApplication.getInstances().initTimSDK();

        // This listener completes start-up: onConnected sets initSDKSuccess and tries the jump
        // again, which still needs the countdown to be over.
        TUIKit.addIMEventListener(new IMEventListener() {
            @Override
            public void onConnected() {
                initSDKSuccess = true;
                doJumpMainActivity();
            }
        });
    }


    @Override
    public void onRunTask() {
        // Called on the timed task's schedule; it re-sends only after a network error.
        if (requestStatus == 2) {
            requestConfigData();
        }
    }


    /**
     * 请求权限
     */
    private void checkPermissionStatus() {
        if (isFinishing()) {
            return;
        }
        // Whether the storage and location permissions are granted or denied, the flow continues
        // to startMainActivity.
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        startMainActivity();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        startMainActivity();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adTimeIsEnd) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stopped here so no config retry and no countdown jump runs after the activity is gone.
        timer.cancel();
        if (bgTimedTaskManage != null) {
            bgTimedTaskManage.stopRunnable();
        }
        bgTimedTaskManage = null;
    }
}
