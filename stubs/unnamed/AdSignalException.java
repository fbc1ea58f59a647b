// Stand-in for a Google Mobile Ads internal exception, declared only by NativeAdLoader.
package unnamed;

public class AdSignalException extends Exception {
}
