// Stand-in for a Google Mobile Ads internal (fallback loader), called only by TimeoutFallbackMapper.
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface FallbackProvider {
    ListenableFuture apply(RequestContext requestContext, AdRequestData adRequestData);
}
