// Stand-in for the app's backend, order area: the evaluation labels, an order's details (the user who
// served it, game, price, rounds) and its buyer's one evaluation of it.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderEndpoints implements Endpoints {
    public static class Order {
        public String id, uid, to_user_id, game_name, coin, num;
        public String score, label_name, content;
    }

    public static class Orders {
        public final List<String> labels = new ArrayList<>(List.of("技术好", "声音好听", "有耐心", "准时"));
        public final Map<String, Order> orders = new LinkedHashMap<>();

        public Orders() {
            Order o = new Order();
            o.id = "1";
            o.uid = "1001";
            o.to_user_id = "1002";
            o.game_name = "王者荣耀";
            o.coin = "20";
            o.num = "2";
            orders.put(o.id, o);
        }
    }

    @Override
    public void register(BackendServer server) {
        server.on("/order_api/label_list", r -> {
            r.me();
            List<Reply> data = new ArrayList<>();
            for (String label : r.state.part(Orders.class).labels) data.add(new Reply().with("label_name", label));
            return Reply.ok().with("data", data);
        });
        server.on("/order_api/order_info", r -> {
            Order o = mine(r);
            State.User u = r.state.users.get(o.to_user_id);
            return Reply.ok().with("data", new Reply().with("avatar", u.avatar).with("user_nickname", u.user_nickname)
                    .with("game_name", o.game_name).with("coin", o.coin).with("num", o.num));
        });
        server.on("/order_api/evaluate", r -> {
            Order o = mine(r);
            if (o.score != null) throw new Reply.Refused("该订单已评价");
            o.score = r.get("score");
            o.label_name = r.get("label_name");
            o.content = r.get("content");
            return Reply.ok().with("msg", "评价成功");
        });
    }

    private static Order mine(Req r) {
        Order o = r.state.part(Orders.class).orders.get(r.get("id"));
        if (o == null || !o.uid.equals(r.me().id)) throw new Reply.Refused("订单不存在");
        return o;
    }
}
