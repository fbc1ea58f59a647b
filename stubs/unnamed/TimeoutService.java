// Stand-in for a Google Mobile Ads internal (timeout owner), read only by TimeoutFallbackMapper.
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public class TimeoutService {
    public TimeoutMetrics metrics;
    public ScheduledExecutorService scheduler;
}
