package com.melnodex.peiwan.ui.live.center;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melnodex.peiwan.R;
import com.melnodex.peiwan.inter.RoomCallBack;
import com.melnodex.peiwan.modle.EvenWheatBean;
import com.melnodex.peiwan.modle.LiveRoomInfoBean;
import com.melnodex.peiwan.modle.WheatTypeBean;
import com.melnodex.peiwan.ui.live.service.VoiceRoomData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 麦位区：每个麦位的人、开闭麦、魅力值、麦上表情；主持位（1 号）显示主持离开。
 * 点有人的麦位交给 Listener；点空麦位：房主锁/解锁，管理员上麦，其他人申请上麦；点魅力值看贡献；房主点模式切换
 */
public class LiveRoomCenterView extends LinearLayout {
    /** 麦位状态：锁住 */
    private static final String LOCKED = "1";
    private final TextView roomState;
    private final GridLayout seats;
    private VoiceRoomData roomData;
    private RoomCallBack roomCallBack;
    private Listener listener;
    private String rankRoomId;
    private int userNum, roomType;
    private boolean hostLeave;

    public LiveRoomCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        roomState = new TextView(context);
        roomState.setTextColor(0xFFFFFFFF);
        // 房主点房间模式切换普通 / 自由连麦
        roomState.setOnClickListener(v -> {
            if (roomData.getRoomInfo().isMC()) {
                roomCallBack.onRoomCallbackSetLiveType(roomType == 2 ? 1 : 2);
            }
        });
        addView(roomState);
        seats = new GridLayout(context);
        seats.setColumnCount(4);
        addView(seats);
        EventBus.getDefault().register(this);
    }

    public void setRoomCallBack(RoomCallBack roomCallBack) {
        this.roomCallBack = roomCallBack;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void notify(VoiceRoomData data) {
        roomData = data;
        roomType = data.getRoomInfo().getVoice().getType();
        seats.removeAllViews();
        for (int i = 0; i < data.getRoomInfo().getVoice().getWheat_type().size(); i++) {
            seats.addView(inflate(getContext(), R.layout.item_live_seat, null));
            bind(i + 1);
        }
        showState();
    }

    public void notifyForMic(VoiceRoomData data, int location) {
        roomData = data;
        bind(location);
    }

    private void bind(int location) {
        View seat = seats.getChildAt(location - 1);
        if (seat == null) {
            return;
        }
        LiveRoomInfoBean info = roomData.getRoomInfo();
        WheatTypeBean wheat = info.getVoice().getWheat_type().get(location - 1);
        EvenWheatBean user = info.getLocationUser(location);
        if (user == null && location == 1) {
            user = wheat.getEvenWheatBean();
        }
        ImageView avatar = seat.findViewById(R.id.seat_avatar);
        TextView name = seat.findViewById(R.id.seat_name);
        TextView state = seat.findViewById(R.id.seat_state);
        TextView charm = seat.findViewById(R.id.seat_charm);
        if (user == null) {
            Glide.with(this).clear(avatar);
            name.setText(LOCKED.equals(wheat.getType()) ? "已锁" : "空位");
            state.setText("");
            charm.setText("");
            seat.setOnClickListener(v -> clickEmptySeat(location, wheat));
            charm.setOnClickListener(null);
            return;
        }
        Glide.with(this).load(user.getAvatar()).into(avatar);
        name.setText(user.getUser_nickname());
        state.setText(location == 1 && hostLeave ? "主持离开" : user.getVoice_status() == 1 ? "开麦" : "闭麦");
        charm.setText("魅力 " + (user.getGift_earnings() == null ? "0" : user.getGift_earnings()));
        String uid = user.getUser_id();
        EvenWheatBean onSeat = user;
        seat.setOnClickListener(v -> listener.onClickWheat(onSeat));
        charm.setOnClickListener(v -> {
            listener.onClickRank(uid);
            roomCallBack.onRoomCallbackOpenRankList(uid, rankRoomId);
        });
    }

    private void clickEmptySeat(int location, WheatTypeBean wheat) {
        LiveRoomInfoBean info = roomData.getRoomInfo();
        if (info.isMC()) {
            roomCallBack.onRoomCallbackSetWheatStatus(location - 1, LOCKED.equals(wheat.getType()) ? "0" : LOCKED);
        } else if (LOCKED.equals(wheat.getType())) {
            return;
        } else if (info.getUser().getIs_admin_b()) {
            roomCallBack.onRoomCallbackUpMic(info.findMe() == null, location - 1);
        } else {
            roomCallBack.onRoomCallbackApplyMic(wheat.getWheat_id());
        }
    }

    private EvenWheatBean find(String uid) {
        LiveRoomInfoBean info = roomData == null ? null : roomData.getRoomInfo();
        if (info == null || uid == null) {
            return null;
        }
        for (EvenWheatBean user : info.getEven_wheat()) {
            if (uid.equals(user.getUser_id())) {
                return user;
            }
        }
        EvenWheatBean host = info.getVoice().getWheat_type().get(0).getEvenWheatBean();
        return host != null && uid.equals(host.getUser_id()) ? host : null;
    }

    private void setCharm(String uid, String total) {
        EvenWheatBean user = find(uid);
        if (user != null && total != null) {
            user.setGift_earnings(total);
            bind(user.getLocation());
        }
    }

    public void clearTotalTicket(String uid) {
        setCharm(uid, "0");
    }

    public void clearAllTotalTicket() {
        EvenWheatBean host = roomData.getRoomInfo().getVoice().getWheat_type().get(0).getEvenWheatBean();
        if (host != null) {
            setCharm(host.getUser_id(), "0");
        }
        for (EvenWheatBean user : roomData.getRoomInfo().getEven_wheat()) {
            setCharm(user.getUser_id(), "0");
        }
    }

    /**
     * 收礼人（逗号分隔）的魅力值改为 total
     */
    public void notifyTotalTicket(String toUserId, String total, String roomDivideInfo) {
        if (toUserId != null) {
            for (String uid : toUserId.split(",")) {
                setCharm(uid, total);
            }
        }
    }

    public void setHostLeave(boolean leave) {
        hostLeave = leave;
        bind(1);
    }

    /**
     * 点魅力值打开贡献榜时用的房间（主播）id
     */
    public void setUserRank(String roomId) {
        rankRoomId = roomId;
    }

    /**
     * 说话状态变了：重画这个人的麦位
     */
    public void toRefreshSvga(String uid) {
        EvenWheatBean user = find(uid);
        if (user != null) {
            bind(user.getLocation());
        }
    }

    public void setRomType(int type) {
        roomType = type;
        showState();
    }

    public void showRoomUserNum(int num) {
        userNum = num;
        showState();
    }

    private void showState() {
        roomState.setText((roomType == 2 ? "自由连麦" : "普通模式") + "  在线 " + userNum);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmoj(EMOJ emoj) {
        EvenWheatBean user = find(emoj.userId);
        View seat = user == null ? null : seats.getChildAt(user.getLocation() - 1);
        if (seat != null) {
            ImageView image = seat.findViewById(R.id.seat_emoj);
            image.setVisibility(VISIBLE);
            Glide.with(this).load(emoj.emojiUrl).into(image);
            image.postDelayed(() -> image.setVisibility(GONE), 3000);
        }
    }

    public void onDestory() {
        EventBus.getDefault().unregister(this);
    }

    public interface Listener {
        void onClickWheat(EvenWheatBean wheat_bean);

        void onClickRank(String uid);
    }

    /**
     * 麦位上显示的表情
     */
    public static class EMOJ {
        public final String emojiUrl;
        public final String userId;

        public EMOJ(String emojiUrl, String userId) {
            this.emojiUrl = emojiUrl;
            this.userId = userId;
        }
    }
}
