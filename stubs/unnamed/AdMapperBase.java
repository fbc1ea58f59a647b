// Stand-in for a Google Mobile Ads internal (ad mapper base), extended only by AdRequestConfig2.
package unnamed;

public class AdMapperBase {
}
