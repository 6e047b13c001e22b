/*
 * Top bar of the live room. The constructor inflates the layout and wires back, share and close to
 * the Listner and the online count to RoomCallBack, so both setters must run before the user can
 * tap these views; destory drops both. showInfo reads the current room from LiveInformation to
 * fill in the title, avatar, room ID, count and follow button. changeUserNum keeps a local online
 * counter that starts at 1.
 */
package com.melnodex.peiwan.ui.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melnodex.peiwan.R;
import com.melnodex.peiwan.base.LiveInformation;
import com.melnodex.peiwan.inter.RoomCallBack;
import com.melnodex.peiwan.modle.LiveRoomInfoBean;

/**
 * 房间头部：房间名、头像、房间号、在线人数、关注、主持开播时长，返回/分享/关闭，点人数看贡献榜
 */
public class LiveRoomHeaderView extends LinearLayout {
    /**
     * Public so outside code can change the follow button.
     */
    public View header_follow;
    private final TextView title, roomId, userNum, time;
    private Listner listner;
    private RoomCallBack roomCallBack;
    /**
     * Local online count, shown as "<num>人"; it never drops below 1.
     */
    private int num = 1;

    public LiveRoomHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_live_room_header, this);
        header_follow = findViewById(R.id.header_follow);
        title = findViewById(R.id.header_title);
        roomId = findViewById(R.id.header_room_id);
        userNum = findViewById(R.id.header_user_num);
        time = findViewById(R.id.header_time);
        findViewById(R.id.header_back).setOnClickListener(v -> listner.onBack());
        findViewById(R.id.header_share).setOnClickListener(v -> listner.onShare());
        findViewById(R.id.header_close).setOnClickListener(v -> listner.onClose());
        userNum.setOnClickListener(v -> roomCallBack.onRoomShowLiveRankListDialog());
    }

    public void setListner(Listner listner) {
        this.listner = listner;
    }

    public void setRoomCallBack(RoomCallBack roomCallBack) {
        this.roomCallBack = roomCallBack;
    }

    public void showInfo() {
        LiveRoomInfoBean info = LiveInformation.getInstance().getRoomInfo();
        setHeader(info.getVoice().getVoice_avatar(), info.getVoice().getTitle());
        // The ID shown is the room owner's user id.
        roomId.setText("ID:" + info.getVoice().getUser_id());
        userNum.setText(num + "人");
        // 自己的房间不显示关注
        header_follow.setVisibility(info.isMC() ? GONE : VISIBLE);
    }

    public void setHeader(String avatarUrl, String roomTitle) {
        title.setText(roomTitle);
        Glide.with(this).load(avatarUrl).into((ImageView) findViewById(R.id.header_avatar));
    }

    public void changeUserNum(boolean add) {
        // Starting from 1, a leave keeps the count at 1 (max(1, 0)), and a join then gives 2.
        num = Math.max(1, num + (add ? 1 : -1));
        userNum.setText(num + "人");
    }

    public void getTime(String liveTime) {
        // The duration view becomes visible only once a time is supplied.
        time.setVisibility(VISIBLE);
        time.setText(liveTime);
    }

    public void destory() {
        listner = null;
        roomCallBack = null;
    }

    public interface Listner {
        void onShare();

        void onClose();

        void onBack();
    }
}
