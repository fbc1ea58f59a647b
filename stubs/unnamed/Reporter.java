// Stand-in for a Google Mobile Ads reporter; no ads backend here, so nothing is sent. Called by ReportRunnable.
package unnamed;

public class Reporter {
    public static void report(RequestContext requestContext, AdRequestData adRequestData, AdSignals adSignals) {
    }
}
