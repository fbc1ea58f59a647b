// Stand-in for a Play Services measurement client (renamed), called only by ScreenNameStub.
package unnamed;

import android.os.RemoteException;

public class AnalyticsClient {
    public Service service;

    public interface Service {
        void getCurrentScreenName(ResultSink callback) throws RemoteException;
    }

    public abstract class Operation {
        public Operation(boolean withClock) {
        }

        public abstract void execute() throws RemoteException;

        public abstract void onError();
    }
}
