// Stand-in for the ads SDK's renamed Guava Futures.transform, called only by JsonArrayMapper.
package unnamed;

import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;

import java.util.concurrent.Executor;

public final class AsyncTransforms {
    public static <I, O> AsyncResult<O> transform(AsyncResult<I> input, Function<? super I, ? extends O> function, Executor executor) {
        return new AsyncResult<>(Futures.transform(input, function, executor));
    }
}
