// Stand-in for the ads SDK's renamed Guava ListenableFuture: completes as the future it is given.
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

public class AsyncResult<V> extends AbstractFuture<V> {
    public AsyncResult(ListenableFuture<? extends V> source) {
        setFuture(source);
    }
}
