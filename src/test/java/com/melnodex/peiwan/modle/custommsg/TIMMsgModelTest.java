/*
 * Round-trips each custom room message through the IM message format and back via TIMMsgModel. The
 * class and type must survive the trip, and no two message kinds may share a type. The
 * LiveRoomEvent builders must also keep their fields and stamp the logged-in user as sender.
 */
package com.melnodex.peiwan.modle.custommsg;

import static org.junit.Assert.assertEquals;

import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;
import com.http.okhttp.base.SaveData;
import com.http.okhttp.base.UserModel;
import com.melnodex.peiwan.modle.*;
import com.melnodex.peiwan.ui.live.service.LiveRoomEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TIMMsgModelTest {
    @Before
    public void logIn() {
        UserModel me = new UserModel();
        me.setId("a1");
        SaveData.refreshUserConfig(me);
    }

    /**
     * Converts the message to an IM message, then lets TIMMsgModel rebuild a CustomMsg from it.
     */
    private static CustomMsg trip(CustomMsg msg) {
        return new TIMMsgModel(msg.parseToTIMMessage()).getCustomMsg();
    }

    @Test
    public void everyRoomMessageComesBackAsItsClassWithItsType() {
        UserModel other = new UserModel();
        other.setId("b1");
        // The true and false variants of managerOtherMic and meUpMic are both listed. The
        // uniqueness check below therefore requires the up and down forms to carry different
        // types.
        CustomMsg[] msgs = {new CustomMsgText(), new CustomSendGiftMsg(), new CustomMsgImage(), new CustomShutUpMsg(),
                new CustomJoinRoomMsg(), new CustomUserLeaveRoomMsg(), new CustomMsgCreaterLeaveRoom(), new CustomToushiMsg(),
                new CustomUpdateRoomDetail(), new CustomRequestLinkMsg(), new CustomCancelRequestLinkMsg(),
                LiveRoomEvent.managerOtherMic(true, "3", other, "5"), LiveRoomEvent.managerOtherMic(false, "3", other, ""),
                LiveRoomEvent.meUpMic(true, "4", "7"), LiveRoomEvent.meUpMic(false, "4", ""), new CustomWheatStatusMsg(),
                new CustomKickUserMsg(), new CustomSetAdminMsg(), new CustomShutUpVoiceMsg(), new CustomEmojMsg(),
                new CustomAtUserMsg(), new CustomMsgChangeRoomType(), new CustomMsgCloseOpenRoomCharm(), new CustomMsgGameDraw(),
                new CustomClearRankMsg(), new CustomMsgVideoCall(), new CustomMsgVideoCallEnd()};
        List<Integer> types = new ArrayList<>();
        for (CustomMsg msg : msgs) {
            CustomMsg back = trip(msg);
            assertEquals(msg.getClass(), back.getClass());
            assertEquals(msg.getType(), back.getType());
            // indexOf returns -1 only for a type not yet seen in this loop, so a new message class
            // that reuses an existing type fails here.
            assertEquals(-1, types.indexOf(msg.getType()));
            types.add(msg.getType());
        }

        // meUpMic keeps its wheat id and earnings and takes its user from the logged-in a1, while
        // managerOtherMic keeps the user that was passed in.
        CustomUpMic up = (CustomUpMic) trip(LiveRoomEvent.meUpMic(true, "4", "7"));
        assertEquals("4", up.getWheat_id());
        assertEquals("7", up.getGift_earnings());
        assertEquals("a1", up.getUser().getUser_id());
        CustomManagerOtherMic down = (CustomManagerOtherMic) trip(LiveRoomEvent.managerOtherMic(false, "3", other, ""));
        assertEquals("b1", down.getUser().getUser_id());
        // Here 3 is the gift count and "s.svga" the animation. The recipient id comes from the
        // passed user b1 and the sender from a1.
        CustomSendGiftMsg gift = (CustomSendGiftMsg) trip(LiveRoomEvent.buildCreateSendGiftCustomMessageModel(other, "玫瑰", "", "1", "10", 3, "k", "s.svga", 1));
        assertEquals("b1", gift.getTo_user_id());
        assertEquals(3, gift.getNum());
        assertEquals("s.svga", gift.getSvga());
        assertEquals("a1", gift.getSender().getUser_id());
    }
}
