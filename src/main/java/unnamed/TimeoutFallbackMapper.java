/*
 * Acts as the recovery step after a failure. The input must be a Throwable, otherwise the cast
 * throws ClassCastException. A fresh result from the FallbackProvider is bounded by the request's
 * timeoutMillis on the service's scheduler. When the request has a reportTag, a ReportTask is
 * attached that runs once that bounded future completes.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

public final class TimeoutFallbackMapper implements AsyncFunction {
    public final TimeoutService service;

    public final RequestContext requestContext;

    public final AdRequestData request;

    public final FallbackProvider fallback;

    public TimeoutFallbackMapper(TimeoutService timeoutService, RequestContext requestContext, AdRequestData adRequestData, FallbackProvider fallbackProvider) {
        this.service = timeoutService;
        this.requestContext = requestContext;
        this.request = adRequestData;
        this.fallback = fallbackProvider;
    }

    @Override
    public final ListenableFuture apply(Object input) {
        Throwable error = (Throwable) input;
        TimeoutMetrics metrics = service.metrics;
        SessionConfig sessionConfig = requestContext.session.config;
        ListenableFuture withTimeout;
        // Futures.withTimeout fails the returned future with TimeoutException and cancels the
        // fallback future if it has not finished within timeoutMillis, for example 500 ms.
        withTimeout = Futures.withTimeout(fallback.apply(requestContext, request), request.timeoutMillis, TimeUnit.MILLISECONDS, service.scheduler);
        // The clock is read after fallback.apply has returned its future, and that reading is
        // handed to ReportTask.
        long elapsedRealtime = metrics.clock.elapsedRealtime();
        String reportTag = request.reportTag;
        if (reportTag != null) {
            ReportTask asyncRunnable = new ReportTask(metrics, reportTag, elapsedRealtime, request, sessionConfig);
            // directExecutor runs the listener on whichever thread completes the future, including
            // the scheduler thread when the timeout fires.
            Executor executor = MoreExecutors.directExecutor();
            ResultListener resultListener = new ResultListener(withTimeout, asyncRunnable);
            withTimeout.addListener(resultListener, executor);
        }
        return withTimeout;
    }
}
