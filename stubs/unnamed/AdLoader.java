// Stand-in for a Google Mobile Ads internal (ad loader interface), implemented only by NativeAdLoader.
package unnamed;

public interface AdLoader {
    void load(RequestContext requestContext, AdRequestData adRequestData, AdSignals adSignals) throws AdLoadException;

    Object bind(RequestContext requestContext, AdRequestData adRequestData, AdSignals adSignals) throws AdLoadException, AdSignalException;
}
