/*
 * Drives both gift dialogs against the in-process backend from BackendRule: a room dialog built
 * with two recipient ids and a normal dialog built with one. Helpers show a dialog and wait until
 * its balance and first gift page are filled, and they tap views only after idling the main looper
 * so that pending layout and callbacks run first. Successful sends are checked through the room
 * dialog's listener counter and through backend state, and refusals through the text of the latest
 * toast.
 */
package com.ixnenor.common.newgift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.common.R;
import com.melnodex.peiwan.ui.RechargeActivity;

import backend.BackendRule;
import backend.State;

import org.greenrobot.eventbus.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GiftDialogsTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    /**
     * Root view of the dialog under test. It is set inside show's wait condition and read by text
     * and click.
     */
    private View v;
    /**
     * Incremented by the room dialog's send listener, so it counts successful sends.
     */
    private int sent;

    private void show(DialogFragment dialog) throws Exception {
        dialog.show(activity.getSupportFragmentManager(), "gif");
        // The condition assigns v while it polls, so v is non-null once the wait returns.
        backend.await(() -> (v = dialog.getView()) != null && text(R.id.tv_diamonds).length() > 0 && page(dialog, 0).getChildCount() > 0);
    }

    private static RecyclerView page(DialogFragment dialog, int i) {
        // Page i of the gift pager is a child fragment whose view is the RecyclerView. Before that
        // view exists, an empty RecyclerView is returned so that child counts read as 0 instead of
        // throwing.
        View page = dialog.getChildFragmentManager().getFragments().get(i).getView();
        return page == null ? new RecyclerView(RuntimeEnvironment.getApplication()) : (RecyclerView) page;
    }

    private String text(int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        tap(v.findViewById(id));
    }

    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static void tap(RecyclerView list, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(i).performClick();
    }

    /**
     * Opens the count popup and clicks its i-th entry. In these tests entry 0 gives "x 3" and
     * entry 5 gives "x 10".
     */
    private void count(int i) {
        click(R.id.click_count);
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(i).performClick();
    }

    private String sendAndToast() throws Exception {
        return sendAndToast(v.findViewById(R.id.tv_send));
    }

    /**
     * Takes the toast count before the tap and waits until it grows, so the returned text belongs
     * to this tap and not to an earlier toast.
     */
    private String sendAndToast(View button) throws Exception {
        int shown = ShadowToast.shownToastCount();
        tap(button);
        backend.await(() -> ShadowToast.shownToastCount() > shown);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void roomDialogSendsGiftsAndBackpackGiftsToTheChosenUsers() throws Exception {
        // Balances traced through this test: the sender starts with 1000 coins, and one 10-coin
        // gift to 1003 leaves 990. Ten of that gift to each of two users then costs 2 × 10 × 10 =
        // 200, which leaves 790.
        State.User me = backend.login("1001");
        GiftRoomBlackView dialog = new GiftRoomBlackView(activity, "1002", "1003");
        dialog.setDoSendGiftListen(() -> sent++);
        show(dialog);
        RecyclerView users = v.findViewById(R.id.user_list);
        backend.await(() -> users.getChildCount() == 2);
        tap(page(dialog, 0), 0);
        click(R.id.tv_send);
        backend.await(() -> sent == 1 && text(R.id.tv_diamonds).equals("990"));
        assertEquals(10, backend.state().users.get("1003").ticket);

        // Selects every listed user.
        click(R.id.tv_all_user);
        count(5);
        assertEquals("x 10", text(R.id.tv_count));
        click(R.id.tv_send);
        backend.await(() -> sent == 2);
        assertEquals(790, me.coin);
        assertEquals(100, backend.state().users.get("1002").ticket);

        ((ViewPager) v.findViewById(R.id.content_vp)).setCurrentItem(1);
        backend.await(() -> page(dialog, 1).getChildCount() == 1);
        tap(page(dialog, 1), 0);
        count(0);
        assertEquals("x 3", text(R.id.tv_count));
        // With both users selected, 3 backpack gifts per user need 6, which is more than the bag
        // holds, so the send is refused.
        assertEquals("背包礼物不足", sendAndToast());
        // Deselects user 0 and leaves only 1003. Three backpack gifts worth 10 each raise 1003's
        // ticket from 110 to 140, empty the bag and leave the coins at 790.
        tap(users, 0);
        click(R.id.tv_send);
        backend.await(() -> sent == 3 && page(dialog, 1).getChildCount() == 0);
        assertEquals(0, (int) backend.state().bag("1001").get("1"));
        assertEquals(790, me.coin);
        assertEquals(140, backend.state().users.get("1003").ticket);

        // The recharge button starts RechargeActivity, which is built from that intent; its first
        // child must show the 790 balance.
        click(R.id.tv_rechange);
        Intent recharge = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ViewGroup screen = (ViewGroup) ((ViewGroup) Robolectric.buildActivity(RechargeActivity.class, recharge).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
        backend.await(() -> ((TextView) screen.getChildAt(0)).getText().toString().equals("余额：790"));
        assertEquals("支付未完成", sendAndToast(screen.getChildAt(1)));
    }

    @Test
    public void roomDialogRefusesWithoutGiftUsersOrCoins() throws Exception {
        backend.login("1001");
        GiftRoomBlackView dialog = new GiftRoomBlackView(activity, "1002", "1003");
        show(dialog);
        assertEquals("请选择礼物", sendAndToast());
        tap(page(dialog, 0), 0);
        // Two taps select all users and then deselect them, leaving no recipient.
        click(R.id.tv_all_user);
        click(R.id.tv_all_user);
        assertEquals("请选择送礼对象", sendAndToast());
        tap((RecyclerView) v.findViewById(R.id.user_list), 1);
        // Logging in as 1003 after 1003 was picked makes the recipient the current user, because
        // the send reads the login at tap time.
        backend.login("1003");
        assertEquals("不能送礼物给自己", sendAndToast());
        tap((RecyclerView) v.findViewById(R.id.user_list), 0);
        // Adding user 0 passes the recipient checks, but 1003 lacks coins. The send stops at the
        // balance check and the listener is never called.
        assertEquals("余额不足", sendAndToast());
        assertEquals(0, sent);
    }

    @Test
    public void normalDialogHandsTheGiftToItsListener() throws Exception {
        backend.login("1001");
        GiftNormalWhiteView dialog = new GiftNormalWhiteView(activity, "1002", "6");
        dialog.setNickNamw("阿星");
        // The normal dialog only hands over count, gift id and backpack flag. The listener does
        // the send itself and refreshes the dialog's own balance in the callback.
        dialog.setDoSendGiftListen((count, giftId, isMyGift) -> SendGiftUtils.toSendGift("1002", "1002", giftId, isMyGift, b -> dialog.getSelfUserData()));
        show(dialog);
        assertEquals(View.VISIBLE, v.findViewById(R.id.reward_gift_title_ll).getVisibility());
        assertEquals("阿星", text(R.id.reward_gift_title_tv));
        assertEquals("请选择礼物", sendAndToast());
        // The gift at position 1 costs 500: the sender's display drops to 500 and 1002's ticket
        // becomes 500.
        tap(page(dialog, 0), 1);
        click(R.id.tv_send);
        backend.await(() -> text(R.id.tv_diamonds).equals("500"));
        assertEquals(500, backend.state().users.get("1002").ticket);

        // When the recipient is the logged-in user, the title row stays hidden and a send is
        // refused.
        GiftNormalWhiteView self = new GiftNormalWhiteView(activity, "1001", "1");
        show(self);
        assertEquals(View.GONE, v.findViewById(R.id.reward_gift_title_ll).getVisibility());
        tap(page(self, 0), 0);
        assertEquals("不能送礼物给自己", sendAndToast());
    }

    @Test
    public void dialogsLeaveTheBusAndCloseWhenTheScreenIsRecreated() {
        backend.login("1001");
        ActivityController<AppCompatActivity> ctl = Robolectric.buildActivity(AppCompatActivity.class).setup();
        DialogFragment[] dialogs = {new GiftRoomBlackView(ctl.get(), "1002", "1003"), new GiftNormalWhiteView(ctl.get(), "1002", "6")};
        for (DialogFragment dialog : dialogs) {
            dialog.show(ctl.get().getSupportFragmentManager(), dialog.toString());
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating the activity must remove both dialogs from the fragment manager and
        // unregister them from the default EventBus. A leftover registration would keep a dead
        // dialog receiving events.
        ctl.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ctl.get().getSupportFragmentManager().getFragments().isEmpty());
        for (DialogFragment dialog : dialogs) {
            assertFalse(EventBus.getDefault().isRegistered(dialog));
        }
    }
}
