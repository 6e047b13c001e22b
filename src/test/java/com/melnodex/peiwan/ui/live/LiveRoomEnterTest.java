package com.melnodex.peiwan.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ixnenor.common.dialog.YouXinStyleTextDialog;
import com.melnodex.peiwan.R;
import com.melnodex.peiwan.floatingview.EnFloatingView;
import com.melnodex.peiwan.modle.CustomJoinRoomMsg;
import com.melnodex.peiwan.modle.custommsg.TIMMsgModel;
import com.melnodex.peiwan.ui.live.service.RtcManager;
import com.melnodex.peiwan.ui.live.service.VoiceRoomData;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import backend.RoomEndpoints;
import io.agora.rtc.RtcEngine;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class LiveRoomEnterTest extends RoomTest {

    @Test
    public void audienceEntersMutedInTheVoiceChannelAndTheGroup() throws Exception {
        enter("1003", "1001");
        assertEquals("小鹿的房间", ((TextView) room.findViewById(R.id.header_title)).getText().toString());
        assertEquals("小鹿", seatText(1, R.id.seat_name));
        assertEquals("阿星", seatText(2, R.id.seat_name));
        assertEquals("空位", seatText(3, R.id.seat_name));
        assertEquals("进入房间", ((CustomJoinRoomMsg) room.mRoomData.getMsgList().get(0)).getText());
        assertEquals(5, new TIMMsgModel(TIMManager.getInstance().getConversation(TIMConversationType.Group, "room1001").getLastMsg()).getCustomMsgType());
        RtcEngine rtc = RtcManager.getRtcEngine();
        assertEquals("v1001", rtc.channel);
        assertEquals(2, rtc.clientRole);
        assertTrue(rtc.localAudioMuted);
        assertTrue(serverRoom("1001").present.contains("1003"));
        await(() -> ((ImageView) room.findViewById(R.id.iv_room_bg)).getDrawable() != null);
        assertNotNull(((ImageView) room.findViewById(R.id.iv_room_bg)).getDrawable());
    }

    @Test
    public void theHostBroadcastsAndSeesItsLiveTime() throws Exception {
        enter("1001", "1001");
        assertEquals(1, RtcManager.getRtcEngine().clientRole);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:00:02", ((TextView) room.findViewById(R.id.header_time)).getText().toString());
    }

    @Test
    public void aBadRoomIdShowsTheMessageAndCloses() throws Exception {
        enter("1003", "9999");
        assertEquals("房间不存在", toast());
        assertTrue(room.isFinishing());
    }

    @Test
    public void closeLeavesTheSeatTheVoiceAndTheRoom() throws Exception {
        RoomEndpoints.Room server = serverRoom("1001");
        server.admins.add("1003");
        enter("1003", "1001");
        click(R.id.iv_up_wheat_bit);
        assertEquals("1003", server.seat[2]);
        click(R.id.header_close);
        assertNull(server.seat[2]);
        assertFalse(server.present.contains("1003"));
        assertNull(RtcManager.getRtcEngine().channel);
        assertEquals(700, shadowOf(room).getResultCode());
        assertTrue(room.isFinishing());
    }

    @Test
    public void backShrinksToAFloatingWindowThatReopensTheSameRoomAndCloses() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        enter("1003", "1001");
        VoiceRoomData data = room.mRoomData;
        click(R.id.header_back);
        assertTrue(room.isFinishing());
        View window = floating();
        window.findViewById(R.id.ll_name).performClick();
        Intent reopen = shadowOf(room.getApplication()).getNextStartedActivity();
        assertEquals("1001", reopen.getStringExtra(LiveRoomActivity.VOICE_ROOM_ID));
        ctl.pause().stop().destroy();

        ctl = Robolectric.buildActivity(LiveRoomActivity.class, reopen).setup();
        room = ctl.get();
        await(() -> room.getRoomInfo() != null);
        assertTrue(LiveRoomActivity.isFromFloatingView);
        assertSame(data, room.mRoomData);
        assertNull(floating());
        room.onBackPressed();
        floating().findViewById(R.id.close).performClick();
        settle();
        assertNull(floating());
        assertFalse(serverRoom("1001").present.contains("1003"));
    }

    @Test
    public void withoutTheOverlayPermissionBackAsksAndCanQuit() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        enter("1003", "1001");
        click(R.id.header_back);
        assertTrue(dialog() instanceof YouXinStyleTextDialog);
        tap("直接退出");
        assertTrue(room.isFinishing());
        assertFalse(serverRoom("1001").present.contains("1003"));
    }

    @Test
    public void tenSecondsOfflineLeaveTheSeatWhenTheNetworkReturns() throws Exception {
        RoomEndpoints.Room server = serverRoom("1001");
        server.admins.add("1003");
        enter("1003", "1001");
        click(R.id.iv_up_wheat_bit);
        network(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("网络连接超时，请重新进入房间", toast());
        assertEquals("空位", seatText(3, R.id.seat_name));
        assertEquals("1003", server.seat[2]);
        network(true);
        settle();
        assertNull(server.seat[2]);
    }

    private void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) room.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        room.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    private static View floating() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof EnFloatingView) {
                return v;
            }
        }
        return null;
    }
}
