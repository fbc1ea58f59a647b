// Stand-in for a Google Mobile Ads internal (fallback loader), called only by TimeoutFallbackMapper.
package unnamed;

public interface FallbackProvider {
    AsyncResult apply(RequestContext requestContext, AdRequestData adRequestData);
}
