/*
 * Opens the evaluation screen for order 1 and checks the order details it shows and what a submit
 * stores on the backend's copy of the order. A submit is accepted only with a tag chosen and text
 * entered, and the backend refuses a second evaluation of the same order.
 */
package com.melnodex.peiwan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.melnodex.peiwan.utils.RestartUtils;

import backend.BackendRule;
import backend.OrderEndpoints;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToEvaluateActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    private OrderEndpoints.Order order() {
        // The order as the backend holds it, read after each submit to see what was stored.
        return backend.state().part(OrderEndpoints.Orders.class).orders.get("1");
    }

    private ToEvaluateActivity open() throws Exception {
        RestartUtils.getInstance().setAppStatus(2);
        backend.login("1001");
        ToEvaluateActivity a = Robolectric.buildActivity(ToEvaluateActivity.class, new Intent().putExtra("id", "1")).setup().get();
        // The screen is ready once the four tags and the user name have arrived from the backend.
        backend.await(() -> a.tabLabel.getChildCount() == 4 && a.username.length() > 0);
        return a;
    }

    private void stars(ToEvaluateActivity a, float part) {
        // A single down event at a fraction of the bar width picks the rating; in these tests 0.5
        // stores score "1" and 0.3 stores "0".
        a.starRating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, a.starRating.getWidth() * part, 5, 0));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so that earlier clicks are handled, then waits for a toast newer than the count
     * taken before the click.
     */
    private String submit(ToEvaluateActivity a) throws Exception {
        idle();
        int shown = ShadowToast.shownToastCount();
        a.submit.performClick();
        backend.await(() -> ShadowToast.shownToastCount() > shown);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void showsTheOrderAndRecordsTheEvaluation() throws Exception {
        ToEvaluateActivity a = open();
        assertEquals("阿星", a.username.getText().toString());
        assertEquals("王者荣耀", a.gameName.getText().toString());
        // The price text must begin with 20 and end with the per-game unit and x2.
        assertTrue(a.gameMoney.getText().toString().matches("20.*/局x2"));
        assertEquals("声音好听", ((TextView) a.tabLabel.getChildAt(1)).getText().toString());
        // Tags 2 and 0 are both chosen, and the stored label_name is their names joined by a
        // comma.
        a.tabLabel.getChildAt(2).performClick();
        a.tabLabel.getChildAt(0).performClick();
        stars(a, 0.5f);
        a.evaluateEt.setText("很好");
        assertEquals("评价成功", submit(a));
        assertTrue(a.isFinishing());
        assertEquals("1", order().score);
        assertEquals("技术好,有耐心", order().label_name);
        assertEquals("很好", order().content);
    }

    @Test
    public void noTagOrNoTextSendsNothingASecondEvaluationIsRefusedAndBackCloses() throws Exception {
        ToEvaluateActivity a = open();
        // Submitting with no tag, and then with a tag but no text, is refused both times before
        // anything reaches the order, so the score stays null.
        assertEquals("请选择标签", submit(a));
        a.tabLabel.getChildAt(3).performClick();
        assertEquals("请输入对他的评价", submit(a));
        assertNull(order().score);
        stars(a, 0.3f);
        a.evaluateEt.setText("一般");
        assertEquals("评价成功", submit(a));
        assertEquals("0", order().score);

        // A second screen for the same order can submit, but the backend answers that the order is
        // already evaluated. The screen stays open and label_name keeps the first answer.
        ToEvaluateActivity again = open();
        again.tabLabel.getChildAt(0).performClick();
        again.evaluateEt.setText("再评");
        assertEquals("该订单已评价", submit(again));
        assertFalse(again.isFinishing());
        assertEquals("准时", order().label_name);
        idle();
        // The back arrow closes the screen; idling before and after lets pending work run.
        again.returnim.performClick();
        assertTrue(again.isFinishing());
        idle();
    }
}
