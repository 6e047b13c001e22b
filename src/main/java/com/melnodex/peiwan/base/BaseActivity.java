/*
 * Gives every screen one fixed startup order. First it checks that the app was started normally,
 * then applies window flags and caches the user id and token. Next it sets the layout, binds views
 * and registers with EventBus when needed. Last it calls initView, initSet, initData and
 * initPlayerDisplayData. Subclasses fill in those hooks and may override the window-flag choices.
 * One field tracks the loading dialog, so at most one is open, and onDestroy closes it and
 * unregisters from EventBus.
 */
package com.melnodex.peiwan.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.http.okhttp.base.SaveData;
import com.melnodex.peiwan.utils.RestartUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.ButterKnife;

/**
 * 所有页面的基类：设置布局、绑定控件，再依次初始化界面、设置和数据
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected String uId;
    protected String uToken;
    private QMUITipDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 进程被回收后恢复的页面：从启动页重新开始
        if (RestartUtils.getInstance().getAppStatus() != 2) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }
        if (isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (isLockScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Cached once per screen, so an open screen does not see a later login or logout.
        uId = SaveData.getInstance().getId();
        uToken = SaveData.getInstance().getToken();
        setContentView(getLayoutRes());
        // Binding runs after setContentView because it looks views up in the layout just set.
        ButterKnife.bind(this);
        // EventBus throws when registering an object with no @Subscribe methods, so such screens
        // skip registration.
        if (hasSubscribe()) {
            EventBus.getDefault().register(this);
        }
        initView();
        initSet();
        initData();
        initPlayerDisplayData();
    }

    private boolean hasSubscribe() {
        // getMethods lists only public methods, inherited ones included, which matches the public
        // subscriber methods EventBus accepts.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    protected abstract int getLayoutRes();

    protected abstract Context getNowContext();

    protected abstract void initView();

    protected abstract void initSet();

    protected abstract void initData();

    protected abstract void initPlayerDisplayData();

    protected abstract void onUserLeaveChatRoom(String account);

    protected boolean currentPageFinsh() {
        return false;
    }

    protected boolean isFullScreen() {
        return true;
    }

    protected boolean isLockScreen() {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    public BaseActivity goActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
        return this;
    }

    protected void showToastMsg(String msg) {
        ToastUtils.showShort(msg);
    }

    public void showLoadingDialog(String msg) {
        // Closes any open dialog first, so a second call never leaves an earlier one on screen.
        hideLoadingDialog();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        hideLoadingDialog();
        // This check matches the conditional registration in onCreate, including screens that
        // returned early.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
