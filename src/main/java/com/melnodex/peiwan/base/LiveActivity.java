/*
 * Adds the live room's group-message layer on top of BaseActivity. initView registers the inner
 * LiveIM listener. LiveIM keeps only messages from the current room's group and routes five custom
 * message kinds to onMsg hooks that subclasses can override; sendGroupMsg posts into the same
 * group. The room comes from the shared LiveInformation singleton, and the last non-null value is
 * cached so it survives the singleton being cleared. quiteRoom runs the leave sequence: the
 * closeRoom hook, stopping the app timer, quitting the group and, if asked, finishing.
 */
package com.melnodex.peiwan.base;

import android.content.Context;

import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;
import com.melnodex.peiwan.CuckooApplication;
import com.melnodex.peiwan.event.CreaterLeaveEvent;
import com.melnodex.peiwan.modle.CustomJoinRoomMsg;
import com.melnodex.peiwan.modle.CustomToushiMsg;
import com.melnodex.peiwan.modle.CustomUserLeaveRoomMsg;
import com.melnodex.peiwan.modle.EvenWheatBean;
import com.melnodex.peiwan.modle.LiveRoomInfoBean;
import com.melnodex.peiwan.modle.custommsg.CustomMsgChangeRoomType;
import com.melnodex.peiwan.modle.custommsg.CustomMsgCreaterLeaveRoom;
import com.melnodex.peiwan.modle.custommsg.TIMMsgModel;
import com.melnodex.peiwan.utils.IMUtils;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 直播间的 IM 部分：房间信息、房主、房间群消息的收发
 */
public class LiveActivity extends BaseActivity {

    private final LiveIM liveIM = new LiveIM();
    private LiveRoomInfoBean lastRoomInfo;

    @Override
    protected int getLayoutRes() {
        return 0;
    }

    @Override
    protected Context getNowContext() {
        return this;
    }

    @Override
    protected void initView() {
        // Pairs with LiveIM.destroyIM, which removes this same listener.
        TIMManager.getInstance().addMessageListener(liveIM);
    }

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

    protected void initIM() {
    }

    protected void destroyIM() {
    }

    // 本页的房间：onDestroy 里 LiveInformation 退出房间后，晚到的回调仍拿得到
    public LiveRoomInfoBean getRoomInfo() {
        // Refreshes the cache whenever a room is set, so after exitRoom this still returns the
        // last room rather than null.
        if (LiveInformation.getInstance().getRoomInfo() != null) {
            lastRoomInfo = LiveInformation.getInstance().getRoomInfo();
        }
        return lastRoomInfo;
    }

    public String getCreaterId() {
        return LiveInformation.getInstance().getCreaterId();
    }

    public LiveIM getLiveIM() {
        return liveIM;
    }

    public EvenWheatBean findMe(LiveRoomInfoBean info) {
        return info.findMe();
    }

    public String findMeWid(LiveRoomInfoBean info) {
        return info.getMeWid();
    }

    protected void closeRoom() {
    }

    // 关房、停计时、退出房间群；isFinish 时关闭页面
    protected void quiteRoom(boolean isFinish) {
        // Read before the closeRoom hook, so the group id is still known even if the hook clears
        // the shared room.
        LiveRoomInfoBean info = getRoomInfo();
        closeRoom();
        CuckooApplication.getInstances().stopLiveTimer();
        // If no room was ever seen, there is no group to quit.
        if (info != null) {
            IMUtils.quitGroup(info.getVoice().getGroup_id(), null);
        }
        if (isFinish) {
            finish();
        }
    }

    public void onMsgViewerJoin(CustomJoinRoomMsg msg) {
    }

    public void onMsgViewerLeave(CustomUserLeaveRoomMsg msg) {
    }

    public void onMsgLiveChangeRoomType(CustomMsgChangeRoomType msg) {
    }

    public void onMsgToushi(CustomToushiMsg msg) {
    }

    public void onMsgLiveCreaterLeave(CustomMsgCreaterLeaveRoom msg) {
        // Besides serving as an overridable hook, this default posts the host's leaving on
        // EventBus for any subscriber.
        EventBus.getDefault().post(new CreaterLeaveEvent());
    }

    /**
     * 房间群的 IM：发群消息；房间群里有人进出、房主离开、房间类型改变、透视消息交给 onMsg…
     */
    public class LiveIM implements TIMMessageListener {

        /**
         * Sends to the group of the current or last-seen room; getRoomInfo must be non-null by the
         * time this is called.
         */
        public void sendGroupMsg(CustomMsg msg, TIMValueCallBack<TIMMessage> callBack) {
            TIMManager.getInstance().getConversation(TIMConversationType.Group, getRoomInfo().getVoice().getGroup_id())
                    .sendMessage(msg.parseToTIMMessage(), callBack);
        }

        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            for (TIMMessage message : msgs) {
                TIMMsgModel model = new TIMMsgModel(message);
                CustomMsg msg = model.getCustomMsg();
                LiveRoomInfoBean info = getRoomInfo();
                // Skips messages that arrive before any room is known, and any whose conversation
                // peer is not this room's group, such as other groups or private chats.
                if (info == null || !info.getVoice().getGroup_id().equals(model.getConversationPeer())) {
                    continue;
                }
                // Unknown custom types and plain messages fall through with no action.
                if (msg instanceof CustomJoinRoomMsg) {
                    onMsgViewerJoin((CustomJoinRoomMsg) msg);
                } else if (msg instanceof CustomUserLeaveRoomMsg) {
                    onMsgViewerLeave((CustomUserLeaveRoomMsg) msg);
                } else if (msg instanceof CustomMsgChangeRoomType) {
                    onMsgLiveChangeRoomType((CustomMsgChangeRoomType) msg);
                } else if (msg instanceof CustomToushiMsg) {
                    onMsgToushi((CustomToushiMsg) msg);
                } else if (msg instanceof CustomMsgCreaterLeaveRoom) {
                    onMsgLiveCreaterLeave((CustomMsgCreaterLeaveRoom) msg);
                }
            }
            // Returns false so the messages are not consumed and other listeners still get them.
            return false;
        }

        public void destroyIM() {
            TIMManager.getInstance().removeMessageListener(this);
        }
    }
}
