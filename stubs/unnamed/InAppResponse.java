// Stand-in for a Google Mobile Ads internal type, named only by ProviderFactory.
package unnamed;

public class InAppResponse {
}
