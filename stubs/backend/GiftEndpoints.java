// Stand-in for the app's backend, gift area: a user's balances, and sending a gift paid in coins or
// taken from the backpack; in a room, the server's gift message for each receiver.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftEndpoints implements Endpoints {
    @Override
    public void register(BackendServer server) {
        server.on("/user_api/wealth", r -> {
            State.User me = r.me();
            return Reply.ok().with("coin", String.valueOf(me.coin)).with("friend_coin", String.valueOf(me.friend_coin));
        });
        server.on("/gift_api/send_gift_giving", r -> send(r, false));
        server.on("/gift_api/send_gift_bag_giving", r -> send(r, true));
    }

    private static Reply send(Req r, boolean fromBag) {
        State.User me = r.me();
        State.Gift gift = r.state.gifts.get(r.get("gift_id"));
        if (gift == null) throw new Reply.Refused("礼物不存在");
        List<State.User> to = new ArrayList<>();
        for (String id : r.get("to_user_id").split(",")) {
            State.User u = r.state.users.get(id);
            if (u == null) throw new Reply.Refused("用户不存在");
            to.add(u);
        }
        int count = r.getInt("count", 1);
        if (count < 1) throw new Reply.Refused("礼物数量不对");
        int total = count * to.size();
        if (fromBag) {
            Map<String, Integer> bag = r.state.bag(me.id);
            int held = bag.getOrDefault(gift.id, 0);
            if (held < total) throw new Reply.Refused("背包礼物不足");
            bag.put(gift.id, held - total);
        } else {
            if (me.coin < (long) gift.coin * total) throw new Reply.Refused("余额不足");
            me.coin -= (long) gift.coin * total;
        }
        long each = (long) gift.coin * count;
        Map<String, Long> charm = r.state.roomCharm.computeIfAbsent(r.get("room_id"), k -> new HashMap<>());
        for (State.User u : to) {
            u.ticket += each;
            charm.merge(u.id, each, Long::sum);
            r.state.roomGifts.computeIfAbsent(r.get("room_id"), k -> new HashMap<>()).computeIfAbsent(u.id, k -> new HashMap<>()).merge(me.id, each, Long::sum);
            r.post(r.get("room_id"), new Reply().with("type", 1).with("user", Req.who(u)).with("gift_id", gift.id).with("gift_name", gift.name)
                    .with("svga", gift.svga).with("num", count).with("to_user_id", u.id).with("total_ticket", String.valueOf(charm.get(u.id))));
        }
        return Reply.ok().with("data", new Reply().with("gift_id", gift.id).with("gift_name", gift.name)
                .with("count", count).with("to_user_id", r.get("to_user_id")).with("total_ticket", each * to.size())
                .with("coin", String.valueOf(me.coin)));
    }
}
