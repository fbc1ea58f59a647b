// Stand-in for a Google Mobile Ads report listener; no ads backend here, so nothing is sent.
package unnamed;

public class ResultListener implements Runnable {
    public ResultListener(AsyncResult result, ReportTask task) {
    }

    @Override
    public void run() {
    }
}
