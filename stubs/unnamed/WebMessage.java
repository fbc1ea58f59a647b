// Stand-in for a Google Mobile Ads internal (web view message source), named only by HeightMessageHandler.
package unnamed;

public class WebMessage {
}
