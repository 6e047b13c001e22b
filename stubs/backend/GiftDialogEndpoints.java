// Stand-in for the app's backend, gift dialog area: the gift list, the user's backpack and the users
// on a room's seats (location 1 = host seat) to give gifts to.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GiftDialogEndpoints implements Endpoints {
    /** room id (the host's uid) -> (uid -> seat location) */
    public static class Seats {
        public final Map<String, Map<String, Integer>> rooms = new HashMap<>();

        public Seats() {
            Map<String, Integer> room = new LinkedHashMap<>();
            room.put("1002", 1);
            room.put("1001", 2);
            room.put("1003", 3);
            rooms.put("1002", room);
        }
    }

    @Override
    public void register(BackendServer server) {
        server.on("/gift_api/gift_list", r -> {
            List<Reply> list = new ArrayList<>();
            r.state.gifts.values().forEach(g -> list.add(gift(g)));
            return Reply.ok().with("list", list);
        });
        server.on("/gift_api/bag_list", r -> {
            List<Reply> list = new ArrayList<>();
            r.state.bag(r.me().id).forEach((id, n) -> {
                if (n > 0) list.add(gift(r.state.gifts.get(id)).with("giftnum", String.valueOf(n)));
            });
            return Reply.ok().with("list", list);
        });
        server.on("/voice_api/gift_users", r -> {
            List<Reply> list = new ArrayList<>();
            r.state.part(Seats.class).rooms.getOrDefault(r.get("room_id"), Map.of()).forEach((uid, location) ->
                    list.add(new Reply().with("user_id", uid).with("location", location).with("avatar", r.state.users.get(uid).avatar)));
            return Reply.ok().with("list", list);
        });
    }

    private static Reply gift(State.Gift g) {
        return new Reply().with("id", g.id).with("name", g.name).with("coin", String.valueOf(g.coin));
    }
}
