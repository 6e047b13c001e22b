// Stand-in for the app's backend, config area: the app config (splash text, image and link,
// countdown seconds, currency name, global IM group) and the splash image and link it names.
package backend;

import java.util.Base64;

public class ConfigEndpoints implements Endpoints {
    private static final byte[] SPLASH_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAkAAAAQCAIAAABLKsIUAAAAE0lEQVR42mMwTjuDCzGMyg16OQBr8cjRz7Hv2wAAAABJRU5ErkJggg==");

    @Override
    public void register(BackendServer server) {
        server.on("/api/config", r -> {
            Reply data = new Reply();
            r.state.config.forEach((k, v) -> data.with(k, v.startsWith("/") ? r.base + v : v));
            return Reply.ok().with("data", data);
        });
        server.on("/static/splash.png", r -> SPLASH_PNG);
        server.on("/static/ad.html", r -> "<html><body>" + r.state.config.get("splash_content") + "</body></html>");
    }
}
