package app.session;

/**
 * The stats session: when it started (ms), 0 before the first start.
 */
public class SessionStore {
    private static SessionStore instance;
    public long timestamp;

    public static synchronized SessionStore getInstance() {
        if (instance == null) {
            instance = new SessionStore();
        }
        return instance;
    }
}
