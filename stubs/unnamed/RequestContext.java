// Stand-in for a Google Mobile Ads internal (server transaction), read only by the orphan ad files.
package unnamed;

public class RequestContext {
    public Config config;
    public Request request;
    public Session session;

    public static class Config {
        public Settings settings;
    }

    public static class Settings {
        public int maxItems;
    }

    public static class Request {
        public Targeting targeting;
    }

    public static class Targeting {
        public Object requestParcel;
        public Object slotParams;
    }

    public static class Session {
        public SessionConfig config;
    }
}
