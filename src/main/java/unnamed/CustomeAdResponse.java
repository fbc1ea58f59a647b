/*
 * Holds the parsed house-ad config. The ad list starts empty rather than null, so AdState can call
 * isEmpty on an unfilled response.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The house-ad config stored under the prefs key "custome_ads". */
public final class CustomeAdResponse {
    public List<CustomeAd> app = new ArrayList<>();
    /** Runs between two "Rate this app" prompts. */
    public int rateInterval = 25;
}
