// Stand-in for the ads SDK's renamed Guava immediate future, built only by JsonArrayMapper.
package unnamed;

import com.google.common.util.concurrent.Futures;

public final class ImmediateResult {
    public static final class Success<V> extends AsyncResult<V> {
        public Success(V value) {
            super(Futures.immediateFuture(value));
        }
    }
}
