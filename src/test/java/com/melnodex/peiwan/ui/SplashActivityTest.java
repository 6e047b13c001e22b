/*
 * Walks the app's start flow against the backend rule: the splash screen with its config and rules
 * dialog, login, the main screen and entering a room. Each test starts from an empty config and a
 * logged-out user, so the splash screen must fetch config before it shows the rules dialog.
 * Further tests cover a stored rules flag with a countdown, refusing the rules, and a failed
 * config request that a timer retries.
 */
package com.melnodex.peiwan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.http.okhttp.api.Api;
import com.http.okhttp.base.ConfigModel;
import com.http.okhttp.base.SaveData;
import com.http.okhttp.base.UserModel;
import com.ixnenor.common.utils.SharedPreferencesUtils;
import com.melnodex.peiwan.R;
import com.melnodex.peiwan.ui.live.LiveRoomActivity;

import java.time.Duration;

import backend.BackendRule;
import backend.BackendServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void firstStartLoggedOut() {
        ConfigModel.saveInitData(new ConfigModel());
        SaveData.refreshUserConfig(new UserModel());
    }

    private static String startedClass(Activity activity) {
        // Returns the class name of the next started activity, or null when none was started; each
        // call consumes that intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private void waitForRules() throws Exception {
        // The rules dialog appears only after config arrives, so its presence marks the request as
        // done.
        backend.await(() -> ShadowDialog.getLatestDialog() != null);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    @Test
    public void firstStartShowsConfigAndRulesAgreeGoesToLoginThenMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitForRules();
        // The bottom text and the splash image come from the fetched config, and the image loads
        // asynchronously, so it is waited for separately.
        assertEquals("找个人陪你玩", ((TextView) splash.findViewById(R.id.splash_bottom_text)).getText().toString());
        ImageView img = splash.findViewById(R.id.splash_img);
        backend.await(() -> img.getDrawable() != null);
        assertNotNull(img.getDrawable());
        // Clicking the image opens WebViewActivity with a url ending in /static/ad.html.
        img.performClick();
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/static/ad.html"));

        // Agreeing to the rules finishes the splash screen and starts login, since no user is
        // logged in.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.rule_agree);
        backend.await(splash::isFinishing);
        assertEquals(BogoVoiceLoginActivity.class.getName(), startedClass(splash));

        // The login screen is built directly rather than from the splash intent. A successful
        // login finishes it, starts the main screen and stores the token the backend holds for
        // that user.
        Activity login = Robolectric.buildActivity(BogoVoiceLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800001234");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("pw");
        click(login.getWindow().getDecorView(), R.id.btn_login);
        backend.await(login::isFinishing);
        assertEquals(MainActivityNewActivity.class.getName(), startedClass(login));
        assertTrue(SaveData.getInstance().isIsLogin());
        assertEquals(backend.state().users.get(SaveData.getInstance().getId()).token, SaveData.getInstance().getToken());

        Activity main = Robolectric.buildActivity(MainActivityNewActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.et_room_id)).setText("1001");
        // Entering a room id on the main screen starts LiveRoomActivity with the id under
        // VOICE_ROOM_ID.
        click(main.getWindow().getDecorView(), R.id.btn_enter_room);
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("1001", room.getStringExtra(LiveRoomActivity.VOICE_ROOM_ID));
    }

    @Test
    public void laterStartLoggedInSkipsRulesAndCountsDownToMainUnlessLeft() throws Exception {
        // The stored flag skips the rules dialog, and an open_app_time of 3 sets a three-second
        // countdown shown in time_text.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "isShowRuleDialog", false);
        ConfigModel.saveInitData(new Gson().fromJson("{open_app_time:'3'}", ConfigModel.class));
        backend.login("1001");
        // Runs twice. When leave is true the splash screen is destroyed before the countdown ends
        // and nothing may start. When it is false, three seconds of looper time start the main
        // screen.
        for (boolean leave : new boolean[] {true, false}) {
            ActivityController<SplashActivity> ctl = Robolectric.buildActivity(SplashActivity.class).setup();
            SplashActivity splash = ctl.get();
            TextView time = splash.findViewById(R.id.time_text);
            backend.await(() -> time.length() > 0);
            assertEquals(View.VISIBLE, splash.findViewById(R.id.text_timebtn).getVisibility());
            // Before the countdown runs out there is no rules dialog and nothing has been started.
            assertNull(ShadowDialog.getLatestDialog());
            assertNull(startedClass(splash));
            if (leave) {
                ctl.pause().stop().destroy();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(leave ? null : MainActivityNewActivity.class.getName(), startedClass(splash));
        }
    }

    @Test
    public void refusingTheRulesClosesTheApp() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitForRules();
        // Refusing finishes the splash screen at once without starting another screen.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.rule_refuse);
        assertTrue(splash.isFinishing());
        assertNull(startedClass(splash));
    }

    @Test
    public void configIsRetriedByTheTimedTaskAfterANetworkError() throws Exception {
        // The server is stopped before the splash screen starts, so the config request fails, the
        // error string is toasted and no rules dialog appears.
        backend.server.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(splash.getString(R.string.request_service_error),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        assertNull(ShadowDialog.getLatestDialog());

        // A new server on port 0 takes any free port, so the API base url must point at it before
        // the retry.
        backend.server = BackendServer.start(0);
        Api.setBaseUrl(backend.server.url());
        // One second of looper time lets the timed task rerun the config request, after which the
        // rules dialog and the config text appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForRules();
        assertEquals("找个人陪你玩", ((TextView) splash.findViewById(R.id.splash_bottom_text)).getText().toString());
    }
}
