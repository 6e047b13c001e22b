// Stand-in for the app's backend: one request (its form and query parameters) and the shared state.
package backend;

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
}
