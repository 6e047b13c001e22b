// Stand-in for the app's backend: one area's endpoints. An area implements this in its own file,
// adds its routes with server.on(path, handler) (a handler returns a Reply, a String page or PNG
// bytes, or throws Reply.Refused), keeps its data in State or in its own class got through
// state.part(Class), and is listed with one line in BackendServer.AREAS.
package backend;

public interface Endpoints {
    void register(BackendServer server);
}
