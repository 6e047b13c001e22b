// Stand-in for the app's backend, room dialogs area: a user's card in a room, the room's gift
// ranking (all givers, or the givers to one user), an owner or admin clearing a user's charm,
// the host's voice ratio (of the caller's own room) and user reports.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomDialogEndpoints implements Endpoints {
    public static class Records {
        public final List<Map<String, String>> reports = new ArrayList<>();
    }

    private static RoomEndpoints.Room room(Req r, String id) {
        RoomEndpoints.Room room = r.state.part(RoomEndpoints.Rooms.class).rooms.get(id);
        if (room == null) throw new Reply.Refused("房间不存在");
        return room;
    }

    private static State.User user(Req r) {
        State.User u = r.state.users.get(r.get("to_user_id"));
        if (u == null) throw new Reply.Refused("用户不存在");
        return u;
    }

    @Override
    public void register(BackendServer server) {
        server.on("/voice_api/user_card", r -> {
            State.User u = user(r);
            return Reply.ok().with("data", new Reply().with("id", u.id).with("user_id", u.id).with("user_nickname", u.user_nickname)
                    .with("avatar", u.avatar).with("is_admin", room(r, r.get("room_id")).admins.contains(u.id) ? "1" : "0"));
        });
        server.on("/voice_api/rank_list", r -> {
            Map<String, Long> sum = new HashMap<>();
            r.state.roomGifts.getOrDefault(r.get("room_id"), Map.of()).forEach((to, from) -> {
                if (r.get("to_user_id").isEmpty() || to.equals(r.get("to_user_id"))) from.forEach((uid, coin) -> sum.merge(uid, coin, Long::sum));
            });
            List<Reply> list = new ArrayList<>();
            sum.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed()).forEach(e -> list.add(new Reply()
                    .with("user_id", e.getKey()).with("user_nickname", r.state.users.get(e.getKey()).user_nickname).with("coin", e.getValue())));
            return Reply.ok().with("list", list);
        });
        server.on("/voice_api/clear_charm", r -> {
            RoomEndpoints.Room room = room(r, r.get("room_id"));
            String me = r.me().id, uid = user(r).id;
            if (!room.id.equals(me) && !room.admins.contains(me)) throw new Reply.Refused("没有权限");
            r.state.roomCharm.getOrDefault(room.id, new HashMap<>()).remove(uid);
            r.state.roomGifts.getOrDefault(room.id, new HashMap<>()).remove(uid);
            return Reply.ok();
        });
        server.on("/voice_api/set_ratio", r -> {
            RoomEndpoints.Room room = room(r, r.me().id);
            int ratio = r.getInt("ratio", -1);
            if (ratio < 0 || ratio > 100) throw new Reply.Refused("比例不对");
            room.ratio = String.valueOf(ratio);
            return Reply.ok();
        });
        server.on("/user_api/report", r -> {
            String me = r.me().id, uid = user(r).id;
            if (r.get("reason").isEmpty()) throw new Reply.Refused("请选择举报原因");
            r.state.part(Records.class).reports.add(Map.of("uid", me, "to_user_id", uid, "reason", r.get("reason"), "content", r.get("content")));
            return Reply.ok().with("msg", "举报成功");
        });
    }
}
