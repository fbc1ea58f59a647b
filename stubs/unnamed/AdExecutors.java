// Stand-in for Google Mobile Ads executors (unset: no ads SDK here), read only by GadSignalsProvider.
package unnamed;

import java.util.concurrent.Executor;

public final class AdExecutors {
    public static Executor background;
}
