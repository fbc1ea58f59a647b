/*
 * Wraps one reporting call so it can be handed to an executor. It captures an owner, a request
 * context, request data and AdSignals, and run passes the last three to the static
 * Reporter.report.
 */
package unnamed;

public final class ReportRunnable implements Runnable {
    public final ReportOwner owner;

    public final RequestContext context;

    public final AdRequestData requestData;

    public final AdSignals callback;

    public ReportRunnable(ReportOwner reportOwner, RequestContext requestContext, AdRequestData adRequestData, AdSignals adSignals) {
        this.owner = reportOwner;
        this.context = requestContext;
        this.requestData = adRequestData;
        this.callback = adSignals;
    }

    @Override
    public final void run() {
        ReportOwner owner = this.owner;
        RequestContext context = this.context;
        AdRequestData requestData = this.requestData;
        AdSignals callback = this.callback;
        // owner is dereferenced before reporting, so a null owner throws NullPointerException and
        // no report is made.
        Reporter reporter = owner.reporter;
        Reporter.report(context, requestData, callback);
    }
}
