/*
 * Calls SendGiftUtils.toSendGift directly against the backend. A success must reach the listener
 * and change balances, while a refusal only shows a toast. Listener results collect in a list
 * whose size tells how many sends have completed.
 */
package com.ixnenor.common.newgift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ixnenor.common.newgift.json.LiveGiftToBean;

import backend.BackendRule;
import backend.State;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SendGiftUtilsTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    private final List<LiveGiftToBean> results = new ArrayList<>();

    @Test
    public void sendsAGiftForCoinsAndOneFromTheBackpack() throws Exception {
        State.User me = backend.login("1001");
        // Gift 2 paid with coins costs 500: user 1001 drops from 1000 to 500 coins and 1002's
        // ticket rises to 500.
        SendGiftUtils.toSendGift("1001", "1002", "2", false, results::add);
        backend.await(() -> results.size() == 1);
        assertNotNull(results.get(0));
        assertEquals(500, me.coin);
        assertEquals(500, backend.state().users.get("1002").ticket);

        // A backpack send takes one gift from 1001's bag, leaving 2, and does not touch the coins.
        // The charm stored for 1002 under key 1001 ends at 510, which is 500 plus 10 from the
        // backpack gift.
        SendGiftUtils.toSendGift("1001", "1002", "1", true, results::add);
        backend.await(() -> results.size() == 2);
        assertEquals(2, (int) backend.state().bag("1001").get("1"));
        assertEquals(500, me.coin);
        assertEquals(510, (long) backend.state().roomCharm.get("1001").get("1002"));
    }

    @Test
    public void aRefusalIsToastedAndTheListenerNotCalled() throws Exception {
        // With 1003 logged in, the coin send is refused with the balance message and the backpack
        // send with the backpack message, and neither reaches the listener.
        backend.login("1003");
        SendGiftUtils.toSendGift("1001", "1002", "1", false, results::add);
        backend.await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("余额不足", toast());

        SendGiftUtils.toSendGift("1001", "1002", "1", true, results::add);
        backend.await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("背包礼物不足", toast());
        assertTrue(results.isEmpty());
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }
}
