// Stand-in for a Google Mobile Ads report listener; no ads backend here, so nothing is sent.
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public class ResultListener implements Runnable {
    public ResultListener(ListenableFuture result, ReportTask task) {
    }

    @Override
    public void run() {
    }
}
