package backend;

/** Test code only: has one endpoint of the backend stand-in fail its next call, then answer as before. */
public class BackendSwitch {

    /** The next call of the path gets resultState "0" with the message, or with a null message a server error (HTTP 500). */
    public static void failNext(BackendServer s, String path, String msg) {
        synchronized (s) {
            BackendServer.Api real = s.routes.get(path);
            s.on(path, r -> {
                s.on(path, real);
                if (msg == null) throw new IllegalStateException("服务器错误");
                return BackendServer.fail(msg);
            });
        }
    }
}
