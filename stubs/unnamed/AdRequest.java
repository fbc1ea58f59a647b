// Stand-in for a Google Mobile Ads protobuf-lite message (renamed; not the public AdRequest).
package unnamed;

public class AdRequest {
    public AdStats stats;

    public static class Builder {
        public AdRequest message;

        public void setStats(AdStats.Builder stats) {
            message.stats = stats.message;
            stats.shared = true;
        }
    }
}
