/*
 * Seat grid of the voice room with a mode line above it. notify rebuilds one seat view per entry
 * of the room's wheat_type list, four to a row. bind fills a single seat from the VoiceRoomData
 * stored by notify or notifyForMic, so one of these must run before any other method uses the
 * data. Clicks go to RoomCallBack for room actions and to Listener for the activity. The view
 * registers on EventBus when built, rebuilds on Event.NOTIFY and shows emoji on seats; onDestory
 * must be called to unregister it.
 */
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
import com.melnodex.peiwan.ui.common.Event;
import com.melnodex.peiwan.ui.live.service.VoiceRoomData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 麦位（1 号主持位）。点空麦位：房主锁/解锁，管理员上麦，其他人申请；房主点模式行切换模式
 */
public class LiveRoomCenterView extends LinearLayout {
    /**
     * Wheat type value for a locked seat; "0" unlocks it.
     */
    private static final String LOCKED = "1";
    private final TextView roomState;
    private final GridLayout seats;
    private VoiceRoomData roomData;
    private RoomCallBack roomCallBack;
    private Listener listener;
    private String rankRoomId;
    /**
     * Both values are kept so the mode line can be redrawn when only the online count or only the
     * room type changes.
     */
    private int userNum, roomType;
    private boolean hostLeave;

    public LiveRoomCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        roomState = new TextView(context);
        roomState.setTextColor(0xFFFFFFFF);
        // Only the room owner can toggle the mode: type 2 asks for 1, and any other type asks for
        // 2.
        roomState.setOnClickListener(v -> {
            if (info().isMC()) {
                roomCallBack.onRoomCallbackSetLiveType(roomType == 2 ? 1 : 2);
            }
        });
        addView(roomState);
        seats = new GridLayout(context);
        seats.setColumnCount(4);
        addView(seats);
        EventBus.getDefault().register(this);
    }

    private LiveRoomInfoBean info() {
        return roomData.getRoomInfo();
    }

    public void setRoomCallBack(RoomCallBack roomCallBack) {
        this.roomCallBack = roomCallBack;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void notify(VoiceRoomData data) {
        roomData = data;
        seats.removeAllViews();
        // Seat numbers start at 1, while child views and wheat_type entries start at 0, so seat i
        // is child i - 1.
        for (int i = 1; i <= info().getVoice().getWheat_type().size(); i++) {
            seats.addView(inflate(getContext(), R.layout.item_live_seat, null));
            bind(i);
        }
        setRomType(info().getVoice().getType());
    }

    public void notifyForMic(VoiceRoomData data, int location) {
        roomData = data;
        bind(location);
    }

    /**
     * Returns the user on a seat; seat 1 falls back to the first wheat_type entry's user when the
     * room info lists nobody there.
     */
    private EvenWheatBean user(int location) {
        EvenWheatBean user = info().getLocationUser(location);
        return user == null && location == 1 ? info().getVoice().getWheat_type().get(0).getEvenWheatBean() : user;
    }

    private void bind(int location) {
        View seat = seats.getChildAt(location - 1);
        // An out-of-range location, including 0 from find, gives a null child and is ignored.
        if (seat == null) {
            return;
        }
        WheatTypeBean wheat = info().getVoice().getWheat_type().get(location - 1);
        EvenWheatBean user = user(location);
        TextView name = seat.findViewById(R.id.seat_name);
        TextView state = seat.findViewById(R.id.seat_state);
        TextView charm = seat.findViewById(R.id.seat_charm);
        Glide.with(this).load(user == null ? null : user.getAvatar()).into((ImageView) seat.findViewById(R.id.seat_avatar));
        if (user == null) {
            name.setText(LOCKED.equals(wheat.getType()) ? "已锁" : "空位");
            state.setText("");
            charm.setText("");
            seat.setOnClickListener(v -> clickEmptySeat(location, wheat));
            charm.setOnClickListener(null);
            return;
        }
        name.setText(user.getUser_nickname());
        // On seat 1 the host-leave flag overrides the mic state; otherwise voice_status 1 shows
        // mic on and any other value mic off.
        state.setText(location == 1 && hostLeave ? "主持离开" : user.getVoice_status() == 1 ? "开麦" : "闭麦");
        charm.setText("魅力 " + (user.getGift_earnings() == null ? "0" : user.getGift_earnings()));
        seat.setOnClickListener(v -> listener.onClickWheat(user));
        // Tapping the charm both informs the listener and opens the rank list for rankRoomId,
        // which stays null until setUserRank is called.
        charm.setOnClickListener(v -> {
            listener.onClickRank(user.getUser_id());
            roomCallBack.onRoomCallbackOpenRankList(user.getUser_id(), rankRoomId);
        });
    }

    private void clickEmptySeat(int location, WheatTypeBean wheat) {
        boolean locked = LOCKED.equals(wheat.getType());
        // The owner locks an unlocked seat and unlocks a locked one, passing the 0-based seat
        // index.
        if (info().isMC()) {
            roomCallBack.onRoomCallbackSetWheatStatus(location - 1, locked ? "0" : LOCKED);
        } else if (!locked && info().getUser().getIs_admin_b()) {
            // The first flag is true when the admin is not on any seat yet.
            roomCallBack.onRoomCallbackUpMic(info().findMe() == null, location - 1);
        } else if (!locked) {
            // Ordinary users apply for an unlocked seat; a locked seat does nothing for anyone but
            // the owner.
            roomCallBack.onRoomCallbackApplyMic(wheat.getWheat_id());
        }
    }

    // uid 的麦位，不在麦上为 0
    private int find(String uid) {
        // Returns 0 before notify has stored any data.
        for (int i = 1; roomData != null && i <= seats.getChildCount(); i++) {
            if (user(i) != null && user(i).getUser_id().equals(uid)) {
                return i;
            }
        }
        return 0;
    }

    private void setCharm(String uid, String total) {
        int location = find(uid);
        if (location > 0 && total != null) {
            // The total is written into the room data bean, so later rebuilds keep it.
            user(location).setGift_earnings(total);
            bind(location);
        }
    }

    public void clearTotalTicket(String uid) {
        setCharm(uid, "0");
    }

    public void clearAllTotalTicket() {
        for (int i = 1; i <= seats.getChildCount(); i++) {
            if (user(i) != null) {
                user(i).setGift_earnings("0");
                bind(i);
            }
        }
    }

    public void notifyTotalTicket(String toUserId, String total, String roomDivideInfo) {
        // toUserId may hold several ids separated by commas, and each gets the same total;
        // String.valueOf keeps a null argument from throwing.
        for (String uid : String.valueOf(toUserId).split(",")) {
            setCharm(uid, total);
        }
    }

    public void setHostLeave(boolean leave) {
        hostLeave = leave;
        bind(1);
    }

    // 点魅力值看真爱榜用的房间 id
    public void setUserRank(String roomId) {
        rankRoomId = roomId;
    }

    public void toRefreshSvga(String uid) {
        // A uid that is not on a seat gives location 0, which bind ignores.
        bind(find(uid));
    }

    public void setRomType(int type) {
        roomType = type;
        showRoomUserNum(userNum);
    }

    public void showRoomUserNum(int num) {
        userNum = num;
        roomState.setText((roomType == 2 ? "自由连麦" : "普通模式") + "  在线 " + num);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmoj(EMOJ emoj) {
        // The emoji shows on the sender's seat for 3000 ms; a sender not on the grid gives child
        // index -1, which returns null.
        View seat = seats.getChildAt(find(emoj.userId) - 1);
        if (seat != null) {
            ImageView image = seat.findViewById(R.id.seat_emoj);
            image.setVisibility(VISIBLE);
            Glide.with(this).load(emoj.emojiUrl).into(image);
            image.postDelayed(() -> image.setVisibility(GONE), 3000);
        }
    }

    // 麦上人员变动（踢出、下麦等）后按房间数据重画麦位
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        if (event == Event.NOTIFY && roomData != null) {
            notify(roomData);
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
     * Event posted on EventBus to show emojiUrl on the seat of userId.
     */
    public static class EMOJ {
        final String emojiUrl, userId;

        public EMOJ(String emojiUrl, String userId) {
            this.emojiUrl = emojiUrl;
            this.userId = userId;
        }
    }
}
