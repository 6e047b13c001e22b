// Stand-in for the app's backend, login area: log in with a phone number and password (an unknown
// number registers a new user); each login hands out a new token and IM user sig.
package backend;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LoginEndpoints implements Endpoints {
    public static class Accounts {
        public final Map<String, String[]> byMobile = new HashMap<>();
    }

    @Override
    public void register(BackendServer server) {
        server.on("/api/login", r -> {
            String mobile = r.get("mobile"), pwd = r.get("pwd");
            if (mobile.isEmpty() || pwd.isEmpty()) throw new Reply.Refused("请输入手机号和密码");
            Map<String, String[]> accounts = r.state.part(Accounts.class).byMobile;
            String[] account = accounts.get(mobile);
            if (account == null) {
                int id = 1001;
                while (r.state.users.containsKey(String.valueOf(id))) id++;
                r.state.user(String.valueOf(id), "用户" + mobile.substring(Math.max(0, mobile.length() - 4)), 0, 0);
                accounts.put(mobile, account = new String[]{String.valueOf(id), pwd});
            } else if (!account[1].equals(pwd)) {
                throw new Reply.Refused("密码错误");
            }
            State.User u = r.state.users.get(account[0]);
            u.token = UUID.randomUUID().toString();
            return Reply.ok().with("data", new Reply().with("id", u.id).with("user_id", u.id)
                    .with("user_nickname", u.user_nickname).with("avatar", u.avatar)
                    .with("token", u.token).with("user_sig", "sig" + u.token));
        });
    }
}
