package com.melnodex.peiwan.ui.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.buguniaokj.tencent.qcloud.tim.uikit.message.CustomMsg;
import com.http.okhttp.base.UserModel;
import com.melnodex.peiwan.CuckooApplication;
import com.melnodex.peiwan.R;
import com.melnodex.peiwan.manage.SaveOldRoomData;
import com.melnodex.peiwan.utils.RestartUtils;
import com.lzf.easyfloat.EasyFloat;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;

import backend.BackendRule;
import backend.RoomEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Enters a voice room as a user against the stand-in backend and IM; helpers the room tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class RoomTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    protected ActivityController<LiveRoomActivity> ctl;
    protected LiveRoomActivity room;
    protected String me;

    @Before
    public void appStarted() {
        RestartUtils.getInstance().setAppStatus(2);
        SaveOldRoomData.getInstance().clearData();
        CuckooApplication.getInstances().initTimSDK();
    }

    @After
    public void leave() {
        if (ctl != null && !room.isDestroyed()) {
            ctl.pause().stop().destroy();
        }
        EasyFloat.dismiss();
    }

    protected LiveRoomActivity enter(String uid, String roomId) throws InterruptedException {
        me = uid;
        backend.login(uid);
        imLogin(uid);
        ctl = Robolectric.buildActivity(LiveRoomActivity.class, new Intent().putExtra(LiveRoomActivity.VOICE_ROOM_ID, roomId)).setup();
        room = ctl.get();
        await(() -> room.isFinishing() || room.mViewLoading.getVisibility() == View.GONE && room.getRoomInfo() != null);
        settle();
        return room;
    }

    protected RoomEndpoints.Room serverRoom(String id) {
        return backend.state().part(RoomEndpoints.Rooms.class).rooms.get(id);
    }

    protected void imLogin(String uid) {
        TIMManager.getInstance().login(uid, "sig", null);
        idle();
    }

    /** Another member of the room's group (an IM user of its own, who leaves the group again) sends msg with sender uid. */
    protected void fromMember(String uid, CustomMsg msg) {
        UserModel sender = new UserModel();
        sender.setId(uid);
        sender.setUser_id(uid);
        sender.setUser_nickname(backend.state().users.get(uid).user_nickname);
        msg.setSender(sender);
        String group = room.getRoomInfo().getVoice().getGroup_id();
        imLogin("member");
        TIMGroupManager.getInstance().applyJoinGroup(group, "", null);
        TIMManager.getInstance().getConversation(TIMConversationType.Group, group).sendMessage(msg.parseToTIMMessage(), null);
        TIMGroupManager.getInstance().quitGroup(group, null);
        imLogin(me);
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void await(BooleanSupplier done) throws InterruptedException {
        backend.await(done);
    }

    /** Lets the requests in flight answer. */
    protected void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > end);
    }

    protected void click(int id) throws InterruptedException {
        room.findViewById(id).performClick();
        settle();
    }

    protected static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    protected View seat(int location) {
        return ((GridLayout) room.mViewRoomCenter.getChildAt(1)).getChildAt(location - 1);
    }

    protected String seatText(int location, int id) {
        return ((TextView) seat(location).findViewById(id)).getText().toString();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Picks an entry of the latest list dialog. */
    protected void pick(int position) throws InterruptedException {
        ((GridView) dialog().findViewById(R.id.list_view)).performItemClick(null, position, position);
        settle();
    }

    /** Taps what shows text in the latest dialog (a menu entry, a button). */
    protected void tap(String text) throws InterruptedException {
        idle();
        View v = find(dialog().getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
