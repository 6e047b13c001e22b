// Stand-in for the app's backend (its cloud can't be reached): an in-memory HTTP server on loopback
// (JDK httpserver) answering the form POSTs Api makes, each answer computed from the request and State.
// Run alone: java -cp <classes and gson> backend.BackendServer [port]
package backend;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class BackendServer {
    private static final Endpoints[] AREAS = {
            new ConfigEndpoints(),
            new GiftEndpoints(),
            new GiftDialogEndpoints(),
            new LoginEndpoints(),
            new OrderEndpoints(),
            new RoomEndpoints(),
            new RoomDialogEndpoints(),
    };

    public final State state = new State();
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final HttpServer http;

    public static void main(String[] args) throws IOException {
        System.out.println("backend at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    private BackendServer(int port) throws IOException {
        for (Endpoints area : AREAS) area.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::answer);
        http.start();
    }

    public void on(String path, Function<Req, Object> handler) {
        routes.put(path, handler);
    }

    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void answer(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        parse(new String(ex.getRequestBody().readAllBytes(), UTF_8), params);
        Function<Req, Object> route = routes.get(ex.getRequestURI().getPath());
        int status = route == null ? 404 : 200;
        Object out = "no endpoint " + ex.getRequestURI().getPath();
        if (route != null) synchronized (state) {
            try {
                out = route.apply(new Req(state, params, "http://" + ex.getRequestHeaders().getFirst("Host")));
            } catch (Reply.Refused e) {
                out = new Reply().with("code", 0).with("msg", e.getMessage());
            } catch (RuntimeException e) {
                status = 500;
                out = String.valueOf(e);
            }
        }
        byte[] body = out instanceof byte[] ? (byte[]) out
                : (out instanceof String ? (String) out : new Gson().toJson(out)).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "image/png"
                : out instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }
}
