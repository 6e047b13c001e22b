// Stand-in for the app's backend, voice-room area: rooms (id = the owner's uid) with seats, mic
// applications, admins, voice bans, the users present, room type and charm display; one seat per
// user, owner/admin rights checked, a voice-banned user refused; a placeholder picture for each
// random emoji face, and the server's room messages (types 55, 56, 77).
package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

public class RoomEndpoints implements Endpoints {
    public static class Room {
        public String id, title, ratio = "50";
        public int type = 2, charm_status = 1;
        /** uid on each seat (index + 1 = location; the owner keeps seat 1), null when empty */
        public final String[] seat = new String[9];
        public final String[] status = new String[9];
        /** uid -> seat index applied for */
        public final Map<String, Integer> applicants = new LinkedHashMap<>();
        public final Set<String> admins = new HashSet<>(), banned = new HashSet<>(), present = new HashSet<>();

        Room(String owner, String title) {
            id = seat[0] = owner;
            this.title = title;
            Arrays.fill(status, "0");
        }

        int seatOf(String uid) {
            for (int i = 0; i < seat.length; i++) if (uid.equals(seat[i])) return i;
            return -1;
        }

        void leave(String uid) {
            int i = seatOf(uid);
            if (i > 0) seat[i] = null;
        }

        /** uid leaves the room: its seat, its application, the users present. */
        void out(String uid) {
            leave(uid);
            applicants.remove(uid);
            present.remove(uid);
        }
    }

    /** The rooms, seeded: 1001's (free-mic type 2) with 1002 on seat 2; 1002's (type 1) with 1001 and 1003 on seats 2, 3. */
    public static class Rooms {
        public final Map<String, Room> rooms = new HashMap<>();
        public final Set<String> vips = new HashSet<>();

        public Rooms() {
            rooms.put("1001", new Room("1001", "小鹿的房间"));
            rooms.get("1001").seat[1] = "1002";
            rooms.put("1002", new Room("1002", "阿星的房间"));
            rooms.get("1002").type = 1;
            rooms.get("1002").seat[1] = "1001";
            rooms.get("1002").seat[2] = "1003";
            vips.add("1001");
        }
    }

    private static final String[][] EMOJI = {{"dice", "6"}, {"guess", "3"}};
    private final Random random = new Random();

    /** A plain placeholder picture, one solid colour. */
    private static byte[] png(int rgb) {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 256; i++) image.setRGB(i % 16, i / 16, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static Room room(Req r) {
        Room room = r.state.part(Rooms.class).rooms.get(r.get("room_id"));
        if (room == null) throw new Reply.Refused("房间不存在");
        return room;
    }

    private static boolean manager(Room room, String uid) {
        return room.id.equals(uid) || room.admins.contains(uid);
    }

    /** Refuses a caller who is neither the owner nor an admin of the room. */
    private static void manage(Req r, Room room) {
        if (!manager(room, r.me().id)) throw new Reply.Refused("没有权限");
    }

    /** The target user (to_user_id), not the owner. */
    private static State.User target(Req r, Room room) {
        State.User u = r.state.users.get(r.get("to_user_id"));
        if (u == null) throw new Reply.Refused("用户不存在");
        if (u.id.equals(room.id)) throw new Reply.Refused("不能对房主操作");
        return u;
    }

    private static int wheat(Req r, Room room) {
        int i = r.getInt("wheat_id", 0) - 1;
        if (i < 1 || i >= room.seat.length) throw new Reply.Refused("麦位不可用");
        return i;
    }

    /** uid may go up: not voice-banned, not on a seat. */
    private static void mayGoUp(Room room, String uid) {
        if (room.banned.contains(uid)) throw new Reply.Refused("已被禁麦，不能上麦");
        if (room.seatOf(uid) >= 0) throw new Reply.Refused("已在麦上");
    }

    /** Puts uid on seat i, if it may go up and the seat is free. */
    private static Reply seat(Req r, Room room, String uid, int i) {
        mayGoUp(room, uid);
        if (room.seat[i] != null) throw new Reply.Refused("麦位已有人");
        room.seat[i] = uid;
        room.applicants.remove(uid);
        String earnings = charm(r, room, uid);
        return Reply.ok().with("gift_earnings", earnings)
                .with("data", new Reply().with("headdress", "").with("gift_earnings", earnings));
    }

    private static String charm(Req r, Room room, String uid) {
        return String.valueOf(r.state.roomCharm.getOrDefault(room.id, new HashMap<>()).getOrDefault(uid, 0L));
    }

    private static Reply user(Req r, Room room, String uid, int location) {
        State.User u = r.state.users.get(uid);
        return new Reply().with("user_id", uid).with("user_nickname", u.user_nickname).with("avatar", u.avatar)
                .with("location", location).with("gift_earnings", charm(r, room, uid))
                .with("is_admin", manager(room, uid) ? "1" : "0").with("is_ban_voice", room.banned.contains(uid) ? "1" : "0")
                .with("is_room", room.present.contains(uid) ? 1 : 0);
    }

    @Override
    public void register(BackendServer server) {
        server.on("/voice_api/room_info", r -> {
            Room room = room(r);
            State.User me = r.me();
            if (r.getInt("mode", 0) == 0) room.present.add(me.id);
            List<Reply> wheats = new ArrayList<>(), even = new ArrayList<>();
            for (int i = 0; i < room.seat.length; i++) {
                Reply w = new Reply().with("wheat_id", String.valueOf(i + 1)).with("type", room.status[i]);
                if (i == 0) w.with("evenWheatBean", user(r, room, room.id, 1));
                if (i > 0 && room.seat[i] != null) even.add(user(r, room, room.seat[i], i + 1));
                wheats.add(w);
            }
            State.User owner = r.state.users.get(room.id);
            Reply voice = new Reply().with("id", "v" + room.id).with("user_id", room.id).with("group_id", "room" + room.id)
                    .with("voice_psd", "").with("title", room.title).with("type", room.type).with("avatar", owner.avatar)
                    .with("voice_avatar", owner.avatar).with("voice_bg_image", r.base + "/static/splash.png").with("announcement", "欢迎来到" + room.title)
                    .with("host_more_voice_ratio", room.ratio).with("wheat_type", wheats);
            Reply user = new Reply().with("id", me.id).with("user_id", me.id).with("user_nickname", me.user_nickname)
                    .with("avatar", me.avatar).with("is_admin", manager(room, me.id) ? "1" : "0").with("is_kick_out", "0")
                    .with("is_ban_voice", room.banned.contains(me.id) ? "1" : "0").with("level", "1").with("noble_img", "");
            return Reply.ok().with("voice", voice).with("user", user).with("even_wheat", even)
                    .with("share_voice", r.base + "/voice/share?id=" + room.id);
        });
        server.on("/voice_api/quit_room", r -> {
            room(r).out(r.me().id);
            return Reply.ok();
        });
        server.on("/voice_api/up_wheat", r -> {
            Room room = room(r);
            State.User me = r.me();
            int i = wheat(r, room);
            if (manager(room, me.id)) return seat(r, room, me.id, i);
            mayGoUp(room, me.id);
            room.applicants.put(me.id, i);
            return Reply.ok().with("msg", "已申请上麦");
        });
        server.on("/voice_api/leave_wheat", r -> {
            Room room = room(r);
            State.User me = r.me();
            String uid = r.get("to_user_id").isEmpty() ? me.id : r.get("to_user_id");
            if (!uid.equals(me.id)) manage(r, room);
            if (room.seatOf(uid) < 1) throw new Reply.Refused("不在麦上");
            room.leave(uid);
            return Reply.ok();
        });
        server.on("/voice_api/wheat_status", r -> {
            Room room = room(r);
            manage(r, room);
            room.status[wheat(r, room)] = r.get("type");
            return Reply.ok();
        });
        server.on("/voice_api/agree_wheat", r -> {
            Room room = room(r);
            manage(r, room);
            State.User u = target(r, room);
            boolean applied = room.applicants.containsKey(u.id);
            Reply out = Reply.ok().with("gift_earnings", charm(r, room, u.id));
            if ("1".equals(r.get("agree"))) out = seat(r, room, u.id, wheat(r, room));
            else if (room.seatOf(u.id) > 0) room.leave(u.id);
            else if (room.applicants.remove(u.id) == null) throw new Reply.Refused("不在麦上");
            if (applied) r.post(room.id, new Reply().with("type", 56));
            return out;
        });
        server.on("/voice_api/apply_list", r -> {
            Room room = room(r);
            List<Reply> list = new ArrayList<>();
            room.applicants.forEach((uid, i) -> list.add(new Reply().with("location", String.valueOf(i + 1)).with("user_id", uid)
                    .with("user_nickname", r.state.users.get(uid).user_nickname).with("avatar", r.state.users.get(uid).avatar)));
            return Reply.ok().with("list", list);
        });
        server.on("/voice_api/cancel_apply", r -> {
            if (room(r).applicants.remove(r.me().id) == null) throw new Reply.Refused("没有上麦申请");
            r.post(r.get("room_id"), new Reply().with("type", 55));
            return Reply.ok();
        });
        server.on("/voice_api/change_type", r -> {
            Room room = r.state.part(Rooms.class).rooms.get(r.me().id);
            if (room == null) throw new Reply.Refused("你还没有房间");
            room.type = room.type == 1 ? 2 : 1;
            return Reply.ok().with("data", new Reply().with("type", room.type));
        });
        server.on("/voice_api/is_ban_voice", r -> {
            boolean banned = room(r).banned.contains(r.me().id);
            return Reply.ok().with("msg", banned ? "你已被禁麦" : "ok")
                    .with("data", new Reply().with("is_ban_voice", banned ? "1" : "0"));
        });
        server.on("/voice_api/ban_voice", r -> {
            Room room = room(r);
            manage(r, room);
            String uid = target(r, room).id;
            if ("1".equals(r.get("is_ban_voice"))) room.banned.add(uid);
            else room.banned.remove(uid);
            return Reply.ok();
        });
        server.on("/voice_api/kick_out", r -> {
            Room room = room(r);
            manage(r, room);
            room.out(target(r, room).id);
            return Reply.ok();
        });
        server.on("/voice_api/set_admin", r -> {
            Room room = room(r);
            if (!room.id.equals(r.me().id)) throw new Reply.Refused("只有房主能设置管理员");
            String uid = target(r, room).id;
            if ("1".equals(r.get("is_admin"))) room.admins.add(uid);
            else room.admins.remove(uid);
            return Reply.ok();
        });
        for (int i = 0, k = 0; i < EMOJI.length; i++) {
            for (int n = 1; n <= Integer.parseInt(EMOJI[i][1]); n++) {
                byte[] png = png(Color.HSBtoRGB(k++ / 9f, .8f, .9f));
                server.on("/static/emoji/" + EMOJI[i][0] + n + ".png", r -> png);
            }
        }
        server.on("/voice_api/random_emoji", r -> {
            String url = "";
            for (String[] e : EMOJI) {
                if (e[0].equals(r.get("emoji"))) {
                    url = r.base + "/static/emoji/" + e[0] + (1 + random.nextInt(Integer.parseInt(e[1]))) + ".png";
                }
            }
            return Reply.ok().with("data", new Reply().with("url", url));
        });
        server.on("/voice_api/charm_status", r ->
                Reply.ok().with("data", new Reply().with("charm_status", room(r).charm_status)));
        server.on("/voice_api/reset_charm", r -> {
            Room room = room(r);
            manage(r, room);
            room.charm_status = 1 - room.charm_status;
            r.state.roomCharm.remove(room.id);
            r.post(room.id, new Reply().with("type", 77));
            return Reply.ok().with("data", new Reply().with("charm_status", room.charm_status));
        });
        server.on("/voice_api/game_list", r -> {
            List<Reply> games = new ArrayList<>();
            String[] names = {"砸金蛋", "幸运转盘"};
            for (int i = 1; i <= names.length; i++) {
                games.add(new Reply().with("id", "" + i).with("name", names[i - 1]).with("img", r.base + "/static/game" + i + ".png").with("url", r.base + "/game/" + i));
            }
            return Reply.ok().with("data", games);
        });
        server.on("/voice_api/heat", r -> Reply.ok().with("data", new Reply().with("hot", String.valueOf(room(r).present.size()))));
        server.on("/user_api/is_vip", r ->
                Reply.ok().with("data", new Reply().with("is_vip", r.state.part(Rooms.class).vips.contains(r.me().id) ? "1" : "0")));
    }
}
