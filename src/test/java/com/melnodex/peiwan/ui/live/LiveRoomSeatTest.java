package com.melnodex.peiwan.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.melnodex.peiwan.R;
import com.melnodex.peiwan.modle.EvenWheatBean;
import com.melnodex.peiwan.ui.dialog.RoomUserInfoDialog;
import com.melnodex.peiwan.ui.live.service.RtcManager;

import backend.RoomEndpoints;

import org.junit.Test;

public class LiveRoomSeatTest extends RoomTest {

    @Test
    public void anAdminGoesUpToTheFirstEmptySeatTogglesTheMicAndLeaves() throws Exception {
        RoomEndpoints.Room server = serverRoom("1001");
        server.admins.add("1003");
        enter("1003", "1001");
        click(R.id.iv_up_wheat_bit);
        assertEquals("1003", server.seat[2]);
        assertEquals("新人", seatText(3, R.id.seat_name));
        assertEquals(1, RtcManager.getRtcEngine().clientRole);
        assertEquals(View.VISIBLE, room.mIvSoundControl.getVisibility());

        click(R.id.iv_sound_control);
        assertFalse(RtcManager.getRtcEngine().localAudioMuted);
        assertEquals("开麦", seatText(3, R.id.seat_state));
        server.banned.add("1003");
        click(R.id.iv_sound_control);
        assertEquals("你已被禁麦", toast());
        assertFalse(RtcManager.getRtcEngine().localAudioMuted);

        seat(3).performClick();
        tap("下麦");
        assertNull(server.seat[2]);
        assertEquals("已下麦", toast());
        assertEquals(2, RtcManager.getRtcEngine().clientRole);
    }

    @Test
    public void othersApplyThroughTheWaitDialogAndAFullRoomIsTold() throws Exception {
        RoomEndpoints.Room server = serverRoom("1001");
        enter("1003", "1001");
        click(R.id.iv_up_wheat_bit);
        tap("申请上麦");
        assertEquals(2, (int) server.applicants.get("1003"));
        assertEquals("已申请上麦", toast());
        click(R.id.iv_up_wheat_bit);
        tap("取消申请");
        assertTrue(server.applicants.isEmpty());

        for (int i = 3; i <= 9; i++) {
            room.getRoomInfo().getEven_wheat().add(new EvenWheatBean("1002", "阿星", null, i, "0", null, null));
        }
        room.getRoomInfo().getUser().setIs_admin("1");
        click(R.id.iv_up_wheat_bit);
        assertEquals("麦位已满", toast());
    }

    @Test
    public void theHostSeesApplicantsAndTakesOneUp() throws Exception {
        RoomEndpoints.Room server = serverRoom("1001");
        server.applicants.put("1003", 3);
        enter("1001", "1001");
        assertEquals("1", room.mTvApplyUpMicNum.getText().toString());
        click(R.id.rl_man);
        pick(0);
        tap("同意");
        assertEquals("1003", server.seat[3]);
        assertEquals("新人", seatText(4, R.id.seat_name));
    }

    @Test
    public void theSeatMenuManagesAnotherUser() throws Exception {
        RoomEndpoints.Room server = serverRoom("1001");
        enter("1001", "1001");
        seat(2).performClick();
        tap("查看资料");
        assertTrue(dialog() instanceof RoomUserInfoDialog);
        dialog().dismiss();
        seat(2).performClick();
        tap("送礼物");
        assertTrue(room.getSupportFragmentManager().findFragmentByTag("gif").isAdded());

        seat(2).performClick();
        tap("设为管理员");
        tap("确定");
        assertTrue(server.admins.contains("1002"));
        seat(2).performClick();
        tap("取消管理员");
        tap("确定");
        assertFalse(server.admins.contains("1002"));

        seat(2).performClick();
        tap("禁麦");
        assertTrue(server.banned.contains("1002"));
        seat(2).performClick();
        tap("开麦");
        assertFalse(server.banned.contains("1002"));

        seat(2).performClick();
        tap("下麦");
        tap("确定");
        assertNull(server.seat[1]);
        assertEquals("抱下麦成功", toast());
        assertEquals("空位", seatText(2, R.id.seat_name));
    }

    @Test
    public void theHostChangesTheRoomTypeWithARatioAndARefusalKeepsIt() throws Exception {
        RoomEndpoints.Room server = serverRoom("1001");
        enter("1001", "1001");
        room.mViewRoomCenter.getChildAt(0).performClick();
        settle();
        assertEquals(1, server.type);
        assertEquals(1, room.getRoomInfo().getVoice().getType());
        assertEquals(View.GONE, room.mViewWheatBitManage.getVisibility());
        room.mViewRoomCenter.getChildAt(0).performClick();
        settle();
        pick(1);
        assertEquals(2, server.type);
        assertEquals(View.VISIBLE, room.mViewWheatBitManage.getVisibility());

        backend.state().part(RoomEndpoints.Rooms.class).rooms.remove("1001");
        room.onRoomCallbackSetLiveType(1);
        settle();
        assertEquals("你还没有房间", toast());
        assertEquals(2, room.getRoomInfo().getVoice().getType());
    }
}
