/*
 * Base activity for voice-chat rooms. It ties together the IM group that carries room messages,
 * the RtcManager audio channel, and an optional floating window that keeps a room going after the
 * activity finishes. Subclasses fill the empty protected hooks, and the flows here call them:
 * initView starts the live timer, initIM joins the group, and closeRoom and quiteRoom tear down
 * audio, timers and IM in a set order. A connectivity receiver and a ten-second countdown decide
 * when a network drop has lasted long enough to take the user off the mic. State for a minimized
 * room lives in the SaveOldRoomData singleton, which closeOldRoom reads and then clears.
 */
package com.melnodex.peiwan.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixnenor.common.dialog.PremissionDialog;
import com.ixnenor.common.dialog.YouXinStyleTextDialog;
import com.melnodex.peiwan.CuckooApplication;
import com.melnodex.peiwan.R;
import com.melnodex.peiwan.floatingview.EnFloatingView;
import com.melnodex.peiwan.helper.TxLogin;
import com.melnodex.peiwan.manage.SaveOldRoomData;
import com.melnodex.peiwan.modle.CustomUserLeaveRoomMsg;
import com.melnodex.peiwan.modle.LiveRoomInfoBean;
import com.melnodex.peiwan.modle.custommsg.CustomMsgCreaterLeaveRoom;
import com.melnodex.peiwan.ui.common.LoginUtils;
import com.melnodex.peiwan.ui.live.LiveRoomActivity;
import com.melnodex.peiwan.ui.live.music.MusicSelActivity;
import com.melnodex.peiwan.ui.live.service.LiveRoomEvent;
import com.melnodex.peiwan.ui.live.service.MusicManager;
import com.melnodex.peiwan.ui.live.service.RtcManager;
import com.melnodex.peiwan.utils.LiveHeatHeartUtils;
import com.melnodex.peiwan.utils.UIHelp;
import com.melnodex.peiwan.utils.im.IMHelp;
import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.http.okhttp.api.Api;
import com.http.okhttp.base.SaveData;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzy.okgo.callback.StringCallback;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 语音房相关
 */
public class VoiceBaseActivity extends LiveActivity implements View.OnClickListener {
    private final String TAG = LiveRoomActivity.class.getName();


    /**
     * Holds the last position passed to setRtcVolume, and stays 50 until that method is first
     * called.
     */
    protected int voiceVolume = 50;
    /**
     * Must be assigned before initIM runs, because initIM and applyJoinGroup dereference it
     * without checking the object itself for null.
     */
    protected LiveRoomInfoBean roomInfo;
    protected BroadcastReceiver mNetworkChangeReceiver;
    //取得AudioManager对象
    protected AudioManager mAudioManager;

    /**
     * Kept so showNoPermissionDialog can tell whether a prompt is already on screen and avoid
     * stacking a second one.
     */
    protected PremissionDialog musicPermissionDialog;

    @Override
    protected void initView() {
        super.initView();
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this); //初始化状态栏
        // The live timer started here is stopped in quiteRoom, so each exit through quiteRoom
        // balances this call.
        CuckooApplication.getInstances().startLiveTimer();

        // setRtcVolume needs this, so it stays null if volume is changed before initView has run.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    private String voiceRoomId = "";

    public void setRoomId(String roomId) {
        this.voiceRoomId = roomId;
    }


    @Override
    protected void initIM() {

        // An empty login user means the IM SDK has no session yet, which selects the login branch
        // below.
        String imSdkId = TIMManager.getInstance().getLoginUser();
        LogUtils.i("initIM: " + imSdkId);
        // Without voice details there is no group id to join, so the method returns before
        // touching the IM SDK.
        if (roomInfo.getVoice() == null) {
            return;
        }
        // 判断是否登陆TIM 没有则登陆
        if (TextUtils.isEmpty(imSdkId)) {
            String userSign = SaveData.getInstance().getUserSig();
            // Logs in with the saved user id and signature. On success, joining is handed to
            // LoginUtils.doJoinGroupBig rather than applyJoinGroup, so
            // onLiveRoomJoinIMGroupSuccess is not called from this path.
            TxLogin.loginIm(SaveData.getInstance().getId(), userSign, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    Log.e("直播聊天", "applyJoinGroup err code = " + i + ", desc = " + s);
                }

                @Override
                public void onSuccess() {
                    Log.e("直播聊天", "success");
                    LoginUtils.doJoinGroupBig();
                }
            });
        } else {
            applyJoinGroup();
        }
    }

    /**
     * 申请加入聊天群
     */
    private void applyJoinGroup() {
        // Joins the group named by the room's voice group id. Failures are only logged; on success
        // the subclass hook onLiveRoomJoinIMGroupSuccess runs from the SDK callback.
        TIMGroupManager.getInstance().applyJoinGroup(roomInfo.getVoice().getGroup_id(), "some reason", new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.e("直播聊天", "applyJoinGroup err code = " + i + ", desc = " + s);
            }

            @Override
            public void onSuccess() {
                Log.i("直播聊天", "applyJoinGroup success" + roomInfo.getVoice().getGroup_id());
                onLiveRoomJoinIMGroupSuccess();
            }
        });

    }

    protected void onLiveRoomJoinIMGroupSuccess() {

    }


    /**
     * Minimizes the room. With overlay permission the floating window is shown and the activity
     * finishes while the room stays open; without it the user chooses between granting the
     * permission and leaving the room. Below Android M the floating window is never offered and
     * the room is always left.
     */
    protected void initSmallFloatWindows() {
        if (getRoomInfo() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PermissionUtils.isGrantedDrawOverlays()) {
                    showFloatVoiceRoomWindows();
                    finish();
                } else {
                    YouXinStyleTextDialog dialog = new YouXinStyleTextDialog(this);
                    dialog.setContent("最小化房间需要开启系统悬浮窗权限", "直接退出", "开启权限");
                    dialog.show();
                    dialog.setSelectItemListener(new YouXinStyleTextDialog.SelectItemListener() {
                        @Override
                        public void onConfimClickListener() {
                            // A late grant follows the same path as an existing grant; a denial
                            // shows a toast and leaves the room before finishing.
                            PermissionUtils.requestDrawOverlays(new PermissionUtils.SimpleCallback() {
                                @Override
                                public void onGranted() {
                                    showFloatVoiceRoomWindows();
                                    finish();
                                }

                                @Override
                                public void onDenied() {
                                    ToastUtils.showLong("权限已拒绝，无法开启悬浮房间");
                                    quiteRoom(false);
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onCancleClickListener() {
                            quiteRoom();
                            finish();
                        }
                    });
                }
            } else {
                quiteRoom();
                finish();
            }
        } else {
            LogUtils.eTag(TAG, "getRoomInfo() 参数为null，无悬浮窗显示");
        }
    }

    /**
     * Builds the floating bubble from the current room's voice data. The values are copied into
     * locals, so the click handlers still work after this activity has finished.
     */
    private void showFloatVoiceRoomWindows() {
        String voicePwd = getRoomInfo().getVoice().getVoice_psd();
        String roomId = getRoomInfo().getVoice().getUser_id();
        String avatarUrl = getRoomInfo().getVoice().getVoice_avatar();

        String roomName = getRoomInfo().getVoice().getTitle();
        EnFloatingView enFloatingView = new EnFloatingView(this);
        enFloatingView.setIconImage(avatarUrl);
        enFloatingView.setTitle(roomName, roomId);
        // The close button ends the stored room through closeOldRoom before removing the bubble,
        // so audio and server state are released together with the view.
        enFloatingView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeOldRoom();
                EasyFloat.dismiss();

            }
        });
        enFloatingView.findViewById(R.id.ll_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the application context because the activity that created the bubble has
                // usually finished by the time it is tapped. The room owner's user id is passed as
                // the room id, together with the room password.
                UIHelp.startFromFloatingView(CuckooApplication.getInstances(), roomId, voicePwd);
            }
        });

        // ALL_TIME keeps the bubble visible whether or not the app is in the foreground. The
        // gravity pins it to the bottom-right corner, and the negative y offset lifts it 200
        // pixels.
        EasyFloat.with(this)
                .setLayout(enFloatingView)
                .setShowPattern(ShowPattern.ALL_TIME)
                .setGravity(Gravity.END | Gravity.BOTTOM, 0, -200)
                .registerCallbacks(new OnFloatCallbacks() {
                    @Override
                    public void createdResult(boolean b, String s, View view) {

                    }

                    @Override
                    public void show(View view) {

                    }

                    @Override
                    public void hide(View view) {

                    }

                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void touchEvent(View view, MotionEvent event) {

                    }

                    @Override
                    public void drag(View view, MotionEvent event) {

                    }

                    @Override
                    public void dragEnd(View view) {

                    }
                })
                .show();
    }

    /**
     * 关闭房间
     */
    public void closeOldRoom() {
        // Tears down the room saved in SaveOldRoomData, which need not be this activity's room. It
        // does nothing if either the saved room id or the saved room info is missing.
        String currentRoomId = SaveOldRoomData.getInstance().getRoom_id();

        if (TextUtils.isEmpty(currentRoomId)) {
            return;
        }
        if (SaveOldRoomData.getInstance().getRoomInfo() == null) {
            return;
        }
        // The audio channel is left before the server calls, so local audio stops even if those
        // requests fail.
        RtcManager.leaveChannel();

        // Only a member who holds a mic seat in the saved room and is not its owner is taken down.
        // The server is told through leaveMic with the seat from findMeWid, and the group gets an
        // IM meUpMic(false) message so other members update their seats. The owner skips this step
        // and only quits.
        if (findMe(SaveOldRoomData.getInstance().getRoomInfo()) != null && !SaveOldRoomData.getInstance().getRoomInfo().getVoice().getUser_id().equals(SaveData.getInstance().getId())) {
            //下麦
            Api.leaveMic(currentRoomId, findMeWid(SaveOldRoomData.getInstance().getRoomInfo()), findMe(SaveOldRoomData.getInstance().getRoomInfo()).getUser_id(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    LogUtils.i("下麦: " + s);
                }
            });
            IMHelp.sendIM(LiveRoomEvent.meUpMic(false, findMeWid(SaveOldRoomData.getInstance().getRoomInfo()), ""), SaveOldRoomData.getInstance().getRoomInfo().getVoice().getGroup_id());
        }
        // The quit result is only logged, and the local cleanup below runs without waiting for it.
        Api.quitRoom(currentRoomId, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.i("onSuccess: 退出直播间");
            }
        });
        MusicManager.getInstance().closeMusic();
        // Cleared last because every earlier step reads the saved room.
        SaveOldRoomData.getInstance().clearData();
    }

    /**
     * Full exit: runs closeRoom's teardown, stops the live timer started in initView, and reports
     * result code 700 to the caller before finishing.
     */
    protected void quiteRoom() {
        closeRoom();
        CuckooApplication.getInstances().stopLiveTimer();
        setResult(700, null);
        finish();
    }

    protected void closeRoom() {
        // The saved room data is cleared first, so a later closeOldRoom finds no room and returns
        // at once.
        SaveOldRoomData.getInstance().clearData();
        rtcLeaveChannel();
        CuckooApplication.getInstances().stopCallTimer();
        // Subclasses release their mic seat here, before the leave message is broadcast.
        onBaseCallbackLeaveMic();
        CustomMsg sendCustomMsg;
        // The room creator sends CustomMsgCreaterLeaveRoom and everyone else sends
        // CustomUserLeaveRoomMsg. The choice compares the saved user id with getCreaterId().
        if (SaveData.getInstance().getId().equals(getCreaterId())) {
            sendCustomMsg = new CustomMsgCreaterLeaveRoom();
        } else {
            sendCustomMsg = new CustomUserLeaveRoomMsg();
        }
        // onLiveRoomExitIMGroupSuccess runs on both error and success, so subclass exit logic goes
        // ahead even when the leave message could not be sent.
        getLiveIM().sendGroupMsg(sendCustomMsg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                onLiveRoomExitIMGroupSuccess();
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                LogUtils.d("发送消息成功 msg type:" + sendCustomMsg.getType());
                onLiveRoomExitIMGroupSuccess();
            }
        });
        MusicManager.getInstance().closeMusic();
    }

    protected void onBaseCallbackLeaveMic() {

    }

    protected void onLiveRoomExitIMGroupSuccess() {

    }


    /**
     * 初始化声网
     */
    protected void initRtc(String mRTCAudioStreamUrl) {
        RtcManager.setChannelProfile(1);
        RtcManager.joinChannel(mRTCAudioStreamUrl);
    }

    /**
     * 禁止本地音频流
     */
    protected void setRtcAudioStream(boolean isMute) {
        RtcManager.muteLocalAudioStream(isMute);
    }

    /**
     * 是否监听自己的声音
     */
    protected void setRtcEnableInEarMonitoring(boolean enabled) {
        // The monitoring volume is set to 80 on every call, whether monitoring is being turned on
        // or off.
        RtcManager.enableInEarMonitoring(enabled);
        RtcManager.setInEarMonitoringVolume(80);
    }

    /**
     * 设置直播用户角色（主播）
     */
    protected void setRtcRoleBroadcast() {
        RtcManager.setClientRole(1, true);
    }

    /**
     * 设置直播用户角色（观众）
     */
    protected void setRtcRoleAudience() {
        RtcManager.setClientRole(2, true);
    }

    /**
     * 设置直播音效
     */
    protected void setRtcLocalVoiceReverbPreset(int type) {
        RtcManager.setLocalVoiceReverbPreset(type);
    }

    /**
     * 播放音效
     */
    protected void setRtcPlayEffect(int soundId, String filePath) {
        RtcManager.playEffect(soundId, filePath);
    }

    /**
     * 设置直播音量
     */
    protected void setRtcVolume(int position) {
        // The position goes to the RTC playback volume and is remembered in voiceVolume. The
        // system music stream is handled separately below.
        RtcManager.getRtcEngine().adjustPlaybackSignalVolume(position);
        voiceVolume = position;
        // Zero means mute: the music stream drops to 0 and the microphone is muted. Any other
        // position, such as 30 or 100, sets the music stream to the fixed level 5 and unmutes the
        // mic, so the system volume does not follow the position. Flags of 0 show no system volume
        // UI.
        if (position == 0) {
            ToastUtils.showShort("" + mAudioManager.getMode());
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            // 静音
            mAudioManager.setMicrophoneMute(true);
        } else {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
            // 取消静音
            mAudioManager.setMicrophoneMute(false);
        }
    }

    /**
     * 退出声网
     */
    protected void rtcLeaveChannel() {
        RtcManager.leaveChannel();
    }


    /**
     * 检测存储权限，通过后进入音乐选择页
     */
    protected void checkStoragePermission() {
        // Requests the storage permission group; only a full grant opens MusicSelActivity.
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            startActivity(new Intent(getNowContext(), MusicSelActivity.class));
                        } else {
                            // A partial grant is treated like a denial and leads to the same
                            // prompt.
                            showNoPermissionDialog(permissions);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Permanent and temporary denial both show the prompt, whose confirm
                        // button opens the system permission page for the listed permissions.
                        if (never) {
                            showNoPermissionDialog(permissions);
                        } else {
                            showNoPermissionDialog(permissions);
                        }
                    }
                });
    }

    private void showNoPermissionDialog(List<String> permissions) {
        // Returns early while a prompt is showing, so repeated callbacks do not stack dialogs; a
        // dismissed dialog is replaced by a new instance.
        if (musicPermissionDialog != null && musicPermissionDialog.isShowing()) {
            return;
        }
        musicPermissionDialog = new PremissionDialog(getNowContext(), "为了获取本地音乐列表，请授权我们使用存储权限");
        musicPermissionDialog.show();
        musicPermissionDialog.setConfimClickListener(new PremissionDialog.ConfimClickListener() {
            @Override
            public void onConfimClickListener() {
                /***跳转到授权页面 ***/
                XXPermissions.startPermissionActivity(VoiceBaseActivity.this, permissions);
            }
        });
    }


    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isLockScreen() {
        return true;
    }


    /**
     * Hook that runs once, after the connection returns following an outage that outlasted the
     * countdown; see detectNetWork.
     */
    protected void onLiveRoomToLeaveMic() {

    }

    /**
     * Reports false when there is no active network, so having no network interface counts as
     * disconnected.
     */
    protected boolean isConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return null != info && info.isConnected();
    }

    protected void initNetWorkReceiver() {
        // Every connectivity broadcast reruns detectNetWork, which decides whether to start the
        // outage timer, cancel it or leave it running.
        mNetworkChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                detectNetWork();
            }
        };
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetworkChangeReceiver, intentFilter);
    }

    /**
     * Non-null only while an outage is being timed. It also keeps repeated broadcasts from
     * starting a second timer.
     */
    private CountDownTimer detectNetWordCountDownTimer;
    /**
     * Set when an outage timed out and used up on the next reconnect, so onLiveRoomToLeaveMic runs
     * once per timeout.
     */
    private boolean isNeedLeaveMic;
    /**
     * Counts the ticks that found no connection during the current countdown. It is reset to 0
     * whenever the countdown finishes or is cancelled.
     */
    protected int detectNetWorkTime = 0;

    /**
     * On disconnect, starts a ten-second countdown that ticks once per second unless one is
     * already running. If the connection returns first, say after four seconds, the next broadcast
     * reaches the else branch, which cancels the timer and zeroes the counter, and nothing more
     * happens.
     */
    protected void detectNetWork() {
        if (!isConnected(this)) {
            if (detectNetWordCountDownTimer == null) {
                // 断网后每秒检测一次，持续10秒
                detectNetWordCountDownTimer = new CountDownTimer(10000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!isConnected(VoiceBaseActivity.this)) {
                            detectNetWorkTime++;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The count reaches 10 only if the ticks across the ten seconds kept
                        // finding no connection. The subclass is then told to stop its link, the
                        // user is told to re-enter the room, and isNeedLeaveMic is set for the
                        // reconnect path.
                        if (detectNetWorkTime >= 10) {
                            isNeedLeaveMic = true;
                            onLiveRoomMsgSelfStopLinkBack();
                            ToastUtils.showLong("网络连接超时，请重新进入房间");
                        }
                        // Resetting both fields lets a later disconnect start a fresh countdown.
                        detectNetWorkTime = 0;
                        detectNetWordCountDownTimer = null;
                    }
                };
                detectNetWordCountDownTimer.start();
            }
        } else {
            if (detectNetWordCountDownTimer != null) {
                detectNetWordCountDownTimer.cancel();
                detectNetWordCountDownTimer = null;
                detectNetWorkTime = 0;
            }
            // Runs only after a timed-out outage, so short drops never take the user off the mic.
            if (isNeedLeaveMic) {
                isNeedLeaveMic = false;
                onLiveRoomToLeaveMic();
            }

        }

    }

    /**
     * Hook called when an outage outlasts the ten-second countdown, before the user reconnects.
     */
    protected void onLiveRoomMsgSelfStopLinkBack() {

    }

    @Override
    protected void onDestroy() {
        // IM is torn down before the base class. The outage timer is cancelled afterwards, so its
        // onFinish cannot call subclass hooks on a destroyed activity.
        destroyIM();
        super.onDestroy();
        if (detectNetWordCountDownTimer != null) {
            detectNetWordCountDownTimer.cancel();
            detectNetWordCountDownTimer = null;
        }



    }

    @Override
    protected void destroyIM() {
        super.destroyIM();
        // After the base teardown, the room's IM helper is destroyed and the heartbeat timer
        // stops, so no further group messages or heartbeats go out for this room.
        getLiveIM().destroyIM();
        LiveHeatHeartUtils.getInstance().stopHeartTime();
    }

}
