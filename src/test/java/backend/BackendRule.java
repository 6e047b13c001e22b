/*
 * JUnit rule that starts a BackendServer before each test, points Api's base url at it, and stops
 * it afterwards. login copies a user from the server state into the saved user config, and call
 * runs one Api request and waits until its reply arrives.
 */
package backend;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.http.okhttp.api.Api;
import com.http.okhttp.base.SaveData;
import com.http.okhttp.base.UserModel;
import com.http.okhttp.interfaces.JsonCallback;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Response;

import org.junit.rules.ExternalResource;

public class BackendRule extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() throws Exception {
        server = BackendServer.start(0);
        // Must happen before any test request so that calls go to this server.
        Api.setBaseUrl(server.url());
    }

    @Override
    protected void after() {
        server.stop();
    }

    public State state() {
        return server.state;
    }

    public State.User login(String uid) {
        // uid has to name a user in the server state.
        State.User u = state().users.get(uid);
        UserModel model = new UserModel();
        model.setId(u.id);
        model.setUser_id(u.id);
        model.setUser_nickname(u.user_nickname);
        model.setToken(u.token);
        // The user's id fills both id and user_id, with nickname and token, as the saved current
        // user.
        SaveData.refreshUserConfig(model);
        return u;
    }

    public void await(BooleanSupplier done) throws InterruptedException {
        // Gives up after 10 seconds without throwing, so a timed-out call returns null.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs the tasks posted to the main looper, where callbacks delivered there are run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    public String call(Consumer<JsonCallback> api) throws InterruptedException {
        // A one-element array, because the anonymous callback cannot assign a captured local.
        String[] reply = new String[1];
        api.accept(new JsonCallback() {
            @Override
            public Context getContextToJson() {
                return null;
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                reply[0] = s;
            }
        });
        await(() -> reply[0] != null);
        return reply[0];
    }
}
