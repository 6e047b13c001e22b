/*
 * Exercises IMHelp's sending methods against the Tencent IM SDK under Robolectric, switching the
 * logged-in user within one test so one process plays both sender and receiver. Each test sends
 * while one user is logged in and drains the main looper so queued callbacks run. It then logs in
 * as the recipient and checks what arrived, either through the shared received list or through a
 * conversation's last message.
 */
package com.melnodex.peiwan.utils.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;
import com.http.okhttp.base.SaveData;
import com.http.okhttp.base.UserModel;
import com.ixnenor.common.bean.RquestCallVideoData;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IMHelpTest {
    private final TIMManager im = TIMManager.getInstance();
    /**
     * Collects every batch the listener delivers, across all logins within one test, so counts
     * include messages seen by any user logged in during it.
     */
    private final List<TIMMessage> received = new ArrayList<>();

    @Before
    public void setUp() {
        im.init();
        im.addMessageListener(received::addAll);
    }

    /**
     * Only the first element's data bytes are parsed as JSON text, so the assertions rely on the
     * payload sitting there.
     */
    private static JSONObject json(TIMMessage message) {
        return JSON.parseObject(new String(message.getElement(0).getData()));
    }

    /**
     * Login completes through queued main-looper work; idling runs it before the caller asserts,
     * including delivery of messages waiting for this user.
     */
    private void loginAndIdle(String id) {
        im.login(id, "sig", null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videoCallInviteAndHangUpReachOnlyThePeer() {
        UserModel me = new UserModel();
        me.setId("a1");
        me.setUser_nickname("Ann");
        me.setToken("secret");
        // The stored profile is what the invite's sender block is built from; the token set here
        // must not appear in it.
        SaveData.refreshUserConfig(me);
        RquestCallVideoData data = new RquestCallVideoData();
        data.setChannel_name("ch7");
        loginAndIdle("a1");
        IMHelp.sendVideoCallMsg(data, "b1", 2, null);
        IMHelp.sendEndVideoCallMsg("b1", null);
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing reaches the listener while the sender is still logged in; both messages wait for
        // b1.
        assertTrue(received.isEmpty());

        loginAndIdle("b1");
        // Index 0 is the invite and index 1 the hang-up, so delivery keeps send order.
        assertEquals(2, received.size());
        JSONObject invite = json(received.get(0));
        assertEquals("ch7", invite.getJSONObject("callInfo").getString("channel_name"));
        assertEquals(2, invite.getIntValue("call_type"));
        assertEquals("Ann", invite.getJSONObject("sender").getString("user_nickname"));
        assertNull(invite.getJSONObject("sender").get("token"));
        // From b1's side the conversation is keyed by the sender id a1, and the hang-up is its
        // newest message.
        TIMMessage end = im.getConversation(TIMConversationType.C2C, "a1").getLastMsg();
        assertEquals(received.get(1), end);
        assertEquals("我挂断视频通话请求", json(end).getString("msg"));
    }

    @Test
    public void groupMessageReachesMembersAndANonMemberIsRefused() {
        loginAndIdle("c1");
        // c1 and d1 both join g1; neither joins g2.
        TIMGroupManager.getInstance().applyJoinGroup("g1", "", null);
        loginAndIdle("d1");
        TIMGroupManager.getInstance().applyJoinGroup("g1", "", null);
        CustomMsg msg = new CustomMsg();
        msg.setType(5);
        IMHelp.sendIM(msg, "g1");
        // Same message to a group d1 never joined.
        IMHelp.sendIM(msg, "g2");
        shadowOf(Looper.getMainLooper()).idle();
        // sendIM takes no callback, so the outcome is read from the log under its tag; the second
        // entry holds the refusal code.
        assertEquals("onError: 10007", ShadowLog.getLogsForTag("聊天发送").get(1).msg);

        loginAndIdle("c1");
        TIMMessage got = im.getConversation(TIMConversationType.Group, "g1").getLastMsg();
        assertEquals("d1", got.getSender());
        assertEquals(5, json(got).getIntValue("type"));
        // One message for the whole test, c1's copy from g1: the sender d1 got no copy of its own
        // send and nothing came from g2.
        assertEquals(1, received.size());
    }

    @Test
    public void singleChatMessageTellsItsListener() {
        List<String> results = new ArrayList<>();
        TIMValueCallBack<TIMMessage> listener = new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                results.add("error " + code);
            }

            @Override
            public void onSuccess(TIMMessage message) {
                results.add("sent " + json(message).getIntValue("type"));
            }
        };
        CustomMsg msg = new CustomMsg();
        msg.setType(70);
        // Sent before any login, so this first call must end in onError with code 6014.
        new IMHelp().sendC2CCustomMessage("f1", msg, listener);
        loginAndIdle("e1");
        new IMHelp().sendC2CCustomMessage("f1", msg, listener);
        shadowOf(Looper.getMainLooper()).idle();
        // Listener results keep call order: the failed pre-login send, then the success whose
        // message carries type 70.
        assertEquals(List.of("error 6014", "sent 70"), results);

        loginAndIdle("f1");
        // f1 sees the message in a C2C conversation keyed by the sender e1.
        assertEquals(70, json(im.getConversation(TIMConversationType.C2C, "e1").getLastMsg()).getIntValue("type"));
    }
}
