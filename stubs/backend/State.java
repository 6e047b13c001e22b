// Stand-in for the app's backend: the in-memory data every area shares, seeded with a few rows.
package backend;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class State {
    public static class User {
        public String id, token, user_nickname, avatar;
        public long coin, friend_coin, ticket;
    }

    public static class Gift {
        public String id, name, svga;
        public int coin;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Gift> gifts = new LinkedHashMap<>();
    /** uid -> (gift id -> count held in the backpack) */
    public final Map<String, Map<String, Integer>> bags = new HashMap<>();
    /** room id -> (uid -> charm got from gifts in that room) */
    public final Map<String, Map<String, Long>> roomCharm = new HashMap<>();
    /** room id -> (receiver uid -> (giver uid -> coins given in that room)) */
    public final Map<String, Map<String, Map<String, Long>>> roomGifts = new HashMap<>();
    /** /api/config data; a value starting with "/" is a path on this server */
    public final Map<String, String> config = new LinkedHashMap<>();
    private final Map<Class<?>, Object> parts = new HashMap<>();

    public State() {
        user("1001", "小鹿", 1000, 200);
        user("1002", "阿星", 100, 0);
        user("1003", "新人", 0, 0);
        gift("1", "玫瑰", 10);
        gift("2", "跑车", 500);
        bag("1001").put("1", 3);
        config.put("open_app_time", "3");
        config.put("splash_content", "找个人陪你玩");
        config.put("splash_img_url", "/static/splash.png");
        config.put("splash_url", "/static/ad.html");
        config.put("currency_name", "金币");
        config.put("group_id", "all_users");
    }

    public User user(String id, String nickname, long coin, long friendCoin) {
        User u = new User();
        u.id = id;
        u.token = "token" + id;
        u.user_nickname = nickname;
        u.coin = coin;
        u.friend_coin = friendCoin;
        users.put(id, u);
        return u;
    }

    public Gift gift(String id, String name, int coin) {
        Gift g = new Gift();
        g.id = id;
        g.name = name;
        g.svga = "gift" + id + ".svga";
        g.coin = coin;
        gifts.put(id, g);
        return g;
    }

    public Map<String, Integer> bag(String uid) {
        return bags.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    /** An area's own state (a class with a public no-arg constructor), made on first use, one per server. */
    public synchronized <T> T part(Class<T> type) {
        return type.cast(parts.computeIfAbsent(type, t -> {
            try {
                return t.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }));
    }
}
