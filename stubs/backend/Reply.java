// Stand-in for the app's backend: a JSON answer {code, msg, ...}, code 1 = success.
package backend;

import java.util.LinkedHashMap;

public class Reply extends LinkedHashMap<String, Object> {
    public static Reply ok() {
        return new Reply().with("code", 1).with("msg", "ok");
    }

    public Reply with(String key, Object value) {
        put(key, value);
        return this;
    }

    public static class Refused extends RuntimeException {
        public Refused(String msg) {
            super(msg);
        }
    }
}
