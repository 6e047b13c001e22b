// Stand-in for the app's backend: one request (its form and query parameters) and the shared state.
package backend;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import java.util.Map;

public class Req {
    public final State state;
    public final Map<String, String> params;
    public final String base;

    Req(State state, Map<String, String> params, String base) {
        this.state = state;
        this.params = params;
        this.base = base;
    }

    public String get(String key) {
        String v = params.get(key);
        return v == null ? "" : v;
    }

    public int getInt(String key, int orElse) {
        try {
            return Integer.parseInt(get(key).trim());
        } catch (NumberFormatException e) {
            return orElse;
        }
    }

    public State.User me() {
        State.User u = state.users.get(get("uid"));
        if (u == null || !u.token.equals(get("token"))) throw new Reply.Refused("请先登录");
        return u;
    }

    public static Reply who(State.User u) {
        return new Reply().with("id", u.id).with("user_id", u.id).with("user_nickname", u.user_nickname).with("avatar", u.avatar);
    }

    /** Posts a room message from the caller into the room's IM group, as the server does (alone: to nobody). */
    public void post(String roomId, Reply msg) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(new Gson().toJson(msg.with("sender", who(me()))).getBytes(UTF_8));
        TIMMessage m = new TIMMessage();
        m.addElement(elem);
        TIMManager.getInstance().sendFromServer("room" + roomId, me().id, m);
    }
}
