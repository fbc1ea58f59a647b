// Stand-in for a Google Mobile Ads protobuf-lite message (renamed), called only by ConfigInjector.
package unnamed;

public class AdStats extends AdStatsHolder {
    public static final AdStats DEFAULT_INSTANCE = new AdStats();
    public StatsConfig config;

    public static void setConfig(AdStats message, StatsConfig config) {
        message.config = config;
    }

    /**
     * Wraps this very message, marked shared; protobuf builder edits never change the original.
     */
    @Override
    public Object toBuilder() {
        Builder builder = new Builder();
        builder.message = this;
        builder.shared = true;
        return builder;
    }

    public static class Builder {
        public boolean shared;
        public AdStats message;

        public void copyMessage() {
            AdStats copy = new AdStats();
            copy.config = message.config;
            message = copy;
        }
    }
}
