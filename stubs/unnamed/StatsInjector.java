// Stand-in for a Google Mobile Ads internal (request message modifier), implemented only by ConfigInjector.
package unnamed;

public interface StatsInjector {
    void apply(AdRequest.Builder envelope);
}
