/*
 * An AnalyticsClient operation that asks the client's service for the current screen name and
 * gives it the callback as the result sink. If the operation fails, onError delivers null to that
 * same callback instead, so the callback always gets an answer.
 */
package unnamed;

import android.os.RemoteException;

public final class ScreenNameStub extends AnalyticsClient.Operation {
  public final AnalyticsClient client;

  public final ResultSink callback;

  @Override
  public final void execute() throws RemoteException {
    this.client.service.getCurrentScreenName(this.callback);
  }

  @Override
  public final void onError() {
    this.callback.deliver(null);
  }

  public ScreenNameStub(AnalyticsClient client, ResultSink callback) {
    // Runs the inner Operation constructor bound to this client instance.
    client.super(true);
    this.client = client;
    this.callback = callback;
  }
}
