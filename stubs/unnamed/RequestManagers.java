// Stand-in for the ads SDK's renamed Guava Futures.allAsList/withTimeout, called only by orphan mappers.
package unnamed;

import com.google.common.util.concurrent.Futures;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class RequestManagers {
    public static <V> AsyncResult<List<V>> combine(List<AsyncResult<? extends V>> results) {
        return new AsyncResult<>(Futures.allAsList(results));
    }

    public static <V> AsyncResult<V> withTimeout(AsyncResult<V> result, long time, TimeUnit unit, ScheduledExecutorService scheduler) {
        return new AsyncResult<>(Futures.withTimeout(result, time, unit, scheduler));
    }
}
