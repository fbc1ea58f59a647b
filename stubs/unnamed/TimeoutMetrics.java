// Stand-in for a Google Mobile Ads internal (latency metrics), read only by TimeoutFallbackMapper.
package unnamed;

public class TimeoutMetrics {
    public Clock clock;

    public interface Clock {
        long elapsedRealtime();
    }
}
