// Stand-in for a Google Mobile Ads internal (request module), built only by NativeAdLoader.
package unnamed;

public class AdRequestParams {
    public AdRequestParams(RequestContext requestContext, AdRequestData adRequestData, Object params) {
    }
}
