// Stand-in for a Google Mobile Ads internal (ad item parser), called only by JsonArrayMapper.
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import org.json.JSONObject;

import java.util.concurrent.Executor;

public abstract class ItemParser {
    public Limiter limiter;
    public Executor executor;

    public abstract ListenableFuture parseItem(RequestContext requestContext, AdRequestData adRequestData, JSONObject json);

    public interface Limiter {
        void reserve(int count);
    }
}
