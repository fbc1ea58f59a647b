// Stand-in for a Google Mobile Ads internal (latency report), built only by TimeoutFallbackMapper.
package unnamed;

public class ReportTask {
    public ReportTask(TimeoutMetrics metrics, String tag, long startMs, AdRequestData adRequestData, SessionConfig sessionConfig) {
    }
}
