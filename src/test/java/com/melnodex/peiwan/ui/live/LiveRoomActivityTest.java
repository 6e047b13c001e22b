/*
 * Runs LiveRoomActivity end to end against the backend rule and the IM group. The voice engine
 * from RtcManager exposes fields for channel, role, mute, effect and volume that the tests read
 * directly. Each test logs a user in, opens room 1001, drives the screen through clicks, dialogs
 * and incoming group messages, and then checks the screen, the backend's room record and the
 * engine. Messages from other members are injected by briefly logging in as a separate IM user,
 * sending into the group and logging back in. Timing relies on settle, a short wall-clock wait,
 * and on looper idling for timers.
 */
package com.melnodex.peiwan.ui.live;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;
import com.http.okhttp.base.UserModel;
import com.ixnenor.common.dialog.YouXinStyleTextDialog;
import com.lzf.easyfloat.EasyFloat;
import com.melnodex.peiwan.CuckooApplication;
import com.melnodex.peiwan.R;
import com.melnodex.peiwan.dialog.*;
import com.melnodex.peiwan.event.SendGiftEvent;
import com.melnodex.peiwan.floatingview.EnFloatingView;
import com.melnodex.peiwan.manage.SaveOldRoomData;
import com.melnodex.peiwan.modle.*;
import com.melnodex.peiwan.modle.custommsg.*;
import com.melnodex.peiwan.ui.dialog.*;
import com.melnodex.peiwan.ui.live.service.*;
import com.melnodex.peiwan.utils.RestartUtils;
import com.tencent.imsdk.*;

import backend.BackendRule;
import backend.RoomEndpoints;
import io.agora.rtc.RtcEngine;

import java.io.*;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    /**
     * The engine shared with the activity, read after each action to see which channel and role
     * the room set.
     */
    private final RtcEngine rtc = RtcManager.getRtcEngine();
    private ActivityController<LiveRoomActivity> ctl;
    private LiveRoomActivity room;
    private String me;

    @Before
    public void appStarted() {
        RestartUtils.getInstance().setAppStatus(2);
        SaveOldRoomData.getInstance().clearData();
        CuckooApplication.getInstances().initTimSDK();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void leave() {
        if (ctl != null && !room.isDestroyed()) {
            ctl.pause().stop().destroy();
        }
        EasyFloat.dismiss();
        settle();
    }

    /**
     * Logs the same uid into both the backend and the IM manager before opening the room; me is
     * kept so that fromMember can switch back.
     */
    private void enter(String uid, String roomId) {
        me = uid;
        backend.login(uid);
        TIMManager.getInstance().login(uid, "sig", null);
        start(new Intent().putExtra(LiveRoomActivity.VOICE_ROOM_ID, roomId));
    }

    private void start(Intent intent) {
        idle();
        ctl = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup();
        room = ctl.get();
        // Setup returns before the room data arrives. The room is ready once loading is hidden, or
        // once it has already finished for a bad id.
        await(() -> room.isFinishing() || room.mViewLoading.getVisibility() == View.GONE);
        settle();
    }

    private RoomEndpoints.Room server() {
        // The backend's record of room 1001. Its seat array is indexed by location minus one, so
        // seat[2] is location 3.
        return backend.state().part(RoomEndpoints.Rooms.class).rooms.get("1001");
    }

    private UserModel user(String uid) {
        // Builds the sender stamped on an injected message, with the nickname taken from the
        // backend's user and an entry effect file.
        UserModel user = new UserModel();
        user.setId(uid);
        user.setUser_nickname(backend.state().users.get(uid).user_nickname);
        user.setEntry_effects("fx.svga");
        return user;
    }

    private void fromMember(String uid, CustomMsg msg) {
        // The sender is set by hand, because the IM login used to send is the generic "member",
        // not uid.
        msg.setSender(user(uid));
        // Sending as member makes the message reach the room as if from another account. Logging
        // me back in afterwards keeps later sends and lastInGroup on the test user's session.
        TIMManager.getInstance().login("member", "sig", null);
        TIMGroupManager.getInstance().applyJoinGroup("room1001", "", null);
        TIMManager.getInstance().getConversation(TIMConversationType.Group, "room1001").sendMessage(msg.parseToTIMMessage(), null);
        TIMGroupManager.getInstance().quitGroup("room1001", null);
        TIMManager.getInstance().login(me, "sig", null);
        idle();
    }

    private int lastInGroup() {
        // Decodes the group's last message and returns its custom type. The tests expect 5 for a
        // join, 2 for an image, 70 for a mention, 66 for an emoji and 1 for a gift.
        return new TIMMsgModel(TIMManager.getInstance().getConversation(TIMConversationType.Group, "room1001").getLastMsg()).getCustomMsgType();
    }

    private CustomMsg lastMsg() {
        // The last entry of the room's own message list, the one shown in the chat.
        return room.mRoomData.getMsgList().get(room.mRoomData.getMsgList().size() - 1);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void settle() {
        // Waits 300 ms of wall time through backend.await, which gives asynchronous replies and
        // posted callbacks time to run.
        long end = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > end);
    }

    private void await(BooleanSupplier done) {
        // Wraps the checked InterruptedException so that helpers and lambdas can call this without
        // a throws clause.
        try {
            backend.await(done);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private void click(int id) {
        room.findViewById(id).performClick();
        settle();
    }

    private String text(int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }

    private View seat(int location) {
        // The seats are the children of a GridLayout, the second child of mViewRoomCenter, in
        // location order, so location 1 is child 0.
        return ((GridLayout) room.mViewRoomCenter.getChildAt(1)).getChildAt(location - 1);
    }

    private String seat(int location, int id) {
        return ((TextView) seat(location).findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private DialogFragment fragment(String tag) {
        return (DialogFragment) room.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void pick(int position) {
        ((GridView) dialog().findViewById(R.id.list_view)).performItemClick(null, position, position);
        settle();
    }

    private void tap(String text) {
        idle();
        // Finds the view showing exactly this text in the latest dialog, then climbs to its first
        // ancestor with a click listener, since the label may sit inside a clickable row.
        View v = find(dialog().getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    private static View find(View v, String text) {
        // Depth-first search; the loop stops at the first match, so the earlier match in child
        // order wins.
        View found = v instanceof TextView && text.contentEquals(((TextView) v).getText()) ? v : null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = find(((ViewGroup) v).getChildAt(i), text);
        }
        return found;
    }

    private void menu(int location, String... entries) {
        for (String entry : entries) {
            // Each entry needs the seat menu opened again, except "确定", which confirms in the
            // dialog that the previous entry opened.
            if (!entry.equals("确定")) {
                seat(location).performClick();
            }
            tap(entry);
        }
    }

    private void send(String text) {
        // The input dialog belongs to the fragment tagged "input", which the send-message button
        // opens; append keeps any text already in the field.
        Dialog input = fragment("input").getDialog();
        ((EditText) input.findViewById(R.id.input_text)).append(text);
        input.findViewById(R.id.input_send).performClick();
        settle();
    }

    @Test
    public void anAudienceEntersMutedInTheVoiceChannelAndTheGroup() {
        enter("1003", "1001");
        assertEquals("小鹿的房间", text(R.id.header_title));
        assertEquals("阿星", seat(2, R.id.seat_name));
        assertEquals("进入房间", ((CustomJoinRoomMsg) lastMsg()).getText());
        // Type 5 in the group is the join message.
        assertEquals(5, lastInGroup());
        assertEquals("v1001", rtc.channel);
        // An audience member gets role 2 and muted local audio, and the backend lists 1003 as
        // present.
        assertEquals(2, rtc.clientRole);
        assertTrue(rtc.localAudioMuted && server().present.contains("1003"));
        await(() -> room.mIvRoomBg.getDrawable() != null);
        assertNotNull(room.mIvRoomBg.getDrawable());
    }

    @Test
    public void theHostBroadcastsSeesItsTimeRefusesAnApplicantAndTakesOneUp() {
        // Frees location 2 and adds two applicants, keyed by uid with the seat index each one
        // asked for.
        server().seat[1] = null;
        server().applicants.put("1002", 1);
        server().applicants.put("1003", 3);
        enter("1001", "1001");
        assertEquals(1, rtc.clientRole);
        // Two seconds of looper time move the header timer to 00:00:02, and manger_num shows the
        // two applicants.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:00:02", text(R.id.header_time));
        assertEquals("2", text(R.id.manger_num));
        click(R.id.rl_man);
        // The first picker entry leads to a dialog with refuse and agree buttons. Refusing drops
        // the count to 1, then agreeing puts 1003 on index 3, shown at location 4.
        pick(0);
        tap("拒绝");
        assertEquals("1", text(R.id.manger_num));
        click(R.id.rl_man);
        pick(0);
        tap("同意");
        assertEquals("新人", seat(4, R.id.seat_name));
        assertEquals("1003", server().seat[3]);
    }

    @Test
    public void aBadRoomIdShowsTheMessageAndCloses() {
        enter("1003", "9999");
        // An unknown room id toasts the backend's message and finishes the activity.
        assertEquals("房间不存在", toast());
        assertTrue(room.isFinishing());
    }

    @Test
    public void closeLeavesTheSeatTheVoiceAndTheRoom() {
        server().admins.add("1003");
        enter("1003", "1001");
        // As an admin, 1003 goes straight up to the first free seat, index 2.
        click(R.id.iv_up_wheat_bit);
        // Close is clicked and the activity is then destroyed by hand. The backend seat is freed,
        // presence is dropped, the voice channel is left and the result code is 700.
        room.findViewById(R.id.header_close).performClick();
        idle();
        ctl.pause().stop().destroy();
        settle();
        assertNull(server().seat[2]);
        assertFalse(server().present.contains("1003"));
        assertNull(rtc.channel);
        assertEquals(700, shadowOf(room).getResultCode());
    }

    @Test
    public void backShrinksToAFloatingWindowThatReopensTheSameRoomAndCloses() {
        // With overlay permission, back shrinks the room into a floating window instead of closing
        // it.
        ShadowSettings.setCanDrawOverlays(true);
        enter("1003", "1001");
        VoiceRoomData data = room.mRoomData;
        click(R.id.header_back);
        // Tapping the window's name restarts LiveRoomActivity. The new instance is flagged as
        // coming from the floating view, reuses the same VoiceRoomData object, and the window is
        // gone.
        floating().findViewById(R.id.ll_name).performClick();
        ctl.pause().stop().destroy();
        start(shadowOf(room.getApplication()).getNextStartedActivity());
        assertTrue(LiveRoomActivity.isFromFloatingView);
        assertSame(data, room.mRoomData);
        assertNull(floating());
        // A second back shrinks the room again. The window's close button removes it and leaves
        // the room on the backend.
        room.onBackPressed();
        floating().findViewById(R.id.close).performClick();
        settle();
        assertNull(floating());
        assertFalse(server().present.contains("1003"));
    }

    private static View floating() {
        // Finds the floating view among the windows added to the WindowManager, or returns null
        // when none is shown.
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof EnFloatingView) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void withoutTheOverlayPermissionBackAsksAndCanQuit() {
        // Without overlay permission, back asks in a dialog, and choosing to quit finishes the
        // room and leaves it on the backend.
        ShadowSettings.setCanDrawOverlays(false);
        enter("1003", "1001");
        click(R.id.header_back);
        assertTrue(dialog() instanceof YouXinStyleTextDialog);
        tap("直接退出");
        assertTrue(room.isFinishing());
        assertFalse(server().present.contains("1003"));
    }

    @Test
    public void tenSecondsOfflineLeaveTheSeatWhenTheNetworkReturns() {
        server().admins.add("1003");
        enter("1003", "1001");
        click(R.id.iv_up_wheat_bit);
        // After more than ten seconds offline, the room toasts a timeout and shows the seat as
        // empty locally, while the backend still has 1003 on index 2. The backend seat is freed
        // only once the network is back.
        network(NetworkInfo.State.DISCONNECTED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("网络连接超时，请重新进入房间", toast());
        assertEquals("空位", seat(3, R.id.seat_name));
        assertEquals("1003", server().seat[2]);
        network(NetworkInfo.State.CONNECTED);
        settle();
        assertNull(server().seat[2]);
    }

    private void network(NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) room.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the active network info and sends the connectivity broadcast that the room
        // reacts to.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state));
        room.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    @Test
    public void anAdminGoesUpToTheFirstEmptySeatTogglesTheMicAndLeaves() {
        server().admins.add("1003");
        enter("1003", "1001");
        // Going up puts the admin on index 2, location 3, as a broadcaster with role 1.
        click(R.id.iv_up_wheat_bit);
        assertEquals("1003", server().seat[2]);
        assertEquals(1, rtc.clientRole);
        // The first toggle unmutes. Once the backend bans 1003, a second toggle is refused with a
        // toast and the audio stays unmuted.
        click(R.id.iv_sound_control);
        assertFalse(rtc.localAudioMuted);
        assertEquals("开麦", seat(3, R.id.seat_state));
        server().banned.add("1003");
        click(R.id.iv_sound_control);
        assertEquals("你已被禁麦", toast());
        assertFalse(rtc.localAudioMuted);
        // Leaving the seat through the seat menu clears index 2 on the backend.
        menu(3, "下麦");
        assertNull(server().seat[2]);
    }

    @Test
    public void othersApplyThroughTheWaitDialogAndAFullRoomIsTold() {
        enter("1003", "1001");
        // A non-admin gets a wait dialog instead of a seat. Applying stores index 2, the first
        // free one, and cancelling clears the applicants.
        click(R.id.iv_up_wheat_bit);
        tap("申请上麦");
        assertEquals(2, (int) server().applicants.get("1003"));
        click(R.id.iv_up_wheat_bit);
        tap("取消申请");
        assertTrue(server().applicants.isEmpty());
        // Filling locations 3 to 9 locally and making the user an admin leaves no free seat, so
        // going up is refused with a toast.
        for (int i = 3; i <= 9; i++) {
            room.getRoomInfo().getEven_wheat().add(new EvenWheatBean("1002", "阿星", null, i, "0", null, null));
        }
        room.getRoomInfo().getUser().setIs_admin("1");
        click(R.id.iv_up_wheat_bit);
        assertEquals("麦位已满", toast());
    }

    @Test
    public void theSeatMenuManagesAnotherUser() {
        enter("1001", "1001");
        // The host works through 1002's seat menu: profile dialog, gift dialog under tag "gif",
        // admin on and off, mic ban and unban, and taking 1002 off the seat. The backend is
        // checked after each step.
        menu(2, "查看资料");
        assertTrue(dialog() instanceof RoomUserInfoDialog);
        menu(2, "送礼物");
        assertTrue(fragment("gif").isAdded());
        menu(2, "设为管理员", "确定");
        assertTrue(server().admins.contains("1002"));
        menu(2, "取消管理员", "确定", "禁麦");
        assertTrue(server().banned.contains("1002"));
        menu(2, "开麦", "下麦", "确定");
        assertTrue(server().admins.isEmpty() && server().banned.isEmpty());
        assertNull(server().seat[1]);
        assertEquals("空位", seat(2, R.id.seat_name));
    }

    @Test
    public void theHostChangesTheRoomTypeWithARatioAndARefusalKeepsIt() {
        enter("1001", "1001");
        // The first child of mViewRoomCenter switches the room type. The first click sets type 1.
        // The second opens the ratio picker, and pick(0) sets type 2 with ratio 30 and shows the
        // seat management view.
        room.mViewRoomCenter.getChildAt(0).performClick();
        settle();
        assertEquals(1, server().type);
        room.mViewRoomCenter.getChildAt(0).performClick();
        settle();
        pick(0);
        assertEquals(2, server().type);
        assertEquals("30", server().ratio);
        assertTrue(room.mViewWheatBitManage.isShown());
        // With the room removed from the backend, a type change is refused with a toast and the
        // local type stays 2.
        backend.state().part(RoomEndpoints.Rooms.class).rooms.remove("1001");
        room.onRoomCallbackSetLiveType(1);
        settle();
        assertEquals("你还没有房间", toast());
        assertEquals(2, room.getRoomInfo().getVoice().getType());
    }

    @Test
    public void aPhotoChatAndMentionGoOutUntilTheUserIsBannedFromChat() throws Exception {
        enter("1003", "1001");
        click(R.id.tv_send_msg);
        fragment("input").getDialog().findViewById(R.id.input_photo).performClick();
        // The photo button launches a GET_CONTENT picker for a result. Answering with the file uri
        // of a small PNG sends an image message, type 2 in the group.
        Intent pick = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = new File(room.getCacheDir(), "p.png");
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
        shadowOf(room).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        settle();
        assertEquals(2, lastInGroup());
        click(R.id.tv_send_msg);
        send("大家好");
        assertEquals("大家好", ((CustomMsgText) lastMsg()).getText());
        // The message list needs a measure and a layout before it has a child view to long-click.
        room.mViewLiveMsg.measure(1000, 1000);
        room.mViewLiveMsg.layout(0, 0, 1000, 1000);
        // Long-clicking a chat message starts a mention, and after a second of looper time the
        // next text goes out as a mention of 1003, type 70.
        room.mViewLiveMsg.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        send("你好");
        assertEquals("1003", ((CustomAtUserMsg) lastMsg()).getAt_uid());
        assertEquals(70, lastInGroup());
        // The host's chat ban arrives as a group message. The chat shows a notice, the send button
        // then toasts instead of opening the input, and the later unban adds nothing to the chat.
        fromMember("1001", LiveRoomEvent.buildCreateCanSendMessageModel("1003", "新人", false));
        assertEquals("新人被管理员禁言", ((CustomMsgText) lastMsg()).getText());
        click(R.id.tv_send_msg);
        assertEquals("你已被禁言", toast());
        assertNull(fragment("input"));
        int shown = room.mRoomData.getMsgList().size();
        fromMember("1001", LiveRoomEvent.buildCreateCanSendMessageModel("1003", "新人", true));
        assertEquals(shown, room.mRoomData.getMsgList().size());
    }

    @Test
    public void emojiOnlyFromASeatAndAtMostEveryFiveSeconds() {
        server().admins.add("1003");
        enter("1003", "1001");
        click(R.id.click_emoj);
        // An emoji pick is refused until the user is seated, and the pick right after going up is
        // still refused as too fast.
        pick(0);
        assertEquals("上麦后才能发表情", toast());
        click(R.id.iv_up_wheat_bit);
        click(R.id.click_emoj);
        pick(0);
        assertEquals("发送太快了，请稍后再试", toast());
        // Five seconds of wall time pass before a pick goes through. The emoji then shows on seat
        // 3, and type 66 reaches the group.
        long later = System.currentTimeMillis() + 5000;
        await(() -> System.currentTimeMillis() > later);
        pick(0);
        ImageView emoj = seat(3).findViewById(R.id.seat_emoj);
        await(() -> emoj.getDrawable() != null);
        assertTrue(emoj.isShown() && emoj.getDrawable() != null);
        assertEquals(66, lastInGroup());
    }

    @Test
    public void giftsFromTheRoomDialogToTwoSeatsShowTheirCharmAndReachTheGroup() {
        // 1002 joins the group first so that its view of the last group message can be read
        // afterwards. 1003 gets 100 coins to pay with.
        TIMManager.getInstance().login("1002", "sig", null);
        TIMGroupManager.getInstance().applyJoinGroup("room1001", "", null);
        backend.state().users.get("1003").coin = 100;
        enter("1003", "1001");
        click(R.id.im_viewer_gift);
        DialogFragment gifts = fragment("gif");
        // Dismissing the gift dialog and then posting SendGiftEvent must open a new instance under
        // the same tag.
        gifts.dismiss();
        EventBus.getDefault().post(new SendGiftEvent());
        settle();
        assertNotSame(gifts, fragment("gif"));
        View v = fragment("gif").getView();
        RecyclerView page = (RecyclerView) fragment("gif").getChildFragmentManager().getFragments().get(0).getView();
        await(() -> page.getChildCount() > 0 && ((RecyclerView) v.findViewById(R.id.user_list)).getChildCount() == 2);
        page.getChildAt(0).performClick();
        // All seated users are chosen. The 10-coin first gift gives seats 1 and 2 a charm of 10
        // each, shows the gift line and the animation, and reaches the group as type 1.
        v.findViewById(R.id.tv_all_user).performClick();
        v.findViewById(R.id.tv_send).performClick();
        await(() -> seat(2, R.id.seat_charm).equals("魅力 10"));
        assertEquals("魅力 10", seat(1, R.id.seat_charm));
        assertEquals("新人 送给 小鹿 玫瑰 x1", room.mGiftItemView.getText().toString());
        assertTrue(room.mViewSvga.isShown() && lastMsg() instanceof CustomSendGiftMsg);
        TIMManager.getInstance().login("1002", "sig", null);
        assertEquals(1, lastInGroup());
        TIMGroupManager.getInstance().quitGroup("room1001", null);
        TIMManager.getInstance().login(me, "sig", null);
    }

    @Test
    public void messagesAboutPeopleAndTheRoom() {
        server().admins.add("1003");
        enter("1003", "1001");
        // Each injected message changes the screen. A system text is added to the chat, a join and
        // a leave move the head count, making 1003 admin shows the management view, a kick empties
        // seat 2, a voice ban sets the flag, a detail update changes the title, and a type change
        // to 1 hides the management view.
        fromMember("1002", LiveRoomEvent.buildSystemMessage("hi"));
        assertEquals("hi", ((CustomMsgText) lastMsg()).getText());
        fromMember("1002", new CustomJoinRoomMsg());
        assertEquals("2人", text(R.id.header_user_num));
        assertEquals("阿星 进入房间", room.mViewJoinRoomAnim.getText().toString());
        fromMember("1002", new CustomUserLeaveRoomMsg());
        assertEquals("1人", text(R.id.header_user_num));
        fromMember("1001", LiveRoomEvent.buildCreateSetAdminCustomMessageModel("1003", "新人", true));
        settle();
        assertEquals("你已成为管理员", toast());
        assertTrue(room.mViewWheatBitManage.isShown());
        fromMember("1001", LiveRoomEvent.kickOut("1002"));
        assertFalse(room.getRoomInfo().isOnMic("1002"));
        assertEquals("空位", seat(2, R.id.seat_name));
        fromMember("1001", LiveRoomEvent.closeSpeak("1003", 1));
        assertEquals("1", room.getRoomInfo().getUser().getIs_ban_voice());
        CustomUpdateRoomDetail detail = new CustomUpdateRoomDetail();
        detail.setVoice_title("夜聊");
        fromMember("1001", detail);
        assertEquals("夜聊", text(R.id.header_title));
        CustomMsgGameDraw draw = new CustomMsgGameDraw();
        draw.setIs_male_screen(1);
        fromMember("1001", draw);
        assertSame(draw.getClass(), lastMsg().getClass());
        CustomMsgChangeRoomType type = new CustomMsgChangeRoomType();
        type.setRoom_type(1);
        fromMember("1001", type);
        assertEquals(1, room.getRoomInfo().getVoice().getType());
        assertFalse(room.mViewWheatBitManage.isShown());
    }

    @Test
    public void messagesAboutSeatsAndTheHostLeaving() {
        // Seeds room charm of 50 for 1001 and 30 for 1002 so that clearing can be checked.
        backend.state().roomCharm.put("1001", new HashMap<>(Map.of("1001", 50L, "1002", 30L)));
        enter("1003", "1001");
        // Wheat id 3 with status 1 shows location 3 as locked.
        fromMember("1001", LiveRoomEvent.wheatStatus("3", "1"));
        assertEquals("已锁", seat(3, R.id.seat_name));
        fromMember("1002", LiveRoomEvent.sendEmoj("http://x/smile.png"));
        assertTrue(seat(2).findViewById(R.id.seat_emoj).isShown());
        // Clearing 1002's rank zeroes seat 2 only, and closing the charm display then zeroes the
        // host's seat too.
        fromMember("1001", LiveRoomEvent.clearRankMsg("1002"));
        assertEquals("魅力 0", seat(2, R.id.seat_charm));
        assertEquals("魅力 50", seat(1, R.id.seat_charm));
        fromMember("1001", new CustomMsgCloseOpenRoomCharm());
        assertEquals("魅力 0", seat(1, R.id.seat_charm));
        // Being moved up and then down by the host switches the engine role from 1 back to 2.
        fromMember("1001", LiveRoomEvent.managerOtherMic(true, "5", user("1003"), "0"));
        assertEquals(1, rtc.clientRole);
        fromMember("1001", LiveRoomEvent.managerOtherMic(false, "5", user("1003"), "0"));
        assertEquals(2, rtc.clientRole);
        fromMember("1002", LiveRoomEvent.meUpMic(false, "2", ""));
        assertEquals("空位", seat(2, R.id.seat_name));
        fromMember("1002", LiveRoomEvent.meUpMic(true, "4", "0"));
        assertEquals("阿星", seat(4, R.id.seat_name));
        // A host leave message marks seat 1 as host away. A creator leave message then finishes
        // the room and removes 1003 from the backend.
        fromMember("1001", new CustomUserLeaveRoomMsg());
        assertEquals("主持离开", seat(1, R.id.seat_state));
        fromMember("1001", new CustomMsgCreaterLeaveRoom());
        settle();
        assertTrue(room.isFinishing());
        assertFalse(server().present.contains("1003"));
    }

    @Test
    public void effectsMusicShareRankingPrivateMessagesAndTheSevenEntriesOfTheMoreMenu() {
        backend.state().roomCharm.put("1001", new HashMap<>(Map.of("1001", 50L, "1002", 30L)));
        enter("1001", "1001");
        // Each toolbar button opens its dialog, or its fragment under the tag checked.
        click(R.id.im_viewer_share);
        assertTrue(dialog() instanceof CuckooShareDialog);
        click(R.id.click_msg);
        assertNotNull(fragment("private_msg"));
        click(R.id.header_user_num);
        assertNotNull(fragment("rankListDialogFragment"));
        seat(2).findViewById(R.id.seat_charm).performClick();
        settle();
        assertTrue(dialog() instanceof UerTrueLoveDialog);
        // Clearing charm from the seat's dialog zeroes seat 2 and removes 1002 from the backend
        // charm map.
        tap("清空魅力值");
        assertEquals("魅力 0", seat(2, R.id.seat_charm));
        assertEquals(Map.of("1001", 50L), backend.state().roomCharm.get("1001"));
        click(R.id.im_effect);
        // Effect position 1 sets effectId 2.
        pick(1);
        assertEquals(2, rtc.effectId);
        click(R.id.im_music);
        assertTrue(dialog() instanceof MusicPlayListDialog);
        click(R.id.im_more);
        // The more menu has seven entries, positions 0 to 6: volume, sound settings, a
        // LiveRoomBoolatnDialog, report, share, music selection and charm display.
        pick(0);
        ((SeekBar) dialog().findViewById(R.id.volume_bar)).setProgress(30);
        assertEquals(30, rtc.playbackSignalVolume);
        click(R.id.im_more);
        // Position 1 opens a second picker. Its position 2 sets reverb preset 2, and the
        // ear-return button turns in-ear monitoring on.
        pick(1);
        pick(2);
        tap("耳返：关");
        assertTrue(rtc.reverbPreset == 2 && rtc.inEarMonitoring);
        click(R.id.im_more);
        pick(2);
        assertTrue(dialog() instanceof LiveRoomBoolatnDialog);
        click(R.id.im_more);
        pick(3);
        assertEquals("1001", shadowOf(room).getNextStartedActivity().getStringExtra("REPORT_USER_ID"));
        click(R.id.im_more);
        pick(4);
        assertTrue(dialog() instanceof CuckooShareDialog);
        click(R.id.im_more);
        pick(5);
        assertTrue(shadowOf(room).getNextStartedActivity().getComponent().getClassName().endsWith("MusicSelActivity"));
        click(R.id.im_more);
        pick(6);
        tap("关闭魅力值显示");
        // Turning the charm display off stores charm_status 0 and zeroes the host's seat.
        assertEquals(0, server().charm_status);
        assertEquals("魅力 0", seat(1, R.id.seat_charm));
    }
}
