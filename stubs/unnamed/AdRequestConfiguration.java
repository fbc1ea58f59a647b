// Stand-in for Google Mobile Ads' internal request configuration (child/under-age tags, rating, test devices).
package unnamed;

import java.util.List;

public final class AdRequestConfiguration {
    public final int childDirected;
    public final int underAgeOfConsent;
    public final String maxAdContentRating;
    public final List<String> testDeviceIds;
    public final Object extra;

    public AdRequestConfiguration(int childDirected, int underAgeOfConsent, String maxAdContentRating, List<String> testDeviceIds, Object extra) {
        this.childDirected = childDirected;
        this.underAgeOfConsent = underAgeOfConsent;
        this.maxAdContentRating = maxAdContentRating;
        this.testDeviceIds = testDeviceIds;
        this.extra = extra;
    }
}
