// Stand-in for the app's backend, gift dialog area: the gift list, the user's backpack and the users
// on a room's seats (location 1 = host seat) to give gifts to.
package backend;

import java.util.ArrayList;
import java.util.List;

public class GiftDialogEndpoints implements Endpoints {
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
            RoomEndpoints.Room room = r.state.part(RoomEndpoints.Rooms.class).rooms.get(r.get("room_id"));
            for (int i = 0; room != null && i < room.seat.length; i++) {
                String uid = room.seat[i];
                if (uid != null) list.add(new Reply().with("user_id", uid).with("location", i + 1).with("avatar", r.state.users.get(uid).avatar));
            }
            return Reply.ok().with("list", list);
        });
    }

    private static Reply gift(State.Gift g) {
        return new Reply().with("id", g.id).with("name", g.name).with("coin", String.valueOf(g.coin));
    }
}
