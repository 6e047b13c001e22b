/*
 * Runs a voice chat room screen: it loads the room from the server, or reuses the snapshot kept in
 * SaveOldRoomData when the same room is reopened. It then sets up IM and RTC through the base
 * activity and renders seats, header, chat list, gifts and entry effects. Every outgoing room
 * action goes through sendEvent, which feeds the message to the local dispatcher onNewLiveRoomMsg
 * before sending it to the IM group, so incoming and own messages take the same path. Handlers
 * update roomInfo, mRoomData, LiveInformation and the SaveOldRoomData snapshot together, then post
 * Event values on EventBus so onEvent redraws on the main thread. The order is: initView decides
 * whether to reuse, initData loads, and the load callback fills shared state before
 * initRoomLiveInfoAndIm and the first INFO refresh.
 */
package com.melnodex.peiwan.ui.live;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixnenor.common.base.JsonRequestBase;
import com.ixnenor.common.newgift.GiftRoomBlackView;
import com.ixnenor.common.newgift.newanim.GiftNewContentView;
import com.ixnenor.common.newgift.newanim.anim.model.GiftAnimationModel;
import com.ixnenor.common.utils.BGViewUtil;
import com.ixnenor.common.utils.StringUtils;
import com.melnodex.peiwan.R;
import com.melnodex.peiwan.base.LiveInformation;
import com.melnodex.peiwan.base.VoiceBaseActivity;
import com.melnodex.peiwan.dialog.CuckooShareDialog;
import com.melnodex.peiwan.dialog.LiveRoomBoolatnDialog;
import com.melnodex.peiwan.dialog.MicManagerDialog;
import com.melnodex.peiwan.dialog.TuningDialog;
import com.melnodex.peiwan.event.CreaterLeaveEvent;
import com.melnodex.peiwan.event.CuckooLiveRoomChangeVoiceStatusEvent;
import com.melnodex.peiwan.event.EImOnNewMessages;
import com.melnodex.peiwan.event.EUpdateShopMessages;
import com.melnodex.peiwan.event.EventCloseRoom;
import com.melnodex.peiwan.event.FollowRoomEvent;
import com.melnodex.peiwan.event.JinyanDeleteEvent;
import com.melnodex.peiwan.event.LiveHostTimerEvent;
import com.melnodex.peiwan.event.SendGiftEvent;
import com.melnodex.peiwan.event.SetRoomAdminEvent;
import com.melnodex.peiwan.event.UserLeaveEvent;
import com.melnodex.peiwan.inter.MenuDialogClick;
import com.melnodex.peiwan.inter.RoomCallBack;
import com.melnodex.peiwan.json.AtUserBean;
import com.melnodex.peiwan.json.IsBanVoiceBean;
import com.melnodex.peiwan.json.JsonGetVoiceResetCharmStatus;
import com.melnodex.peiwan.json.JsonIsVip;
import com.melnodex.peiwan.live.dialog.LiveVoiceRatioSelectDialog;
import com.melnodex.peiwan.manage.SaveOldRoomData;
import com.melnodex.peiwan.modle.AddVoiceWheatBean;
import com.melnodex.peiwan.modle.CustomAtUserMsg;
import com.melnodex.peiwan.modle.CustomCancelRequestLinkMsg;
import com.melnodex.peiwan.modle.CustomClearRankMsg;
import com.melnodex.peiwan.modle.CustomEmojMsg;
import com.melnodex.peiwan.modle.CustomJoinRoomMsg;
import com.melnodex.peiwan.modle.CustomKickUserMsg;
import com.melnodex.peiwan.modle.CustomManagerOtherMic;
import com.melnodex.peiwan.modle.CustomRequestLinkMsg;
import com.melnodex.peiwan.modle.CustomSendGiftMsg;
import com.melnodex.peiwan.modle.CustomSetAdminMsg;
import com.melnodex.peiwan.modle.CustomShutUpMsg;
import com.melnodex.peiwan.modle.CustomShutUpVoiceMsg;
import com.melnodex.peiwan.modle.CustomToushiMsg;
import com.melnodex.peiwan.modle.CustomUpMic;
import com.melnodex.peiwan.modle.CustomUpdateRoomDetail;
import com.melnodex.peiwan.modle.CustomUserLeaveRoomMsg;
import com.melnodex.peiwan.modle.CustomWheatStatusMsg;
import com.melnodex.peiwan.modle.EvenWheatBean;
import com.melnodex.peiwan.modle.HintBean;
import com.melnodex.peiwan.modle.LiveRoomInfoBean;
import com.melnodex.peiwan.modle.LiveUserSetModel;
import com.melnodex.peiwan.modle.MicManBean;
import com.melnodex.peiwan.modle.RandomEmojModel;
import com.melnodex.peiwan.modle.RoomGameBean;
import com.melnodex.peiwan.modle.WheatTypeBean;
import com.melnodex.peiwan.modle.custommsg.CustomMsgChangeRoomType;
import com.melnodex.peiwan.modle.custommsg.CustomMsgCloseOpenRoomCharm;
import com.melnodex.peiwan.modle.custommsg.CustomMsgCreaterLeaveRoom;
import com.melnodex.peiwan.modle.custommsg.CustomMsgGameDraw;
import com.melnodex.peiwan.modle.custommsg.CustomMsgImage;
import com.melnodex.peiwan.modle.custommsg.CustomMsgText;
import com.melnodex.peiwan.modle.custommsg.MsgModel;
import com.melnodex.peiwan.modle.custommsg.TIMMsgModel;
import com.melnodex.peiwan.oto.dialog.ConfirmDialog;
import com.melnodex.peiwan.ui.ReportActivity;
import com.melnodex.peiwan.ui.common.Common;
import com.melnodex.peiwan.ui.common.Event;
import com.melnodex.peiwan.ui.dialog.EffectDialog;
import com.melnodex.peiwan.ui.dialog.EmojDialog;
import com.melnodex.peiwan.ui.dialog.FansNoticeDialog;
import com.melnodex.peiwan.ui.dialog.LiveRankListDialogFragment;
import com.melnodex.peiwan.ui.dialog.LiveRoomMoreDialog;
import com.melnodex.peiwan.ui.dialog.MsgInputDialogFragment;
import com.melnodex.peiwan.ui.dialog.MusicPlayListDialog;
import com.melnodex.peiwan.ui.dialog.PrivateMsgDialogFragment;
import com.melnodex.peiwan.ui.dialog.RoomUserInfoDialog;
import com.melnodex.peiwan.ui.dialog.UerTrueLoveDialog;
import com.melnodex.peiwan.ui.dialog.VolumSetDialog;
import com.melnodex.peiwan.ui.dialog.WaitUpMicDialog;
import com.melnodex.peiwan.ui.live.center.LiveRoomCenterView;
import com.melnodex.peiwan.ui.live.service.LiveRoomEvent;
import com.melnodex.peiwan.ui.live.service.MusicManager;
import com.melnodex.peiwan.ui.live.service.VoiceRoomData;
import com.melnodex.peiwan.ui.live.view.JoinRoomAnimView;
import com.melnodex.peiwan.ui.live.view.MsgRecylerView;
import com.melnodex.peiwan.ui.live.view.VoiceRoomSvgaView;
import com.melnodex.peiwan.utils.GiftUtils;
import com.melnodex.peiwan.utils.IMUtils;
import com.melnodex.peiwan.utils.LiveHeatHeartUtils;
import com.melnodex.peiwan.utils.Utils;
import com.melnodex.peiwan.utils.im.IMHelp;
import com.melnodex.peiwan.widget.BogoLiveGameView;
import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;
import com.buguniaokj.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.buguniaokj.tencent.qcloud.tim.uikit.utils.ImageUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.http.okhttp.api.Api;
import com.http.okhttp.base.ConfigModel;
import com.http.okhttp.base.SaveData;
import com.http.okhttp.base.UserModel;
import com.http.okhttp.interfaces.JsonCallback;
import com.lzf.easyfloat.EasyFloat;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 语音房间
 */
public class LiveRoomActivity extends VoiceBaseActivity
        implements LiveRoomCenterView.Listener,
        RoomCallBack, LiveRoomMoreDialog.DialogClickListener, MsgRecylerView.NameClickListener, LiveHeatHeartUtils.LiveHeatInfoListener {
    private final String TAG = LiveRoomActivity.class.getName();

    /**
     * 响应图片选择的返回数据
     */
    public static final int REQUEST_CODE_PHOTO = 1012;

    /**
     * 房间号的key
     */
    public static final String VOICE_ROOM_ID = "VOICE_ROOM_ID";
    /**
     * 房间密码的key
     */
    public static final String VOICE_ROOM_PWD = "VOICE_ROOM_PWD";
    /**
     * 此房间是否从悬浮窗进入
     */
    public static boolean isFromFloatingView = false;

    /**
     * 申请上麦数量
     */
    @BindView(R.id.manger_num)
    TextView mTvApplyUpMicNum;
    @BindView(R.id.iv_room_bg)
    ImageView mIvRoomBg;

    @BindView(R.id.msg_size)
    TextView ms_size;
    @BindView(R.id.view_voice_live_game)
    BogoLiveGameView mViewVoiceLiveGame;
    @BindView(R.id.svga_view)
    VoiceRoomSvgaView mViewSvga;
    @BindView(R.id.gift_item_first)
    GiftNewContentView mGiftItemView; //NewGift
    @BindView(R.id.live_header)
    LiveRoomHeaderView mViewHeader;

    @BindView(R.id.ll_bottom_host)
    LinearLayout llBottomHost;
    @BindView(R.id.ll_bottom_viewer)
    RelativeLayout llBottomViewer;

    @BindView(R.id.join_anim)
    JoinRoomAnimView mViewJoinRoomAnim;

    /**
     * Created once in setRegisterListener and reused; callers check isAdded before showing it,
     * because showing a fragment that is already added would fail.
     */
    private MsgInputDialogFragment msgInputDialogFragment;

    @BindView(R.id.view_live_msg_list)
    MsgRecylerView mViewLiveMsg;

    @BindView(R.id.rl_man)
    View mViewWheatBitManage;

    @BindView(R.id.iv_up_wheat_bit)
    ImageView mIvUpWheatBit;
    @BindView(R.id.iv_sound_control)
    ImageView mIvSoundControl;

    @BindView(R.id.msg_hint)
    View mViewMsgHint;
    @BindView(R.id.ll_loading)
    RelativeLayout mViewLoading;
    @BindView(R.id.ll_loading_anim_iv)
    ImageView mIvAnimLoading;
    /**
     * Taken from the loading image in showLoadView, and stopped when refreshRoomInfo hides the
     * loader or when back is pressed during loading.
     */
    private AnimationDrawable animationDrawable;
    @BindView(R.id.rl_bg_view)
    View mViewRoomBg;

    @BindView(R.id.center)
    LiveRoomCenterView mViewRoomCenter;

    /**
     * Starts as the id passed in the intent. After a successful load it is replaced by the room
     * owner's user id from the room info, and every later API call in this class uses that value.
     */
    private String roomId;
    /**
     * 房间数据
     */
    protected VoiceRoomData mRoomData;

    /**
     * Counts chat messages that arrived while the list was not following the bottom; reset to 0
     * whenever the list is auto-following.
     */
    private int mMsgCount = 0;

    /**
     * Rebuilt each time the gift panel is opened, so it always targets the user chosen for that
     * opening.
     */
    private GiftRoomBlackView mGiftDialogFragment;

    /**
     * 头部按钮回调
     */
    private final LiveRoomHeaderView.Listner mLiveRoomHeaderViewListner = new LiveRoomHeaderView.Listner() {
        @Override
        public void onShare() {
            onDialogShareClickListener();
        }

        // The close button leaves the room fully through quiteRoom, while back goes through
        // onBackPressed, which may shrink to a floating window instead.
        @Override
        public void onClose() {
            quiteRoom();
        }

        @Override
        public void onBack() {
            onBackPressed();
        }
    };

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_voice_live;
    }

    private boolean isSmallWindowIn;

    @Override
    protected Context getNowContext() {
        return this;
    }

    @Override
    protected void initSet() {

    }

    /**
     * 传入的房间id
     */
    private String extParamRoomId;

    /**
     * Runs before initData. It decides whether the saved room data can be reused, then starts the
     * loading animation and the view loops.
     */
    @Override
    protected void initView() {
        super.initView();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        QMUIStatusBarHelper.translucent(this);
        BGViewUtil.initTransP(mViewRoomBg);

        // May be null or empty; initRoom turns null into an empty string before comparing.
        extParamRoomId = getIntent().getStringExtra(VOICE_ROOM_ID);


        //如果是同一个房间,数据不重新加载
        mRoomData = new VoiceRoomData();
        // Id of the room kept from the previous visit; a match means the user is coming back from
        // the floating window.
        String roomIdOld = SaveOldRoomData.getInstance().getRoom_id();
        if (!TextUtils.isEmpty(extParamRoomId)) {
            if (extParamRoomId.equals(roomIdOld)) {
                isFromFloatingView = true;
                // Reuses the saved VoiceRoomData, so chat history and settings such as mute, ear
                // monitor and reverb survive the return from the floating window.
                mRoomData = SaveOldRoomData.getInstance().getRoomData();
            } else {
                isFromFloatingView = false;
                // A different room was requested, so the previous room's session is closed before
                // this one loads.
                closeOldRoom();
            }
        } else {
            isFromFloatingView = false;
        }
        // Closes any EasyFloat floating window, since the room is now shown full screen.
        EasyFloat.dismiss();
        showLoadView();
        setRegisterListener();
    }


    /**
     * Starts the svga queue, gift animation loop, join animation and heat heartbeat; onDestroy
     * stops the first three.
     */
    private void setRegisterListener() {
        mViewLiveMsg.setNameClickListener(this);
        mViewHeader.setListner(mLiveRoomHeaderViewListner);
        msgInputDialogFragment = new MsgInputDialogFragment(this, this);
        mViewSvga.startSvgaHandel();
        mGiftItemView.startHandel(); //NewGift
        mViewJoinRoomAnim.start();
        LiveHeatHeartUtils.getInstance().startHeartTime();
        LiveHeatHeartUtils.getInstance().setLiveHeatInfoListener(this);
    }

    /**
     * The cast assumes the loading ImageView's drawable is an AnimationDrawable.
     */
    private void showLoadView() {
        mViewLoading.setVisibility(View.VISIBLE);
        animationDrawable = (AnimationDrawable) mIvAnimLoading.getDrawable();
        animationDrawable.start();
    }

    @Override
    protected void initData() {
        // All room loading starts here; initView has already chosen mRoomData.
        initRoom();
    }

    @Override
    protected void initPlayerDisplayData() {

    }

    /**
     * Time in milliseconds of the last accepted emoji; 0 means none has been sent yet.
     */
    private long lastSendFaceTime;

    @Override
    @OnClick({R.id.click_emoj, //表情
            R.id.click_msg,   //私聊
            R.id.im_effect,  //特效
            R.id.iv_sound_control, //静音开关
            R.id.iv_up_wheat_bit, //上麦
            R.id.im_music, //音乐
            R.id.rl_man, //主持，申请列表
            R.id.im_mir, //静音开关
            R.id.msg_hint, //滚动到最下面
            R.id.im_more,    //更多
            R.id.im_viewer_share, //分享
            R.id.im_viewer_gift, //礼物
            R.id.im_viewer_more, //更多 主持
            R.id.tv_send_msg    //发送聊天
    })
    public void onClick(View view) {
        // Several buttons share a handler; for example the two more buttons both open the same
        // menu, and the two mic buttons both toggle mute.
        switch (view.getId()) {
            case R.id.tv_send_msg: //发送聊天消息
                clickSendMsg();
                break;
            case R.id.im_viewer_more: //更多
            case R.id.im_more:
                clickMoreMenu();
                break;
            case R.id.im_viewer_share: //分享
                clickShareRoom();
                break;
            case R.id.im_viewer_gift:
                clickGiftMenu();
                break;

            case R.id.msg_hint: //滚动到最下面
                mViewLiveMsg.toBottom();
                // After jumping to the bottom, the new-message hint is faded out.
                BGViewUtil.alpha(mViewMsgHint, false);
                break;
            case R.id.im_mir: //静音开关
            case R.id.iv_sound_control:
                clickSoundControl();
                break;
            case R.id.iv_up_wheat_bit: //上麦
                clickUpWheatBit();
                break;
            case R.id.rl_man:
                clickMicManageMenu();
                break;
            case R.id.im_music:
                clickMusicMenu();
                break;
            case R.id.click_msg: //消息
                clickPrivateMessage();
                break;
            case R.id.im_effect: //特效
                clickEffectMenu();
                break;
            case R.id.click_emoj://表情
                clickEmojiMenu();
                break;

            default:
                break;
        }
    }

    /**
     * 麦位管理点击事件
     */
    private void clickMicManageMenu() {
        // The manager dialog reads seat and apply data from mRoomData and reports actions back
        // through this activity's RoomCallBack methods.
        new MicManagerDialog(getNowContext()).show(mRoomData, this);
    }

    /**
     * 音乐菜单
     */
    private void clickMusicMenu() {
        // The playlist opens only after storage permission is granted; a denial does nothing.
        PermissionUtils.permission(PermissionConstants.STORAGE).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                musicPlayListDialog = new MusicPlayListDialog(LiveRoomActivity.this);
                musicPlayListDialog.show();
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {

            }
        }).request();

    }

    /**
     * Kept so onDestroy can unregister and hide the playlist dialog.
     */
    private MusicPlayListDialog musicPlayListDialog;

    /**
     * 私聊弹出框
     */
    private void clickPrivateMessage() {
        new PrivateMsgDialogFragment().show(getSupportFragmentManager(), "private_msg");
    }

    /**
     * 点击特效菜单
     */
    private void clickEffectMenu() {
        new EffectDialog(this).show(this);
    }

    /**
     * 表情菜单
     */
    private void clickEmojiMenu() {
        // Created lazily and reused, because onRoomCallbackSendEmoj hides this same instance after
        // a send is accepted.
        if (emojDialog == null) {
            emojDialog = new EmojDialog(this);
        }
        emojDialog.show(this);
    }

    /**
     * 礼物菜单
     */
    private void clickGiftMenu() {
        if (getRoomInfo() != null) {
            // Both arguments are the room owner's id, so a gift from the bottom bar targets the
            // owner; the seat menu passes the chosen user instead.
            mGiftDialogFragment = new GiftRoomBlackView(getNowContext(),getRoomInfo().getVoice().getUser_id(),getRoomInfo().getVoice().getUser_id());
            mGiftDialogFragment.show(getSupportFragmentManager(), "gif");
        }
    }

    /**
     * 房间分享
     */
    private void clickShareRoom() {
        if (getRoomInfo() != null) {
            CuckooShareDialog dialog = new CuckooShareDialog(this);
            dialog.setImg(getRoomInfo().getVoice().getAvatar());
            // The avatar comes from getRoomInfo while the share link comes from the
            // LiveInformation singleton; both are set in the room-info callbacks.
            dialog.setShareUrl(LiveInformation.getInstance().getRoomInfo().getShare_voice());
            dialog.show();
        }
    }

    /**
     * 更多菜单
     */
    private void clickMoreMenu() {
        LiveRoomMoreDialog dialog = new LiveRoomMoreDialog(this);
        dialog.show();
        dialog.setDialogClickListener(this);
    }

    /**
     * 发送聊天
     */
    private void clickSendMsg() {
        if (getRoomInfo() != null) {
            // The kicked-out flag is updated by onLiveRoomMsgForbit and is used here as a chat
            // ban.
            if (getRoomInfo().getUser().getIs_kick_out_b()) {
                ToastUtils.showShort(getString(R.string.you_cant_speak));
                return;
            }
        }
        // Stops the input dialog from being added twice when the button is tapped again quickly.
        if (msgInputDialogFragment.isAdded()) {
            return;
        }
        msgInputDialogFragment.show(getSupportFragmentManager(), "input");
    }

    /**
     * 点击上麦按钮后
     */
    private void clickUpWheatBit() {
        if (getRoomInfo() != null) {
            // Admins take the first empty seat directly. If getEmptWheatId returns an empty id,
            // every seat is full and a toast is shown.
            if (getRoomInfo().getUser().getIs_admin_b()) {
                String emptId = LiveInformation.getInstance().getRoomInfo().getEmptWheatId();

                if (TextUtils.isEmpty(emptId)) {
                    ToastUtils.showShort(getString(R.string.seat_is_full));
                    return;
                }

                requestHttpApiUpMic(getRoomInfo().getVoice().getUser_id(), emptId);
            } else {
                // Users who are not admins go through the waiting dialog instead of taking a seat
                // directly.
                new WaitUpMicDialog(this).show(LiveRoomActivity.this);
            }
        }

    }

    private void clickSoundControl() {
        // Muting is toggled only after the server confirms the user is not voice-banned; see
        // requestHttpApiIsBanVoice.
        requestHttpApiIsBanVoice();
    }


    /**
     * 初始化房间
     */
    private void initRoom() {
        // Turned into an empty string so the equals calls below cannot throw.
        if (extParamRoomId == null) {
            extParamRoomId = "";
        }
        // A full load runs when no id was given, when it differs from the saved id, or when
        // nothing is saved. For example, intent "A" with saved "A" takes the refresh branch;
        // intent "A" with saved "B" takes a full load.
        if (TextUtils.isEmpty(extParamRoomId) || !extParamRoomId.equals(SaveOldRoomData.getInstance().getRoom_id()) || TextUtils.isEmpty(SaveOldRoomData.getInstance().getRoom_id())) {
            roomId = extParamRoomId;
            // A fresh room must not show the previous room's chat, and the music player is reset
            // along with it.
            mRoomData.clearMsg();

            //清空音乐
            MusicManager.getInstance().setPlayingMusicModel(null);

            requestHttpGetRoomInfo();
        } else {
            roomId = extParamRoomId;
            // Same room as before: only fresh server data is needed, and the kept chat and audio
            // settings stay.
            requestHttpNotifyRoomInfo();
        }


        LogUtils.iTag(TAG, "上次的房间ID：" + roomId);
        // Here roomId is still the intent value, because the owner id from the server has not
        // arrived yet.
        LiveHeatHeartUtils.getInstance().setRoomId(roomId);
    }

    /**
     * 房间信息刷新
     */
    private void refreshRoomInfo() {
        Log.i("UID", "UID: " + SaveData.getInstance().getId());
        // Called on Event.INFO. It redraws the header, seats and chat from mRoomData and
        // getRoomInfo, so both must already be set.
        mViewHeader.setRoomCallBack(this);
        mViewHeader.showInfo();

        mViewRoomCenter.notify(mRoomData);
        mViewRoomCenter.setRoomCallBack(this);
        mViewRoomCenter.setListener(this);

        //按钮显示判断
        if (!SaveData.getInstance().getId().equals(getCreaterId())) {
            // Users who are not the creator see either the up-mic button or the mute button,
            // depending on whether they hold a seat.
            setUpSetBtn(getRoomInfo().getVoice().getType());
        } else {
            //主持按钮没有问题
            mIvSoundControl.setVisibility(View.VISIBLE);
        }


        refreshAdmin();
        // The loader is hidden only on the first refresh; later INFO events skip this step.
        if (mViewLoading.getVisibility() == View.VISIBLE) {
            mViewLoading.setVisibility(View.GONE);
            animationDrawable.stop();
        }


        //房间背景图片刷新
        Utils.loadHttpImg(getRoomInfo().getVoice().getVoice_bg_image(), mIvRoomBg);

        // The chat list is rebuilt from mRoomData's stored messages.
        mViewLiveMsg.notifyMsg(mRoomData, this);
    }


    private void refreshAdmin() {
        Log.i("语音服务", "refreshAdmin: ");
        // Called on Event.APPLY and after room type changes, so the manager entry and the apply
        // badge follow the current state.
        setMicManager();
    }

    /**
     * 设置上麦按钮隐藏显示刷新
     */
    private void setUpSetBtn(int roomType) {
        // A null findMe means the user holds no seat: the up-mic button is shown and the mute
        // button hidden, and the reverse when seated.
        if (LiveInformation.getInstance().getRoomInfo().findMe() == null) {
            mIvUpWheatBit.setVisibility(View.VISIBLE);
            mIvSoundControl.setVisibility(View.GONE);
        } else {
            mIvUpWheatBit.setVisibility(View.GONE);
            mIvSoundControl.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 设置管理可见隐藏
     */
    private void setMicManager() {
        if (getRoomInfo() != null) {
            // The seat manager entry appears only when the room type is 2 and the user is the MC
            // or an admin; in every other case it is hidden.
            if (getRoomInfo().getVoice().getType() == 2) {
                if (getRoomInfo().isMC() || getRoomInfo().getUser().getIs_admin_b()) {
                    mViewWheatBitManage.setVisibility(View.VISIBLE);
                    // While the entry is visible, the apply count is fetched to fill its badge.
                    requestHttpApiGetUpMicApplyList();
                } else {
                    mViewWheatBitManage.setVisibility(View.GONE);
                }
            } else {
                mViewWheatBitManage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs after roomInfo and mRoomData hold the new data. fromNotify is true on a refresh of a
     * room the user is already in, and false on a first entry.
     */
    private void initRoomLiveInfoAndIm(boolean fromNotify) {
        // IM is set up before RTC, and the RTC channel is keyed by the room's voice id.
        initIM();

        //初始rtc
        initRtc(roomInfo.getVoice().getId());

        //设置是否在房间里面开启耳返 录音耳返开关
        onRoomCallbackEnableInEarMonitoring(mRoomData.getEarSet());
        //设置变声
        onRoomCallbackSetVoiceRever(mRoomData.getVoiceRever());

        //刷新房间信息时保持原静音状态
        if (fromNotify) {
            // On a refresh the saved mute state is kept, and the icon and own seat are made to
            // match it.
            mIvSoundControl.setImageResource(!mRoomData.getMute() ? R.mipmap.mike2_on : R.mipmap.mike2_off);

            // On a refresh, any user on a seat keeps the broadcaster role, not only the MC.
            boolean isMeOnMic = mRoomData.getRoomInfo().isOnMic(SaveData.getInstance().getId());
            if (roomInfo.isMC() || isMeOnMic) {
                setRtcRoleBroadcast();
            } else {
                setRtcRoleAudience();
            }
            List<EvenWheatBean> micList = roomInfo.getEven_wheat();
            // The own seat's voice_status is set to 1 when unmuted and 0 when muted, then only
            // that seat is redrawn.
            for (EvenWheatBean evenWheatBean : micList) {
                if (SaveData.getInstance().id.equals(evenWheatBean.getUser_id())) {
                    evenWheatBean.setVoice_status(!mRoomData.getMute() ? 1 : 0);
                    mViewRoomCenter.notifyForMic(mRoomData, evenWheatBean.getLocation());
                }
            }
        } else {
            // On first entry only the MC starts as broadcaster; stale seats for other users were
            // already cleared by leaveMic.
            if (roomInfo.isMC()) {
                setRtcRoleBroadcast();
            } else {
                setRtcRoleAudience();
            }
            //一开始进入房间都是静音状态
            onRoomCallbackMuteMe(true);
            // Every first entry starts muted, whatever state was saved before.
            mRoomData.setMute(true);
            mIvSoundControl.setImageResource(!mRoomData.getMute() ? R.mipmap.mike2_on : R.mipmap.mike2_off);
        }
    }

    @Override
    public void onRoomCallbackMuteMe(boolean mute) {
        LogUtils.iTag(TAG, "静音：" + mute);

        // Mutes or unmutes the local RTC stream first, then announces the new state to others.
        setRtcAudioStream(mute);

        //状态0闭麦  1开麦
        VolumeView.sendChangeVoiceStatus(StringUtils.toInt(SaveData.getInstance().getId()), !mute ? 1 : 0);

        mRoomData.setMute(mute);
    }

    @Override
    public void onRoomCallbackSetVoiceRever(int voiceRever) {
        // The reverb choice is applied to RTC and stored in the "voice" preferences so it can be
        // restored later.
        setRtcLocalVoiceReverbPreset(voiceRever);

        //保存
        SPUtils.getInstance("voice").put("getVoiceRever", voiceRever);
    }

    @Override
    public void onRoomCallbackEnableInEarMonitoring(boolean enable) {
        // The in-ear monitoring choice is applied to RTC and stored under ear_set in the "voice"
        // preferences.
        setRtcEnableInEarMonitoring(enable);

        //保存
        SPUtils.getInstance("voice").put("ear_set", enable);
    }

    @Override
    public void onRoomCallbackSetVolume(int volume) {
        // The log prints voiceVolume, a field of the base activity, and not the volume argument.
        setRtcVolume(volume);
        LogUtils.iTag(TAG, "设置音量", "" + voiceVolume);
    }

    @Override
    public void onRoomCallbackLeaveMic(int wheatLocation) {
        // wheatLocation is a 0-based index into wheat_type; callers pass a seat's 1-based location
        // minus one, so location 3 gives index 2.
        EvenWheatBean evenWheatBean = getRoomInfo().findMe();
        String wheatId = getRoomInfo().getVoice().getWheat_type().get(wheatLocation).getWheat_id();
        if (evenWheatBean != null) {
            LogUtils.iTag(TAG, "下麦onSuccess: ");
            // Stores muteMe in the "voice" preferences so the muted state is recorded once the
            // user leaves the seat.
            SPUtils.getInstance("voice").put("muteMe",true);
            setRtcRoleAudience();
            // The leave message goes out before the server call, so seats update for everyone
            // without waiting for the response.
            sendEvent(LiveRoomEvent.meUpMic(false, wheatId, ""));
            ToastUtils.showShort(getString(R.string.already) + getString(R.string.room_close_mic));

            //下麦状态，请求数据
            requestHttpApiLeaveMic(evenWheatBean.getUser_id(), wheatId);
        }
    }

    @Override
    public void onRoomCallbackApplyMic(String wheatId) {
        //座位ID   0开始
        Api.upMic(roomId, wheatId, new StringCallback() {
            @Override
            public void onSuccess(String responseInfo, Call call, Response response) {
                LogUtils.iTag(TAG, "申请上麦onSuccess: " + responseInfo);
                // A successful apply is broadcast through sendEvent as CustomRequestLinkMsg, so
                // admins can refresh their apply lists.
                AddVoiceWheatBean bean = JSON.parseObject(responseInfo, AddVoiceWheatBean.class);
                if (bean.isOk()) {
                    ToastUtils.showShort(getString(R.string.already) + getString(R.string.room_apply_open_mic));
                    //发出申请上麦成功广播
                    sendEvent(new CustomRequestLinkMsg());
                } else {
                    ToastUtils.showShort(getString(R.string.room_apply_open_mic_error));
                }
            }
        });
    }

    @Override
    public void onRoomCallbackCancelApply() {
        // The server cancels this user's pending request; success is broadcast in
        // requestHttpApiCancelApply.
        requestHttpApiCancelApply();
    }

    @Override
    public void onRoomCallbackSetWheatStatus(int wheatLocation, String type) {
        // wheatLocation is again a 0-based index into wheat_type, which is turned into the
        // server's wheat id.
        requestHttpApiSetWheatStatus(type, roomInfo.getVoice().getWheat_type().get(wheatLocation).getWheat_id());
    }

    @Override
    public void onRoomCallbackManagerOtherMic(boolean isUp, MicManBean.ListBean user, AddVoiceWheatBean wid) {
        // The list bean's location is 1-based text, so "2" becomes index 1 in wheat_type.
        String wheatid = roomInfo.getVoice().getWheat_type().get(Integer.parseInt(user.getLocation()) - 1).getWheat_id();
        UserModel userModel = new UserModel();
        userModel.setId(user.getUser_id());
        userModel.setUser_nickname(user.getUser_nickname());
        userModel.setAvatar(user.getAvatar());
        // Headdress and gift earnings come from the server's response, so the seat shows current
        // values.
        userModel.setHeaddress(wid.getData().getHeaddress());

        // The seated user's data goes out as a managerOtherMic message; isUp decides whether it
        // places or removes the user.
        sendEvent(LiveRoomEvent.managerOtherMic(isUp, wheatid, userModel, wid.getData().getGift_earnings()));
    }

    @Override
    public void onRoomCallbackManagerOtherMic(boolean isUp, String wid, UserModel user, String income) {
        sendEvent(LiveRoomEvent.managerOtherMic(isUp, wid, user, income));
    }

    @Override
    public void onRoomCallbackManagerOtherMic(boolean isUp, MicManBean.ListBean user, String wheatid, String income, String headdress) {
        // Same as the first overload, but the headdress and income are given directly instead of
        // read from a response.
        UserModel userModel = new UserModel();
        userModel.setId(user.getUser_id());
        userModel.setUser_nickname(user.getUser_nickname());
        userModel.setAvatar(user.getAvatar());
        userModel.setHeaddress(headdress);

        sendEvent(LiveRoomEvent.managerOtherMic(isUp, wheatid, userModel, income));
    }

    @Override
    public void onRoomCallbackKickOut(String uid) {
        //请求数据
        requestHttpApiKickOutUser(uid);
    }

    @Override
    public void onRoomCallbackCanSendMessage(boolean canSendMessage, String uid, String nickName) {
        sendEvent(LiveRoomEvent.buildCreateCanSendMessageModel(uid, nickName, canSendMessage));
    }

    @Override
    public void onRoomCallbackSetAdmin(boolean isAdmin, String uid, String nickName) {
        //请求数据
        requestHttpApiSetAdmin(isAdmin, uid, nickName);
    }

    /**
     * 表情弹窗
     */
    private EmojDialog emojDialog;

    @Override
    public void onRoomCallbackSendEmoj(String emoj, String svgaUrl) {
        // Emoji sends are limited to one every 5000 ms. For example, a send at 10000 blocks one at
        // 13000 because the gap is 3000, while one at 15000 passes.
        if (lastSendFaceTime == 0 || System.currentTimeMillis() - lastSendFaceTime >= 5000) {
            lastSendFaceTime = System.currentTimeMillis();
            // The dialog is hidden before the request, so it cannot be tapped again while the send
            // is in flight.
            emojDialog.hide();
            randomEmoji(emoj, svgaUrl);
        } else {
            ToastUtils.showLong(getString(R.string.semd_to_far));
        }
    }

    @Override
    public void onRoomCallbackPlayEffect(int id, String url) {
        //执行rtc音效指令
        setRtcPlayEffect(id, url);
    }

    @Override
    public void onRoomCallbackSendGif(UserModel userModel, String name, String img, String giftId, String price, int nums, String key, String svgaUrl, int giftType) {
        // Wraps the gift details into a custom message; through sendEvent it reaches both the
        // local dispatcher and the group.
        sendEvent(LiveRoomEvent.buildCreateSendGiftCustomMessageModel(userModel, name, img, giftId, price, nums, key, svgaUrl, giftType));
    }

    /**
     * 发送文字
     */
    @Override
    public void onRoomCallbackSendMsg(String msg) {
        // Plain text is dispatched locally as type 0, which adds it to the chat list, then sent to
        // the group.
        CustomMsgText customMsgText = new CustomMsgText();
        customMsgText.setText(msg);
        sendEvent(customMsgText);
    }

    /**
     * 发送At 文字
     */
    @Override
    public void onRoomCallbackSendAtMsg(String content, String atNickname, String atUid) {
        // The @ message carries the target's uid and nickname along with the text, and is handled
        // as type 70.
        CustomAtUserMsg customAtUserMsg = new CustomAtUserMsg();
        customAtUserMsg.setMsg_content(content);
        customAtUserMsg.setAt_uid(atUid);
        customAtUserMsg.setAt_user_nickname(atNickname);
        sendEvent(customAtUserMsg);
    }

    @Override
    public void onRoomCallbackFansNotice(int fansCount) {
        // The fans notice dialog is given the fansCount value through setTime before it is shown.
        new FansNoticeDialog(this).setTime(fansCount).show();
    }

    @Override
    public void onRoomCallbackSetLiveType(int type) {
        requestHttpApiChangeLiveType(type);
    }

    @Override
    public void onRoomCallbackSendPhoto() {
        // Opens the system picker for any image; the result comes back in onActivityResult under
        // REQUEST_CODE_PHOTO.
        PermissionUtils.permission(PermissionConstants.STORAGE).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, REQUEST_CODE_PHOTO);
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {

            }
        }).request();

    }

    @Override
    public void onRoomCallbackChangeEffectList() {
        //特效菜单点击事件
        new EffectDialog(this).show(this);
    }

    @Override
    public void onRoomCallbackOpenRankList(String uid, String anchorId) {
        // The MC or an admin opens the ranking with admin rights; everyone else opens it
        // read-only.
        boolean isAdmin = getRoomInfo().isMC() || getRoomInfo().getUser().getIs_admin_b();
        new UerTrueLoveDialog(getNowContext(), isAdmin, uid, mRoomData.getRoomInfo().getVoice().getId(), anchorId, this).show();
    }

    /**
     * 下麦
     */
    @Override
    protected void onBaseCallbackLeaveMic() {
        // Nothing happens if the room is not loaded, the user holds no seat, or the user is the
        // room owner.
        if (getRoomInfo() == null) return;
        if (getRoomInfo().findMe() == null) {
            return;
        }

        if (getRoomInfo().getVoice().getUser_id().equals(SaveData.getInstance().getId())) {
            return;
        }
        // The server is told about the leave before the group message goes out, and both use the
        // seat id from getMeWid.
        requestHttpApiLeaveMic(getRoomInfo().findMe().getUser_id(), getRoomInfo().getMeWid());
        sendEvent(LiveRoomEvent.meUpMic(false, getRoomInfo().getMeWid(), ""));
    }

    /**
     * 发送消息
     */
    public void sendEvent(final CustomMsg msg) {
        // Local dispatch runs first, so the sender's own screen updates at once, whether or not
        // the IM send later succeeds.
        onNewLiveRoomMsg(msg);
        IMHelp.sendIM(msg, getRoomInfo().getVoice().getGroup_id());
    }

    /**
     * 轮询或主动获取的IM新消息
     */
    public void onNewLiveRoomMsg(CustomMsg msg) {
        LogUtils.iTag(TAG, "onMsg: " + msg.getType());
        // Each type code picks a handler, and the cast assumes the message object matches that
        // code; a mismatch would throw ClassCastException.
        switch (msg.getType()) {

            case 0:
                //文字
                onLiveRoomMsgText((CustomMsgText) msg);
                break;

            case 1:  //礼物消息
                onLiveRoomMsgGift((CustomSendGiftMsg) msg);
                break;
            case 5: //观众加入
                onLiveRoomMsgViewerJoin((CustomJoinRoomMsg) msg);
                break;
            // Type 65 is a forced voice ban; it mutes the target if that target is this user.
            case 65:
                //强制禁言操作
                onLiveRoomMsgForceCloseMic((CustomShutUpVoiceMsg) msg);
                break;
            case 4: //禁言操作
                onLiveRoomMsgForbit((CustomShutUpMsg) msg);
                break;
            case 64: //管理员
                onLiveRoomMsgAdmin((CustomSetAdminMsg) msg);
                break;
            case 63:  //踢出房间
                onLiveRoomMsgKickOutUser((CustomKickUserMsg) msg);
                break;

            // Type 6 is a user leaving the room; requestHttpQuitRoomApi sends it for this user.
            case 6://观众退出
                onLiveRoomMsgQuit(msg);
                break;

            case 47:
                //房间信息更新
                onLiveRoomMsgChangeRoomDetail((CustomUpdateRoomDetail) msg);
                break;
            case 62: //麦位类型修改
                onLiveRoomMsgUpdateWheatState((CustomWheatStatusMsg) msg);
                break;
            case 60://自己下麦
                onLiveRoomMsgSelfStopLink(msg);
                break;
            case 59://自己上麦
                onLiveRoomMsgSelfStartLinkBack(msg);
                break;

            case 61://被迫下麦
                // Type 61 means another user removed this member from a seat, so the member's own
                // id is used.
                onLiveRoomMsgSelfStopLinkBack(msg.getUser().getId(), "onMsg: 被迫下麦", msg.getUser());
                break;

            // Both a cancelled apply and an accepted or rejected apply only refresh the apply list
            // for MC and admins.
            case 55: //取消申请
            case 56://同意或拒绝申请
                onLiveRoomMsgCancelRequestLink();
                break;
            case 57:  //管理主持强制别人上麦回调  用户收到此条消息，代表该用户连麦成功
                onLiveRoomMsgAcceptLinkBack(msg);
                break;

            case 66: //收到表情回调
                onLiveRoomMsgFace((CustomEmojMsg) msg);
                break;
            case 92: //清空贡献值
                //收到清空贡献值信息
                onLiveRoomMsgClearRank((CustomClearRankMsg) msg);
                break;
            case 90://游戏摇奖
                onLiveRoomMsgGameDraw((CustomMsgGameDraw) msg);
                break;

            //直播间开启/关闭魅力值
            case 77: //开启关闭魅力值

                onLiveRoomMsgOpenCloseRoomCharm((CustomMsgCloseOpenRoomCharm) msg);
                break;
            //@ 用户消息
            case 70:
                onLiveRoomMsgAtUserMsg((CustomAtUserMsg) msg);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onLiveRoomJoinIMGroupSuccess() {
        // Once the MC joins the IM group, anyone still on seat location 1 is removed, since that
        // seat belongs to the host.
        if (roomInfo.isMC()) {
            EvenWheatBean evenWheatBean = roomInfo.getLocationUser(1);//麦序冲突
            //自己是主播才是麦序的问题
            if (evenWheatBean != null) {
                Log.i(TAG, "麦序冲突");
                UserModel user = new UserModel();
                user.setId(evenWheatBean.getUser_id());
                // A managerOtherMic message with isUp false tells everyone to clear that user from
                // the seat.
                sendEvent(LiveRoomEvent.managerOtherMic(false, roomInfo.getWidForUid(evenWheatBean.getUser_id()), user, ""));
            }
        }
    }

    @Override
    protected void onLiveRoomExitIMGroupSuccess() {
        // Both flags lead to the same server quit call.
        if (isToSmall){
            requestHttpQuitRoomApi();
        }else {
            requestHttpQuitRoomApi();
        }
    }

    @Override
    protected void onLiveRoomToLeaveMic() {
        // The leave request is sent with the room owner's id, taken from mRoomData.
        requestHttpApiToLeaveMic();
    }

    @Override
    protected void onLiveRoomMsgSelfStopLinkBack() {
        // The three-argument handler removes the seat through user.getUser_id, so the own id is
        // put there.
        UserModel user = new UserModel();
        user.setUser_id(SaveData.getInstance().id);
        onLiveRoomMsgSelfStopLinkBack(SaveData.getInstance().id, "", user);
    }

    //趣味游戏开奖
    private void onLiveRoomMsgGameDraw(CustomMsgGameDraw msg) {
        // A game draw is added to chat only when is_male_screen is 1.
        if (msg.getIs_male_screen() == 1) {
            addIMMsg(msg);
        }
    }

    //at用户消息
    private void onLiveRoomMsgAtUserMsg(CustomAtUserMsg msg) {
        addIMMsg(msg);
    }

    //表情回调
    private void onLiveRoomMsgFace(CustomEmojMsg msg) {
        // Emoji messages are posted to the seat view with the sender's id, so the emoji plays on
        // that sender's seat.
        sendUIEvent(new LiveRoomCenterView.EMOJ(msg.getText(), msg.getSender().getUser_id()));
    }

    //管理主持强制别人上麦回调
    private void onLiveRoomMsgAcceptLinkBack(CustomMsg msg) {
        CustomManagerOtherMic customManagerOtherMic = (CustomManagerOtherMic) msg;
        // The seat location comes from the wheat id in the message; the new seat entry is added to
        // even_wheat with that location.
        int location = roomInfo.getLocationFromWheat_id(customManagerOtherMic.getWheat_id());
        EvenWheatBean bean = new EvenWheatBean(msg.getUser().getUser_id(), msg.getUser().getUser_nickname(),
                msg.getUser().getAvatar(), location, customManagerOtherMic.getGift_earnings(), msg.getUser().getHeadwear_url(), msg.getUser().getHeaddress());
        roomInfo.getEven_wheat().add(bean);
        // The user who was placed on the seat becomes a broadcaster but starts muted, and the icon
        // follows.
        if (msg.getUser().getUser_id().equals(SaveData.getInstance().getId())) {
            setRtcRoleBroadcast();
            onRoomCallbackMuteMe(true);
            mRoomData.setMute(true);
            mIvSoundControl.setImageResource(mRoomData.getMute() ? R.mipmap.mike2_off : R.mipmap.mike2_on);
        }
        // The snapshot is saved so a return from the floating window shows the current seats.
        SaveOldRoomData.getInstance().saveData(roomInfo, mRoomData);

        //通知刷新
        sendUIEvent(Event.INFO);
    }

    //主动上麦回调
    private void onLiveRoomMsgSelfStartLinkBack(CustomMsg msg) {
        CustomUpMic customUpMic = (CustomUpMic) msg;

        // The sender takes the seat; a status message is built from the sender's profile and the
        // seat id.
        EvenWheatBean evenWheatBean = new EvenWheatBean(msg.getSender().getUser_id(), msg.getSender().getUser_nickname(), msg.getSender().getAvatar(), getRoomInfo().getLocationFromWheat_id(customUpMic.getWheat_id()), customUpMic.getGift_earnings(), msg.getSender().getHeadwear_url(), msg.getUser().getHeaddress());
        // Overwrites the headdress just set from msg.getUser with the sender's headdress.
        evenWheatBean.setHeaddress(customUpMic.getSender().getHeaddress());
        roomInfo.getEven_wheat().add(evenWheatBean);
        if (msg.getSender().getUser_id().equals(SaveData.getInstance().getId())) {
            setRtcRoleBroadcast();
            onRoomCallbackMuteMe(true);
            mRoomData.setMute(true);
            mIvSoundControl.setImageResource(mRoomData.getMute() ? R.mipmap.mike2_off : R.mipmap.mike2_on);

        }
        SaveOldRoomData.getInstance().saveData(roomInfo, mRoomData);

        sendUIEvent(Event.INFO);
    }

    //主动下麦回调
    private void onLiveRoomMsgSelfStopLinkBack(String uid, String log, UserModel user) {
        // Only the user leaving the seat drops to audience and is muted; everyone else just
        // removes that seat.
        if (uid.equals(SaveData.getInstance().getId())) {
            setRtcRoleAudience();
            onRoomCallbackMuteMe(true);
            mRoomData.setMute(true);
            mIvSoundControl.setImageResource(mRoomData.getMute() ? R.mipmap.mike2_off : R.mipmap.mike2_on);
        }
        // The seat is removed by user.getUser_id, not by the uid argument, so callers must fill
        // that field.
        roomInfo.delEvenWheatBeanForUID(user.getUser_id());
        SaveOldRoomData.getInstance().saveData(roomInfo, mRoomData);
        sendUIEvent(Event.INFO);
    }

    //更新房间设置
    private void onLiveRoomMsgChangeRoomDetail(CustomUpdateRoomDetail msg) {

        // Header avatar, title and background come from the message directly, with no extra
        // request.
        mViewHeader.setHeader(msg.getVoice_avatar(), msg.getVoice_title());
        Glide.with(this).load(msg.getVoice_bg()).into(mIvRoomBg);
    }

    //有用户取消申请
    private void onLiveRoomMsgCancelRequestLink() {
        //通知刷新
        if (getRoomInfo().isMC() || getRoomInfo().getUser().getIs_admin_b()) {
            // Only the MC and admins refresh the apply list, because only they can see it.
            sendUIEvent(Event.APPLY);
        }
    }

    //普通文字发送
    private void onLiveRoomMsgText(CustomMsgText msg) {
        // Text messages are only stored in the chat list and trigger a chat refresh.
        addIMMsg(msg);
    }

    //用户被强制禁言
    private void onLiveRoomMsgForceCloseMic(CustomShutUpVoiceMsg msg) {
        if (roomInfo.isMe(msg.getUser().getUser_id())) {
            // The ban flag is stored as text, so a value of 1 becomes "1".
            roomInfo.getUser().setIs_ban_voice(String.valueOf(msg.getIs_ban_voice()));
            //关麦
            onRoomCallbackMuteMe(true);
        }
    }

    /**
     * 修改用户禁言禁麦等权限
     */
    private void onLiveRoomMsgForbit(CustomShutUpMsg msg) {
        LogUtils.iTag("TAG_ROOM_IM_CALLBACK", "禁言消息：" + msg);
        // Only this user's own record gets the new chat-ban flag; the system line is shown to
        // everyone.
        if (getRoomInfo().isMe(msg.getUser().getUser_id())) {
            getRoomInfo().getUser().setIs_kick_out(String.valueOf(msg.getIs_kick_out()));
        }



        // The system line appears only when banning (value 1) and only if the target's nickname is
        // known.
        if (msg.getIs_kick_out() == 1 && msg.getUser() != null && !TextUtils.isEmpty(msg.getUser().getUser_nickname())) {
            String uName = msg.getUser().getUser_nickname();
            this.addIMMsg(LiveRoomEvent.buildSystemMessage(uName + "被管理员禁言"));
        }
    }

    /**
     * 管理员操作
     */
    private void onLiveRoomMsgAdmin(CustomSetAdminMsg msg) {
        // Room info is re-fetched first for any admin message, even one later ignored.
        requestHttpNotifyRoomInfo();
        // Admin changes are applied only when the sender is the room creator; others are dropped
        // after the refresh.
        if (msg.getSender() == null || msg.getSender().getUser_id() == null
                || !msg.getSender().getUser_id().equals(getCreaterId())) {
            return;
        }
        if (msg.getIs_admin() == 1) {
            if (getRoomInfo().isMe(msg.getUser().getUser_id())) {
                ToastUtils.showShort(getString(R.string.you_have_been_become_admin));
                getRoomInfo().getUser().setIs_admin("1");
                // The admin flag is also written to the saved user profile, so it outlasts this
                // room.
                UserModel userModel = SaveData.getInstance().getUserInfo();
                userModel.setIs_admin("1");
                SaveData.refreshUserConfig(userModel);
                sendUIEvent(Event.NOTIFY);
            }
            if (msg.getUser() != null && !TextUtils.isEmpty(msg.getUser().getUser_nickname())) {
                String uName = msg.getUser().getUser_nickname();
                this.addIMMsg(LiveRoomEvent.buildSystemMessage(uName + "成为管理员"));
            }
        } else if (msg.getIs_admin() == 0) {
            // On removal, the flag is reset to "0" in both the room record and the saved profile.
            if (getRoomInfo().isMe(msg.getUser().getUser_id())) {
                ToastUtils.showShort(getString(R.string.you_have_not_been_become_admin));
                getRoomInfo().getUser().setIs_admin("0");
                UserModel userModel = SaveData.getInstance().getUserInfo();
                userModel.setIs_admin("0");
                SaveData.refreshUserConfig(userModel);
                sendUIEvent(Event.NOTIFY);
            }
        }
    }

    /**
     * 踢出房间
     */
    private void onLiveRoomMsgKickOutUser(CustomKickUserMsg msg) {
        // If this user was kicked, Event.ERR is posted, which finishes the activity, and the room
        // is also closed.
        if (getRoomInfo().isMe(msg.getUser().getUser_id())) {
            sendUIEvent(Event.ERR);
            ToastUtils.showShort(getString(R.string.you_have_been_kicked_out_of_room));
            closeRoom();
        } else {
            // Anyone else kicked is removed from the seats and the snapshot is saved.
            getRoomInfo().delEvenWheatBeanForUID(msg.getUser().getUser_id());
            SaveOldRoomData.getInstance().saveData(getRoomInfo(), mRoomData);
            sendUIEvent(Event.NOTIFY);
        }
    }

    /**
     * 清空魅力值
     */
    private void onLiveRoomMsgClearRank(CustomClearRankMsg msg) {
        // to_user_id is a comma-separated id list; "12,34" clears the charm total on two seats. An
        // empty value does nothing.
        String touids = msg.getTo_user_id();
        if (TextUtils.isEmpty(touids)) {
            return;
        }
        String[] uidsString = touids.split(",");
        for (String uid : uidsString) {
            mViewRoomCenter.clearTotalTicket(uid);
        }
    }

    /**
     * 开启关闭魅力值
     */
    private void onLiveRoomMsgOpenCloseRoomCharm(CustomMsgCloseOpenRoomCharm msg) {
        // Turning the charm display on or off clears every seat's total.
        mViewRoomCenter.clearAllTotalTicket();
    }

    /**
     * 更改麦位类型
     */
    private void onLiveRoomMsgUpdateWheatState(CustomWheatStatusMsg msg) {
        // The seat is found by wheat id and its type changed; getWheatBeanForWID is assumed to
        // find it.
        getRoomInfo().getWheatBeanForWID(msg.getWheat_id()).setType(msg.getWheat_type());
        sendUIEvent(Event.INFO);
    }

    /**
     * 主动下麦
     */
    private void onLiveRoomMsgSelfStopLink(CustomMsg msg) {
        // Messages from the room owner are ignored here; the owner's seat is handled elsewhere.
        if (roomInfo != null && !roomInfo.getVoice().getUser_id().equals(msg.getSender().getUser_id())) {
            onLiveRoomMsgSelfStopLinkBack(msg.getSender().getUser_id(), "onMsg: 主动下麦", msg.getSender());
        }
    }

    /**
     * 退出房间
     */
    private void onLiveRoomMsgQuit(CustomMsg msg) {
        // The online count drops for every quit message.
        mViewHeader.changeUserNum(false);
        // If the owner left, seat 0 is marked not in room and the host-left state is shown.
        if (msg.getSender().getUser_id().equals(mRoomData.getRoomInfo().getVoice().getUser_id())) { //主播离开
            List<WheatTypeBean> wheat_types = mRoomData.getRoomInfo().getVoice().getWheat_type();
            if (wheat_types.size() > 0) {
                // The size check keeps this from failing on an empty seat list.
                wheat_types.get(0).getEvenWheatBean().setIs_room(0);
            }
            LogUtils.dTag(TAG, "anchor_leave", "3");
            mViewRoomCenter.setHostLeave(true);
        }
    }

    /**
     * 礼物消息
     */
    private void onLiveRoomMsgGift(CustomSendGiftMsg msg) {
        LogUtils.dTag("TAG_ROOM_IM_CALLBACK", "礼物消息：[收益]" + msg.getTotal_ticket());
        // Posting the gift on EventBus reaches onEventLiveRoomEvent, which plays the gift
        // animation.
        sendUIEvent(msg);
        //插入消息列表
        addIMMsg(msg);
        // 收益-礼物请求后台正确的数据刷新显示界面
        mViewRoomCenter.notifyTotalTicket(msg.getTo_user_id(), msg.getTotal_ticket(), msg.getRoom_divide_info());
    }

    /**
     * 观众加入房间
     */
    private void onLiveRoomMsgViewerJoin(CustomJoinRoomMsg msg) {
        // Posting the join message on EventBus lets other subscribers react; onEventLiveRoomEvent
        // ignores this type.
        sendUIEvent(msg);
        // Users with a car get a car entry line and svga instead of the plain join line.
        if(!TextUtils.isEmpty(msg.getSender().getCar_name())){//是否购买座驾
            CustomJoinRoomMsg carJoinMsg = new CustomJoinRoomMsg();
            carJoinMsg.setType(5);
            carJoinMsg.setSender(msg.getSender());
            // Car type "1" is a static car: its svga plays without a name key or caption.
            if("1".equals(msg.getSender().getCar_type())){ //静态
                carJoinMsg.setText(msg.getSender().getUser_nickname()+getString(R.string.ride)+msg.getSender().getCar_name()+getString(R.string.drive_to));
                toSendSvga(msg.getSender().getCar_svga(),"","");
            }else{
                // Any other car type puts the car name before the nickname and passes a key and
                // caption, so the animation shows the name.
                carJoinMsg.setText(msg.getSender().getCar_name()+msg.getSender().getUser_nickname()+getString(R.string.drive_to));
                toSendSvga(msg.getSender().getCar_svga(),msg.getSender().getImg_key(),msg.getSender().getCar_name()+msg.getSender().getUser_nickname()+getString(R.string.drive_to)); //NewGift
            }
            addIMMsg(carJoinMsg);
        }else{
            //加入提示
            msg.setText(getString(R.string.join_room));
            addIMMsg(msg);
        }
        // An entry effect is queued in the join animation view, separate from the car svga.
        if (!TextUtils.isEmpty(msg.getSender().getEntry_effects())) { //入场特效
            mViewJoinRoomAnim.addItem(msg.getSender());
        }

        // If the owner rejoins, seat 0 is marked in room again and the host-left state is cleared.
        if (mRoomData.getRoomInfo() != null && msg.getSender().getUser_id() != null) {
            if (msg.getSender().getUser_id().equals(mRoomData.getRoomInfo().getVoice().getUser_id())) { //主播进入
                List<WheatTypeBean> wheat_types = mRoomData.getRoomInfo().getVoice().getWheat_type();
                if (wheat_types.size() > 0) {
                    wheat_types.get(0).getEvenWheatBean().setIs_room(1);
                }
                mViewRoomCenter.setHostLeave(false);
            }
        }
    }

    /**
     * Builds a gift message only to carry an svga into the svga queue; it is never sent over IM.
     */
    private void toSendSvga(String svgaName,String name,String text) {
        CustomSendGiftMsg customSendGiftMsg = new CustomSendGiftMsg();
        customSendGiftMsg.setSvga(svgaName);
        if(!TextUtils.isEmpty(text)){
            customSendGiftMsg.setText(text);
        }

        /** 更新成新动画 **/
        if (!TextUtils.isEmpty(name)) {
            // Uses the key field to hold the caption key for the new-style animation.
            customSendGiftMsg.setKey(name);  //第二个参数存名字
        }
        addSvgAMsg(customSendGiftMsg);
    }



    /**
     * Stores the message when mRoomData exists, then always posts NOTIFY_MSG so the list redraws.
     */
    private void addIMMsg(CustomMsg customMsg) {
        if (mRoomData != null) {
            mRoomData.addIMMsg(customMsg);
        }
        sendUIEvent(Event.NOTIFY_MSG);
    }

    public void addSvgAMsg(CustomSendGiftMsg message) {
        // Messages with no svga are skipped, so the svga view only gets playable items.
        if (!TextUtils.isEmpty(message.getSvga())) {
            mViewSvga.addSvgaGiftMsg(message);
        }
    }

    /**
     * Events go to EventBus; handlers here run on the main thread because of ThreadMode.MAIN.
     */
    private void sendUIEvent(Object obj) {
        Log.i(TAG, "sendUIEvent: " + obj);
        EventBus.getDefault().post(obj);
    }


    /**
     * 发送消息改变房间类型
     */
    private void sendRoomTypeChangeMsg(int type) {
        CustomMsgChangeRoomType customMsgChangeRoomType = new CustomMsgChangeRoomType();
        customMsgChangeRoomType.setRoom_type(type);
        // Sent straight through the IM object, not through sendEvent, so the sender's own
        // dispatcher does not see it.
        getLiveIM().sendGroupMsg(customMsgChangeRoomType, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                ToastUtils.showShort("send_message_error s:" + s);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                LogUtils.d("发送消息成功 msg type:" + customMsgChangeRoomType.getType());
            }
        });

    }

    /**
     * 表情广播
     */
    private void randomEmoji(String emoj, String svga) {
        // Only seated users may send emoji; others get a toast and no request is made.
        if (getRoomInfo().findMe() == null) {
            ToastUtils.showLong(getString(R.string.send_emojy_tip));
        } else {
            requestHttpApiRandomEmoji(emoj, svga);
        }
    }

    /**
     * 点击座位
     */
    @Override
    public void onClickWheat(EvenWheatBean wheat_bean) {
        // Tapping a seat opens the action menu built in doUserClickSelectAction.
        doUserClickSelectAction(wheat_bean);
    }

    @Override
    public void onClickRank(String uid) {
    }

    /**
     * 踢出房间（座位上的人）
     */
    private void removeWheat(EvenWheatBean evenWheatBean) {
        // Finds the seat id for the user; if none is found, the user is no longer seated and
        // nothing happens.
        String wid = getRoomInfo().getWidForUid(evenWheatBean.getUser_id());
        if (wid == null) {
            return;
        }
        // The same id is passed as both seat arguments; the second is used in the broadcast.
        requestHttpApiAgreeMic(evenWheatBean.getUser_id(), wid, wid);
    }


    @Override
    public void onRoomShowLiveRankListDialog() {
        //打开贡献榜
        new LiveRankListDialogFragment().show(getSupportFragmentManager(), "rankListDialogFragment");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetRoomAdminEvent(final SetRoomAdminEvent event) { //设置或者取消管理员
        // Room info is always re-fetched; the toast and NOTIFY are shown only to the affected
        // user.
        requestHttpNotifyRoomInfo();
        if (event.getIs_admin() == 1) {
            if (getRoomInfo().isMe(event.getUser_id())) {
                ToastUtils.showShort(getString(R.string.you_have_been_become_admin));
                sendUIEvent(Event.NOTIFY);
            }
        } else if (event.getIs_admin() == 0) {
            if (getRoomInfo().isMe(event.getUser_id())) {
                ToastUtils.showShort(getString(R.string.you_have_not_been_become_admin));
                sendUIEvent(Event.NOTIFY);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShutUpDeleteEvent(JinyanDeleteEvent event) {
        // A removed chat ban changes the user's flags, so room info is fetched again.
        requestHttpNotifyRoomInfo();
    }

    /**
     * 关注
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowRoomEvent event) {
        // A follow value of 0 means not followed, so the follow button stays visible.
        if (event.getFollow() == 0) {
            mViewHeader.header_follow.setVisibility(View.VISIBLE);
        } else {
            mViewHeader.header_follow.setVisibility(View.GONE);
        }
    }

    /**
     * 直播间发礼物
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSendGiftEvent(SendGiftEvent event) {
        // Opens the gift panel aimed at the room owner, as the bottom-bar gift button does.
        new GiftRoomBlackView(getNowContext(),getRoomInfo().getVoice().getUser_id(),getRoomInfo().getVoice().getUser_id()).show(getSupportFragmentManager(), "gif");
    }


    /**
     * 改变麦位的语音状态,主持是直播流
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChangeVoiceStatus(CuckooLiveRoomChangeVoiceStatusEvent event) {
        LogUtils.iTag(TAG, "onChangeVoiceStatus" + event.getUid() + "==" + event.getStatus());
        // Every seat whose user id, as a number, equals the event uid gets the new voice status.
        List<EvenWheatBean> evenWheatList = roomInfo.getEven_wheat();
        for (EvenWheatBean evenWheatBean : evenWheatList) {
            if (event.getUid() == StringUtils.toInt(evenWheatBean.getUser_id())) {
                evenWheatBean.setVoice_status(event.getStatus());

                //修改麦
                if (StringUtils.toInt(SaveData.getInstance().getId()) == event.getUid()) {
                    // Own mute is updated when the status is 0 or when currently muted. Status 0
                    // sets muted; status 1 while muted sets unmuted; status 1 while unmuted
                    // changes nothing.
                    if (event.getStatus() == 0 || mRoomData.getMute()) {
                        mRoomData.setMute(event.getStatus() == 0 ? true : false);
                        mIvSoundControl.setImageResource(mRoomData.getMute() ? R.mipmap.mike2_off : R.mipmap.mike2_on);
                    }
                }
                if (mViewRoomCenter != null) {
                    // The speaking svga and that single seat are redrawn.
                    mViewRoomCenter.toRefreshSvga(event.getUid() + "");
                    mViewRoomCenter.notifyForMic(mRoomData, evenWheatBean.getLocation());
                }
            }
        }
    }

    /**
     * IM消息接收回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomTimNewMessage(EImOnNewMessages eImOnNewMessages) {
        LogUtils.iTag("TAG_ROOM_IM_CALLBACK", "房间新消息: type = " + eImOnNewMessages.msg.getCustomMsgType());

        String messagePeer = eImOnNewMessages.msg.getConversationPeer();
        // Messages from another room's group are dropped, and that group is left. The app-wide
        // group from ConfigModel is still allowed through.
        if (getRoomInfo() != null && !TextUtils.isEmpty(getRoomInfo().getVoice().getGroup_id()) && !getRoomInfo().getVoice().getGroup_id().equals(messagePeer) && !messagePeer.equals(ConfigModel.getInitData().getGroup_id())) {//不是当前房间的消息丢弃
            IMUtils.quitGroup(messagePeer, null);
            LogUtils.iTag(TAG, "nowRoom group Id:" + getRoomInfo().getVoice().getGroup_id());
            LogUtils.iTag(TAG, "quitGroup other room:" + messagePeer);
            return;
        }
        // Marks whether the message was read back locally; onEventLiveRoomEvent uses this to skip
        // replayed gift animations.
        CustomMsg customMsg = eImOnNewMessages.msg.getCustomMsg();
        customMsg.setReadLocal(eImOnNewMessages.isReadLocal);
        onNewLiveRoomMsg(customMsg);
    }

    /**
     * LiveRoomMessageEvent 消息
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLiveRoomEvent(CustomMsg msg) {
        // Only gift messages (type 1) are handled; other CustomMsg subtypes posted on EventBus
        // pass through.
        if (msg.getType() == 1) {//礼物
            CustomSendGiftMsg sendGft = (CustomSendGiftMsg) msg;
            // Gifts read from local storage skip the rank refresh and animations, so old gifts do
            // not play again.
            if (!sendGft.isReadLocal()) {
                mViewRoomCenter.setUserRank(roomId);

                addSvgAMsg(sendGft);

                // 新款礼物动画
                GiftAnimationModel giftModel = GiftUtils.getGiftModel(sendGft);
                // The new-style gift animation is built from the same message and queued.
                mGiftItemView.addGift(giftModel);//礼物动画
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        LogUtils.iTag(TAG, "onEvent: " + event.name());
        // INFO redraws the whole room, APPLY refreshes the manager entry, ERR closes the screen,
        // and NOTIFY_MSG updates the chat list.
        switch (event) {
            case INFO:
                refreshRoomInfo(); //房间信息
                break;
            case APPLY:
                refreshAdmin(); //设置管理
                break;

            case ERR:
                finish();
                break;
            case NOTIFY_MSG:   //消息列表刷新
                mViewLiveMsg.notifyMsg(mRoomData, this);
                // When the list follows the bottom, the counter resets. Otherwise each message
                // raises it: three messages while scrolled up show 3 followed by the new-message
                // text.
                if (mViewLiveMsg.auto) {
                    mMsgCount = 0;
                } else {
                    mMsgCount++;
                    ms_size.setText(mMsgCount + getString(R.string.new_message));
                }
                break;
        }
    }

    /**
     * 计算主播时长
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveHostTimerEvent event) {
        // Only the MC's header shows the host timer.
        if (getRoomInfo() != null && getRoomInfo().isMC()) {
            mViewHeader.getTime(event.getTime());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCloseRoomThread(EventCloseRoom event) {
        LogUtils.iTag("TAG_JOIN_VOICE_ROOM_TAG", "收到关闭当前房间的事件通知");
        // A close-room event finishes this screen without the quit call that closing through the
        // header makes.
        finish();
    }

    /**
     * 观众加入
     */
    @Override
    public void onMsgViewerJoin(CustomJoinRoomMsg message) {
        // The car svga is queued when a car url is present.
        if (!TextUtils.isEmpty(message.getSender().getCar_svga_url())) {
            mViewSvga.addSvgaGiftMsg(message);
        }

        // The count goes up for other users only; this user was already counted.
        if (!message.getSender().getUser_id().equals(SaveData.getInstance().getId())) {
            mViewHeader.changeUserNum(true);
        }
    }

    /**
     * 观众离开房间
     */
    @Override
    public void onMsgViewerLeave(CustomUserLeaveRoomMsg msg) {
        // Only other users leaving lower the count.
        if (!msg.getSender().getUser_id().equals(SaveData.getInstance().getId())) {
            mViewHeader.changeUserNum(false);
        }
    }


    /**
     * 房间类型切换
     *
     * @param msg
     */
    @Override
    public void onMsgLiveChangeRoomType(CustomMsgChangeRoomType msg) {
        if (getRoomInfo() != null) {
            // The seat view and the room record both take the new type.
            mViewRoomCenter.setRomType(msg.getRoom_type());
            getRoomInfo().getVoice().setType(msg.getRoom_type());

            // Type 1 is normal mode. Anyone except the creator who is on a seat is moved off,
            // using the seat's location minus one as the index.
            if (msg.getRoom_type() == 1 && !SaveData.getInstance().getId().equals(getCreaterId())) { //1 普通模式 2 自由连麦  进入普通模式，下麦
                EvenWheatBean evenWheatBean = LiveInformation.getInstance().getRoomInfo().findMe();
                if (evenWheatBean != null) {
                    onRoomCallbackLeaveMic(evenWheatBean.getLocation()-1);
                }
            }

            // The manager entry and the up-mic and mute buttons are recomputed for the new type.
            refreshAdmin();

            setUpSetBtn(getRoomInfo().getVoice().getType());
        }
    }

    @Override
    public void onMsgToushi(CustomToushiMsg msg) {
    }

    //主播离开
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreatorLeaveEvent(CreaterLeaveEvent message) {
    }

    //主播离开，退出房间
    @Override
    public void onMsgLiveCreaterLeave(CustomMsgCreaterLeaveRoom msg) {
        // After the base handling, the room is left when the creator leaves.
        super.onMsgLiveCreaterLeave(msg);
        quiteRoom();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEUpdateShopMessages(EUpdateShopMessages event) {
        // A shop update can change the user's items, so room info is fetched again.
        requestHttpNotifyRoomInfo();
    }

    //用户离开
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLeaveEvent(UserLeaveEvent event) {
        // The leaving user's seat is removed, the snapshot saved, and a full redraw requested.
        getRoomInfo().delEvenWheatBeanForUID(event.getUid());
        SaveOldRoomData.getInstance().saveData(getRoomInfo(), mRoomData);
        sendUIEvent(Event.INFO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful image pick is handled; a cancelled pick returns no data.
        if (requestCode == REQUEST_CODE_PHOTO) { //关于本地消息的发送
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                // The size array holds width then height.
                int[] imgSize = ImageUtil.getImageSize(uri);
                String path = FileUtil.getPathFromUri(uri);
                final CustomMsgImage customMsgImage = new CustomMsgImage();
                customMsgImage.setPath(path);
                customMsgImage.setWidth(imgSize[0]);
                customMsgImage.setHeight(imgSize[1]);
                TIMMessage timMessage = customMsgImage.parseToTIMMessage();
                MsgModel msgModel = new TIMMsgModel(timMessage);
                LogUtils.d("CustomMsgImage  path：" + path);
                // The image goes straight to the group IM, not through sendEvent, so it is not
                // added locally here.
                getLiveIM().sendGroupMsg(msgModel.getCustomMsg(), new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        ToastUtils.showShort("send_message_error s:" + desc);
                    }

                    @Override
                    public void onSuccess(TIMMessage message) {
                        LogUtils.d("发送消息成功 msg type:" + customMsgImage.getType());
                    }
                });
            }
        }
    }

    /**
     * 是否切到小窗口
     */
    private boolean isToSmall;

    @Override
    public void onBackPressed() {
        // Once the room is loaded, back shrinks it to a floating window and marks isToSmall so
        // onDestroy keeps the IM group.
        if (mViewLoading.getVisibility() == View.GONE) { //加载完成
            isToSmall = true;
            initSmallFloatWindows(); //显示小窗口
        } else {
            // During loading, back stops the animation and closes the screen.
            animationDrawable.stop();
            finish(); //关闭房间
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // VIP status is fetched again on each resume so the saved user data stays current.
        requestHttpApiGetUserIsVip();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getRoomInfo() != null && getRoomInfo().getVoice() != null) {
            // The IM group is left only when the screen really closes, not when it shrinks to the
            // floating window.
            if (!isToSmall) { //小窗口进入不关闭
                IMUtils.quitGroup(getRoomInfo().getVoice().getGroup_id(), null);
                LogUtils.iTag(TAG, "退出群组");
            }
        }
        if (musicPlayListDialog != null) {
            musicPlayListDialog.unRegister();
            musicPlayListDialog.hide();
            musicPlayListDialog = null;
        }
        if (mViewSvga != null) {
            mViewSvga.stopSvgaHandel();
        }
        if (mGiftItemView != null) {
            mGiftItemView.stopHandel(); //NewGift
        }
        mViewJoinRoomAnim.stop();
        // The receiver is registered only for non-MC users in requestHttpGetRoomInfo, so
        // unregistering may throw; the error is ignored.
        try {
            unregisterReceiver(mNetworkChangeReceiver);
        } catch (Exception e) {

        }
        mViewHeader.destory();
        mViewRoomCenter.onDestory();
        // Cancels pending OkGo requests tagged "sendGift".
        OkGo.getInstance().cancelTag("sendGift");
        // Clears the LiveInformation singleton's room state.
        LiveInformation.getInstance().exitRoom();
    }

    @Override
    public void onRoomCallbackUpMic(boolean isUp, int wheatLocation) {
        // Nothing happens before room info has loaded.
        if (roomInfo == null) {
            return;
        }
        EvenWheatBean evenWheatBean = roomInfo.findMe();
        String wheatId = roomInfo.getVoice().getWheat_type().get(wheatLocation).getWheat_id();
        // With isUp false and a seat held, the user is muted and moved to audience first, then the
        // leave is broadcast and sent to the server.
        if (!isUp && evenWheatBean != null) {
            LogUtils.iTag(TAG, "上麦：当前在麦位" + wheatLocation + "先下麦");
            //下麦的时候先闭麦
            mRoomData.setMute(true);
            setRtcRoleAudience();
            sendEvent(LiveRoomEvent.meUpMic(false, wheatId, ""));
            requestHttpApiLeaveMic(evenWheatBean.getUser_id(), wheatId);
        } else {
            LogUtils.iTag(TAG, "上麦：当前不在麦位" + wheatLocation + "直接请求上麦");
            // In any other case an up-mic request is made, with the room owner's id as the room
            // argument.
            requestHttpApiUpMic(roomInfo.getVoice().getUser_id(), wheatId);
        }
    }

    @Override
    public void onRoomCallbackClearTicket(String uid) {
        //清空魅力值推送
        sendEvent(LiveRoomEvent.clearRankMsg(uid));
    }

    private void doUserClickSelectAction(final EvenWheatBean evenWheatBean) {
        // Builds a list of labels paired with action codes; a tap index picks the code from the
        // same list, so both stay aligned.
        final List<LiveUserSetModel> selectList = new ArrayList<>();
        selectList.add(new LiveUserSetModel(getString(R.string.room_user_info), 1));
        // For other users the menu offers gift, admin options for the creator, and mic control for
        // the creator or admins.
        if (!SaveData.getInstance().getId().equals(evenWheatBean.getUser_id())) {
            selectList.add(new LiveUserSetModel(getString(R.string.room_send_gift), 2));

            // Only the creator can add or remove admins, with 3 to add and 4 to remove.
            if (SaveData.getInstance().getId().equals(getCreaterId())) { //群主才显示
                if (evenWheatBean.getIs_admin()) {
                    selectList.add(new LiveUserSetModel(getString(R.string.room_cancel_become_manger), 4));
                } else {
                    selectList.add(new LiveUserSetModel(getString(R.string.room_become_manger), 3));
                }
            }
            // The creator or a seated admin can lift or set the voice ban (5 or 6) and force the
            // user off the seat (7).
            if (SaveData.getInstance().getId().equals(getCreaterId()) || (LiveInformation.getInstance().getRoomInfo().findMe() != null && LiveInformation.getInstance().getRoomInfo().findMe().getIs_admin())) { //群主或者管理
                // Is_ban_voice "1" means banned, so 5 (lift the ban) is offered; otherwise 6.
                if ("1".equals(evenWheatBean.getIs_ban_voice())) {//被禁言
                    selectList.add(new LiveUserSetModel(getString(R.string.room_open_mic_n), 5));
                } else {
                    selectList.add(new LiveUserSetModel(getString(R.string.room_out_mic_n), 6));
                }


                // The creator tapping a plain user gets info(1), gift(2), admin(3), ban(6) and
                // remove(7); tap index 2 runs action 3.
                selectList.add(new LiveUserSetModel(getString(R.string.room_close_mic), 7));
            }

        } else {
            // Tapping one's own seat gives the creator only info; a seated member also gets mic
            // options.
            if (!SaveData.getInstance().getId().equals(getCreaterId())) { //主持没有操作
                if (getRoomInfo().isOnMic(SaveData.getInstance().getId())) { //在麦位上

                    // Voice status 1 means the mic is open, so close(6) is offered; otherwise
                    // open(5).
                    if (evenWheatBean.getVoice_status() == 1) {//正在说话
                        selectList.add(new LiveUserSetModel(getString(R.string.room_close_mic_n), 6));
                    } else {
                        selectList.add(new LiveUserSetModel(getString(R.string.room_open_mic_n), 5));
                    }

                    // Action 8 lets the member leave their own seat.
                    selectList.add(new LiveUserSetModel(getString(R.string.room_close_mic), 8));

                }
            }
        }


        List<String> list = new ArrayList<>();
        for (LiveUserSetModel model : selectList) {
            list.add(model.getTitle());
        }
        // The labels become a String array in the same order for the bottom menu.
        String[] strings = list.toArray(new String[list.size()]);
        Common.showBottomMenuListDialog(getNowContext(), strings, false, 0, new MenuDialogClick() {
            @Override
            public void OnMenuItemClick(DialogInterface di, int position) {
                // The tap position indexes selectList, which holds the action code.
                LiveUserSetModel userSetModel = selectList.get(position);
                switch (userSetModel.getAction()) {
                    case 1:
                        //查看用户资料
                        new RoomUserInfoDialog(LiveRoomActivity.this).show(evenWheatBean.getUser_id(), LiveRoomActivity.this);
                        break;
                    case 2:
                        //赠送礼物
                        mGiftDialogFragment = new GiftRoomBlackView(getNowContext(),getRoomInfo().getVoice().getUser_id(),evenWheatBean.getUser_id());
                        mGiftDialogFragment.show(getSupportFragmentManager(), "gif");
                        break;
                    case 3:
                        //设成管理员
                        ConfirmDialog dialog = new ConfirmDialog(getNowContext());
                        dialog.setTitle(getString(R.string.set_mange)).setContent(getString(R.string.confim_set) + evenWheatBean.getUser_nickname() + getString(R.string.set_mange_tip)).setLeftButton(getString(R.string.no)).setLiveRoomType().setRightButton(getString(R.string.yes)).setCallback(new ConfirmDialog.ConfirmDialogCallback() {
                            @Override
                            public void onClickRight() {
                                onRoomCallbackSetAdmin(true, evenWheatBean.getUser_id(), evenWheatBean.getUser_nickname());
                            }

                            @Override
                            public void onClickLeft() {

                            }
                        });
                        dialog.show();
                        break;

                    case 4:
                        //取消管理员
                        ConfirmDialog dialog2 = new ConfirmDialog(getNowContext());
                        dialog2.setTitle(getString(R.string.cancel_mange)).setContent(getString(R.string.confim_cancel) + evenWheatBean.getUser_nickname() + getString(R.string.cancel_mange_id)).setLeftButton(getString(R.string.no)).setLiveRoomType().setRightButton(getString(R.string.yes)).setCallback(new ConfirmDialog.ConfirmDialogCallback() {
                            @Override
                            public void onClickRight() {
                                onRoomCallbackSetAdmin(false, evenWheatBean.getUser_id(), evenWheatBean.getUser_nickname());
                            }

                            @Override
                            public void onClickLeft() {

                            }
                        });
                        dialog2.show();
                        break;

                    // For one's own seat, 5 and 6 just toggle mute through the server ban check.
                    case 5:
                        //解除禁言

                        if (evenWheatBean.getUser_id().equals(SaveData.getInstance().getId())) {
                            //自己
                            clickSoundControl();
                        } else {
                            // For others, true lifts the voice ban and false sets it.
                            requestHttpApiSetUserMic(true, evenWheatBean);
                        }
                        break;
                    case 6:
                        //禁言
                        if (evenWheatBean.getUser_id().equals(SaveData.getInstance().getId())) {
                            //自己
                            clickSoundControl();
                        } else {
                            requestHttpApiSetUserMic(false, evenWheatBean);
                        }
                        break;

                    case 7:
                        //抱下麦
                        new ConfirmDialog(getNowContext()).setTitle(getString(R.string.room_close_mic)).setContent(getString(R.string.go_out_for_seat)).setLeftButton(getString(R.string.no)).setLiveRoomType().setRightButton(getString(R.string.yes)).setCallback(new ConfirmDialog.ConfirmDialogCallback() {
                            @Override
                            public void onClickRight() {
                                //请求抱下麦
                                removeWheat(evenWheatBean);

                            }

                            @Override
                            public void onClickLeft() {

                            }
                        }).show();

                        break;

                    // The member's seat location is 1-based, so one is taken away to index
                    // wheat_type.
                    case 8:
                        //自己下麦
                        EvenWheatBean me = LiveInformation.getInstance().getRoomInfo().findMe();
                        if (me != null) {
                            onRoomCallbackLeaveMic(me.getLocation()-1);
                        }
                        break;

                    default:
                        break;
                }

            }
        }).build().show();
    }

    //设置音量
    @Override
    public void onDialogVoiceClickListener() {
        // voiceVolume comes from the base activity.
        new VolumSetDialog(this, voiceVolume).show(this);
    }

    //直播间调音
    @Override
    public void onDialogTuningClickListener() {
        new TuningDialog(this).show(mRoomData, this);
    }

    //直播间公告
    @Override
    public void onDialogBoolatnClickListener() {
        // Appending an empty string turns a null announcement into the text "null" rather than
        // failing.
        new LiveRoomBoolatnDialog(getNowContext(), mRoomData.getRoomInfo().getVoice().getAnnouncement() + "").show();
    }

    //举报
    @Override
    public void onDialogReportClickListener() {
        if (mRoomData != null) {
            Intent intent = new Intent(getNowContext(), ReportActivity.class);
            // The report screen gets the room owner's id.
            intent.putExtra("REPORT_USER_ID", mRoomData.getRoomInfo().getVoice().getUser_id());
            startActivity(intent);
        }
    }

    //分享
    @Override
    public void onDialogShareClickListener() {
        if (mRoomData != null) {
            CuckooShareDialog dialog = new CuckooShareDialog(getNowContext());
            dialog.setImg(mRoomData.getRoomInfo().getVoice().getAvatar());
            dialog.setShareUrl(mRoomData.getRoomInfo().getShare_voice());
            dialog.show();
        }
    }

    //音乐
    @Override
    public void onDialogMusicClickListener() {
        // Checks storage permission before opening music.
        checkStoragePermission();
    }

    //贡献值
    @Override
    public void onDialogSetIntegralClickListener() {
        // Reads the current charm status before offering to switch it.
        requestHttpApiGetRoomCharmStatus();
    }

    //点击用户名
    @Override
    public void onSendNameClickListener(String user_id) {
        new RoomUserInfoDialog(this).show(user_id, LiveRoomActivity.this);
    }

    @Override
    public void onNameLongClickListener(String userId, String userName) {
        final AtUserBean atUserBean = new AtUserBean();
        atUserBean.setNickName(userName);
        atUserBean.setUid(userId);
        // Shows the input dialog only when it is not already added.
        if (!msgInputDialogFragment.isAdded()) {

            msgInputDialogFragment.show(getSupportFragmentManager(), "input");
        }
        // Waits 1000 ms so the dialog's views exist before the @ target is set.
        Handler handler = new Handler();//自动弹键盘
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                msgInputDialogFragment.setAtPeopleInputData(atUserBean);
            }
        }, 1000);
    }

    @Override
    public void onLiveHeatInfoListener(String hot) {
        // The heat value arrives as text and is shown as a number.
        mViewRoomCenter.showRoomUserNum(StringUtils.toInt(hot));
        LogUtils.iTag(TAG, "刷新房间人数信息：" + hot);
    }


    // region net

    /**
     * 上麦请求进行中标记
     */
    private boolean lockRequestUpMicMark = false;

    /**
     * 请求上麦
     */
    private void requestHttpApiUpMic(String room_id, final String wid) {
        // Blocks a second up-mic request while one is in flight.
        if (lockRequestUpMicMark) {
            ToastUtils.showLong("操作太快~");
            return;
        }
        // Set before the request; onAfter clears it whether the call succeeds or fails.
        lockRequestUpMicMark = true;
        Api.upMic(room_id, wid, new StringCallback() {
            @Override
            public void onSuccess(String responseInfo, Call call, Response response) {
                AddVoiceWheatBean addVoiceWheatBean = new Gson().fromJson(responseInfo, AddVoiceWheatBean.class);
                // On success the user becomes a broadcaster and the seat is announced with the
                // earnings from the response.
                if (addVoiceWheatBean.isOk()) {
                    setRtcRoleBroadcast();
                    sendEvent(LiveRoomEvent.meUpMic(true, wid, addVoiceWheatBean.getGift_earnings()));
                } else {
                    // On failure the user stays an audience member and sees the server's message.
                    setRtcRoleAudience();
                    ToastUtils.showShort(addVoiceWheatBean.getMsg());
                    LogUtils.eTag(TAG, "onRoomCallbackUpMic-e", "" + roomInfo.getUser().getIs_ban_voice());
                }
            }

            // onAfter runs once the call ends, so the lock never stays set.
            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                lockRequestUpMicMark = false;
            }
        });
    }

    //下麦
    private void requestHttpApiLeaveMic(String userId, String wheatId) {
        // The server result is only logged; the seat was already updated locally by the caller.
        Api.leaveMic(roomId, wheatId, userId, new StringCallback() {
            @Override
            public void onSuccess(String responseInfo, Call call, Response response) {
                Log.i(TAG, "下麦: " + responseInfo);
            }
        });
    }


    /**
     * 修改麦位状态
     */
    private void requestHttpApiSetWheatStatus(String type, final String mWheatId) {
        Api.setWheatStatus(roomId, mWheatId, type, new StringCallback() {
            @Override
            public void onSuccess(String responseInfo, Call call, Response response) {
                Log.i(TAG, "修改座位状态onSuccess: " + responseInfo);
                HintBean bean = JSON.parseObject(responseInfo, HintBean.class);
                // The new seat type is broadcast only after the server accepts it.
                if (bean.isOk()) {
                    ToastUtils.showShort(getString(R.string.update_success));
                    sendEvent(LiveRoomEvent.wheatStatus(mWheatId, type));
                } else {
                    ToastUtils.showShort(getString(R.string.update_error));
                }
            }
        });
    }

    /**
     * 管理别人下麦请求
     */
    private void requestHttpApiAgreeMic(final String uid, final String mWheatId, final String wid) {
        // false here means taking the user off the seat; the room argument is the owner's id.
        Api.agreeMic(getRoomInfo().getVoice().getUser_id(), mWheatId, uid, false, new StringCallback() {
            @Override
            public void onSuccess(String responseInfo, Call call, Response response) {
                Log.i(TAG, "管理别人上下麦" + ": " + responseInfo);
                AddVoiceWheatBean bean = new Gson().fromJson(responseInfo, AddVoiceWheatBean.class);
                if (bean.isOk()) {
                    ToastUtils.showShort(getString(R.string.hold) + getString(R.string.room_leave_romm_success));
                    UserModel userModel = new UserModel();
                    userModel.setId(uid);

                    // The removal is broadcast with earnings from the response, so seats update
                    // for everyone.
                    sendEvent(LiveRoomEvent.managerOtherMic(false, wid, userModel, bean.getGift_earnings()));
                } else {
                    ToastUtils.showShort(getString(R.string.hold) + getString(R.string.room_leave_romm_error));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Network failures show a retry toast.
                super.onError(call, response, e);
                ToastUtils.showShort(getString(R.string.please_try_again));
            }
        });
    }

    //获取上麦申请数量
    private void requestHttpApiGetUpMicApplyList() {
        // The badge shows the apply count when above 0 and is hidden at 0.
        Api.getUpMicApplyList(getRoomInfo().getVoice().getUser_id(), new StringCallback() {
            @Override
            public void onSuccess(String responseInfo, Call call, Response response) {
                MicManBean micManBean = new Gson().fromJson(responseInfo, MicManBean.class);
                int size = micManBean.getApplySize();
                if (size > 0) {
                    mTvApplyUpMicNum.setVisibility(View.VISIBLE);
                    mTvApplyUpMicNum.setText(size + "");
                } else {
                    mTvApplyUpMicNum.setVisibility(View.GONE);
                }
            }
        });
    }

    private void requestHttpQuitRoomApi() {
        // No quit call is made without a room id.
        if (TextUtils.isEmpty(roomId)) {
            LogUtils.i("退出直播间 房间id为空");
            return;
        }
        Api.quitRoom(roomId, new StringCallback() {
            @Override
            public void onSuccess(String responseInfo, Call call, Response response) {
                //退出直播间
                Log.i(TAG, "onSuccess: 退出直播间");
                CustomJoinRoomMsg customMsg = new CustomJoinRoomMsg();
                // After the server quit, a type 6 message tells the group this user left.
                customMsg.setType(6);
                sendEvent(customMsg);
            }
        });
    }


    /**
     * 取消申请上麦
     */
    private void requestHttpApiCancelApply() {
        Api.cancelApply(roomId, new StringCallback() {
            @Override
            public void onSuccess(String responseInfo, Call call, Response response) {
                Log.i(TAG, "取消上麦onSuccess: " + responseInfo);
                HintBean bean = JSON.parseObject(responseInfo, HintBean.class);
                // Success is broadcast as CustomCancelRequestLinkMsg, so admins refresh their
                // lists.
                if (bean.isOk()) {
                    ToastUtils.showShort(getString(R.string.already) + getString(R.string.room_cancel_apply_open_mic));
                    //发出取消申请上麦成功广播
                    sendEvent(new CustomCancelRequestLinkMsg());
                } else {
                    ToastUtils.showShort(getString(R.string.room_apply_open_mic_cancel_error));
                }
            }
        });
    }


    private void requestHttpApiChangeLiveType(final int type) {
        Api.changeLiveType(new StringCallback() {
            @Override
            public void onSuccess(String responseInfo, Call call, Response response) {
                JsonRequestBase jsonRequestBase = JsonRequestBase.getJsonObj(responseInfo, JsonRequestBase.class);

                // The new type is stored locally once the server accepts it.
                if (jsonRequestBase.isOk()) {
                    getRoomInfo().getVoice().setType(type);
                    // Type 2 first asks for a voice ratio; the group is told only after one is
                    // chosen.
                    if (type == 2) { //显示比例选择弹窗
                        showRadioDialog(type);
                    } else {
                        // Other types switch at once, hide the manager entry and notify the group.
                        mViewRoomCenter.setRomType(type);
                        mViewWheatBitManage.setVisibility(View.GONE);
                        sendRoomTypeChangeMsg(type);
                    }
                } else {
                    ToastUtils.showLong(jsonRequestBase.getMsg());
                }
            }
        });
    }

    /**
     * 设置底部弹窗
     *
     * @param type
     */
    private void showRadioDialog(final int type) {

        // Opens with the current ratio; outside taps are off, so a ratio must be chosen.
        LiveVoiceRatioSelectDialog dialog = new LiveVoiceRatioSelectDialog(this, getRoomInfo().getVoice().getHost_more_voice_ratio(), true, new LiveVoiceRatioSelectDialog.LiveVoiceRatioSelectCallback() {
            @Override
            public void onSelected(String radio) {
                // Once chosen, the seat view switches, the group is told, and the ratio is stored.
                mViewRoomCenter.setRomType(type);
                sendRoomTypeChangeMsg(type);
                getRoomInfo().getVoice().setHost_more_voice_ratio(radio);
                //刷新麦位管理
                setMicManager();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.showBottom();
    }

    //查询房间禁麦状态
    private void requestHttpApiIsBanVoice() {
        // The server is asked whether this user is voice-banned in the owner's room.
        Api.isBanVoice(mRoomData.getRoomInfo().getVoice().getUser_id(), new JsonCallback() {
            @Override
            public Context getContextToJson() {
                return getNowContext();
            }

            @Override
            public void onSuccess(String responseInfo, Call call, Response response) {
                IsBanVoiceBean isBanVoiceBean = JSON.parseObject(responseInfo, IsBanVoiceBean.class);
                // Code 1 with a ban flag other than "1" toggles mute; a ban or any error shows the
                // server message.
                if (isBanVoiceBean.getCode() == 1) {
                    if (!"1".equals(isBanVoiceBean.getData().getIs_ban_voice())) {
                        onRoomCallbackMuteMe(!mRoomData.getMute());
                        mIvSoundControl.setImageResource(mRoomData.getMute() ? R.mipmap.mike2_off : R.mipmap.mike2_on);
                    } else {
                        ToastUtils.showShort(isBanVoiceBean.getMsg());
                    }

                } else {
                    ToastUtils.showShort(isBanVoiceBean.getMsg());
                }
            }
        });
    }


    /**
     * 随机表情
     */
    private void requestHttpApiRandomEmoji(final String emoj, final String svga) {
        Api.randomEmoj(emoj, new StringCallback() {
            @Override
            public void onSuccess(String responseInfo, Call call, Response response) {
                RandomEmojModel randomEmojModel = new Gson().fromJson(responseInfo, RandomEmojModel.class);
                // The server's random url is used when present; otherwise the chosen svga is sent,
                // and with neither nothing is sent.
                if (randomEmojModel.isOk() && !TextUtils.isEmpty(randomEmojModel.getData().getUrl())) {
                    sendEvent(LiveRoomEvent.sendEmoj(randomEmojModel.getData().getUrl()));
                } else if (!TextUtils.isEmpty(svga)) {
                    sendEvent(LiveRoomEvent.sendEmoj(svga));
                }
            }
        });
    }

    /**
     * 踢出房间
     */
    private void requestHttpApiKickOutUser(final String uid) {
        Api.kickOutUser(getRoomInfo().getVoice().getUser_id(), uid, new StringCallback() {
            @Override
            public void onSuccess(String responseInfo, Call call, Response response) {
                // The kick is broadcast only after the server accepts it.
                if (HintBean.get(responseInfo).isOk()) {
                    sendEvent(LiveRoomEvent.kickOut(uid));
                    ToastUtils.showShort(getString(R.string.room_go_out));
                } else {
                    ToastUtils.showShort(getString(R.string.please_try_again));
                }
            }
        });
    }

    //设置管理员
    private void requestHttpApiSetAdmin(final boolean isAdd, final String uid, final String userNickName) {
        Api.setAdmin(isAdd, getRoomInfo().getVoice().getUser_id(), uid, new StringCallback() {
            @Override
            public void onSuccess(String responseInfo, Call call, Response response) {
                HintBean hintBean = HintBean.get(responseInfo);
                if (hintBean.isOk()) {
                    // The toast starts with the add or remove text, followed by the success text.
                    ToastUtils.showShort((isAdd ? getString(R.string.add) : getResources().getString(R.string.repulse_call)) + getString(R.string.add_admin_success));
                    sendEvent(LiveRoomEvent.buildCreateSetAdminCustomMessageModel(uid, userNickName, isAdd));
                } else {
                    ToastUtils.showShort(hintBean.getMsg());
                }
            }
        });
    }

    // 禁麦或者解禁
    private void requestHttpApiSetUserMic(final boolean isNowMute, final EvenWheatBean evenWheatBean) {
        // The mute call is made with the room owner's id and the target's id.
        Api.setMicMute(isNowMute, getRoomInfo().getVoice().getUser_id(), evenWheatBean.getUser_id(), new StringCallback() {
            @Override
            public void onSuccess(String responseInfo, Call call, Response response) {
                HintBean hintBean = JSON.parseObject(responseInfo, HintBean.class);
                if (hintBean.isOk()) {
                    // true (lift) stores "0" and sends 0; false stores "1" and sends 1.
                    evenWheatBean.setIs_ban_voice(isNowMute ? "0" : "1");
                    IMHelp.sendIM(LiveRoomEvent.closeSpeak(evenWheatBean.getUser_id(), !isNowMute ? 1 : 0), getRoomInfo().getVoice().getGroup_id());
                } else {
                    ToastUtils.showShort(hintBean.getMsg());
                }

            }
        });
    }

    private void requestHttpApiGetUserIsVip() {
        Api.getUserIsVip(new StringCallback() {
            @Override
            public void onSuccess(String responseInfo, Call call, Response response) {
                JsonIsVip jsonIsVip = (JsonIsVip) JsonIsVip.getJsonObj(responseInfo, JsonIsVip.class);
                // Only a valid response updates the saved VIP flag.
                if (jsonIsVip.isOk()) {
                    SaveData.getInstance().updateVip(jsonIsVip.getData().getIs_vip());
                }
            }
        });
    }

    private void requestHttpApiToLeaveMic() {
        // The server leave call is made with the owner's id; the response is handled by
        // JsonCallback.
        Api.toLeaveMic(mRoomData.getRoomInfo().getVoice().getUser_id(), new JsonCallback() {
            @Override
            public Context getContextToJson() {
                return getNowContext();
            }

            @Override
            public void onSuccess(String responseInfo, Call call, Response response) {
                super.onSuccess(responseInfo, call, response);
            }
        });
    }

    /**
     * 请求直播间开启公屏魅力值状态
     */
    private void requestHttpApiGetRoomCharmStatus() {
        Api.doRequestGetVoiceResetCharmStatus(mRoomData.getRoomInfo().getVoice().getUser_id(), new JsonCallback() {
            @Override
            public Context getContextToJson() {
                return getNowContext();
            }

            @Override
            public void onSuccess(String responseInfo, Call call, Response response) {
                JsonGetVoiceResetCharmStatus jsonGetVoiceResetCharmStatus = JSON.parseObject(responseInfo, JsonGetVoiceResetCharmStatus.class);
                if (jsonGetVoiceResetCharmStatus.getCode() == 1) {
                    // Status 1 means charm is shown, so the one option is to hide it; otherwise to
                    // show it.
                    String[] strings = {jsonGetVoiceResetCharmStatus.getData().getCharm_status() == 1 ? "关闭魅力值显示" : "开启魅力值显示"};
                    Common.showBottomMenuListDialog(getNowContext(), strings, false, 0, new MenuDialogClick() {
                        @Override
                        public void OnMenuItemClick(DialogInterface dialog, int position) {
                            // The menu has one item, so only position 0 does anything.
                            if (position == 0) {
                                requestHttpApiOpenOrCloseRoomCharm();
                            }
                        }
                    }).build().show();
                } else {
                    ToastUtils.showLong(jsonGetVoiceResetCharmStatus.getMsg());
                }
            }
        });
    }

    /**
     * 请求开启或关闭直播间魅力值
     */
    private void requestHttpApiOpenOrCloseRoomCharm() {
        // The server switches the charm state; the change reaches seats through the type 77
        // message.
        Api.doRequestVoiceResetCharm(mRoomData.getRoomInfo().getVoice().getUser_id(), new JsonCallback() {
            @Override
            public Context getContextToJson() {
                return getNowContext();
            }

            @Override
            public void onSuccess(String responseInfo, Call call, Response response) {

            }
        });
    }

    /**
     * 请求获取直播间信息
     */
    private void requestHttpGetRoomInfo() {
        // Shows a loading dialog; both success and error hide it.
        showLoadingDialog("数据加载中...");
        Api.getLiveRoomInfo(roomId, 0, new JsonCallback() {
            @Override
            public Context getContextToJson() {
                return getNowContext();
            }

            @Override
            public void onSuccess(String responseInfo, Call call, Response response) {
                hideLoadingDialog();
                // Replaces the shared roomInfo field with the parsed response.
                roomInfo = JSON.parseObject(responseInfo, LiveRoomInfoBean.class);
                LogUtils.iTag(TAG, "获取房间信息 init: " + responseInfo + "," + String.valueOf(roomInfo));
                // Code other than 1, or a closing screen, shows the server message if any and
                // finishes.
                if (!(roomInfo.getCode() == 1) || isFinishing()) {
                    if (!TextUtils.isEmpty(roomInfo.getMsg())) {
                        ToastUtils.showShort(roomInfo.getMsg());
                    }
                    finish();

                    return;
                }
                // The singleton is filled first, because later steps read room data through it.
                LiveInformation.getInstance().setRoomInfo(roomInfo);
                LiveInformation.getInstance().setCreaterId(roomInfo.getVoice().getUser_id());

                // Game data is fetched on its own and fills the game view when it returns.
                requestHttpGetGameData();

                // Stale seats for this user are cleared before the snapshot is saved.
                leaveMic();
                SaveData.getInstance().updateLevel(roomInfo.getUser().getLevel());
                SaveData.getInstance().updateNobleImg(roomInfo.getUser().getNoble_img());
                SaveOldRoomData.getInstance().saveData(roomInfo, mRoomData);
                mRoomData.setRoomInfo(roomInfo);
                // From here on roomId is the owner's user id.
                roomId = roomInfo.getVoice().getUser_id();
                mViewRoomCenter.setUserRank(roomId);
                setRoomId(roomId);
                // IM and RTC start as a first entry: muted, with the role set by MC status.
                initRoomLiveInfoAndIm(false);

                // The INFO event triggers refreshRoomInfo, which hides the loader and draws the
                // room.
                sendUIEvent(Event.INFO);

                // A type 5 join message with this user as sender goes to the local chat and the
                // group.
                CustomJoinRoomMsg customMsg = new CustomJoinRoomMsg();
                customMsg.setSender(roomInfo.getUser());
                customMsg.setType(5);
                sendEvent(customMsg);


                // Only users other than the MC register the network receiver that onDestroy
                // removes.
                if (!roomInfo.isMC()) {
                    initNetWorkReceiver();
                }
                //点击了房间 现在正式进入房间
                Common.IS_END_JOIN_VOICE_ROOM_ACTION = true;

            }

            // A failed load closes the screen.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                hideLoadingDialog();
                finish();
            }
        });
    }

    /**
     * 进入房间时不是主持却在麦上则下麦
     */
    private void leaveMic() {
        // Users other than the MC found on a seat at entry are removed from it locally and on the
        // server.
        if (roomInfo.isOnMic(SaveData.getInstance().getId())) {
            if (!roomInfo.isMC()) {
                roomInfo.delEvenWheatBeanForUID(SaveData.getInstance().id);
                Api.toLeaveMic(roomInfo.getVoice().getUser_id(), new JsonCallback() {
                    @Override
                    public Context getContextToJson() {
                        return getNowContext();
                    }

                    @Override
                    public void onSuccess(String responseInfo, Call call, Response response) {
                        super.onSuccess(responseInfo, call, response);
                    }
                });
            }
        }
    }

    /**
     * 请求刷新房间信息
     */
    private void requestHttpNotifyRoomInfo() {
        // Flag 1 asks the server for a refresh of the room the user is already in.
        Api.getLiveRoomInfo(roomId, 1, new JsonCallback() {
            @Override
            public Context getContextToJson() {
                return getNowContext();
            }

            @Override
            public void onSuccess(String responseInfo, Call call, Response response) {
                Log.i(TAG, "onSuccess: " + responseInfo + "," + String.valueOf(roomInfo));
                // Parsed with Gson here, while the first load uses fastjson.
                roomInfo = new Gson().fromJson(responseInfo, LiveRoomInfoBean.class);
                if (roomInfo.getCode() == 1) {
                    LiveInformation.getInstance().setRoomInfo(roomInfo);
                    LiveInformation.getInstance().setCreaterId(roomInfo.getVoice().getUser_id());
                    SaveOldRoomData.getInstance().saveData(roomInfo, mRoomData);
                    mRoomData.setRoomInfo(roomInfo);
                    roomId = roomInfo.getVoice().getUser_id();
                    // Keeps the saved mute state and sets the role from the seats.
                    initRoomLiveInfoAndIm(true);
                    mViewRoomCenter.setUserRank(roomId);
                    requestHttpGetGameData();
                    sendUIEvent(Event.INFO);
                    //点击了房间 现在正式进入房间
                    Common.IS_END_JOIN_VOICE_ROOM_ACTION = true;
                } else {
                    // A failed refresh posts ERR, which finishes the screen.
                    ToastUtils.showShort(roomInfo.getMsg());
                    sendUIEvent(Event.ERR);
                }
            }
        });
    }

    /**
     * 获取房间游戏列表
     */
    private void requestHttpGetGameData() {
        Api.getGameList(new StringCallback() {
            @Override
            public void onSuccess(String responseInfo, Call call, Response response) {
                RoomGameBean roomGameBean = new Gson().fromJson(responseInfo, RoomGameBean.class);
                // The game list is shown only with code 1, at least one game, and a live screen.
                if (roomGameBean.getCode() == 1 && roomGameBean.getData().size() > 0 && !isFinishing()) {
                    mViewVoiceLiveGame.setGameDataList(getSupportFragmentManager(), getRoomInfo().getVoice().getId(), roomGameBean.getData());
                }
            }
        });
    }

    // endregion
}
