/*
 * Plain data for one house ad: its texts, image links, call to action and package name. It has no
 * constructor, so any field not assigned stays null.
 */
package unnamed;

/** One house ad of the stored config. */
public final class CustomeAd {
    public String headline;
    public String body;
    public String iconUrl;
    public String mediaUrl;
    public String callToAction;
    public String cta;
    public String packageName;
}
