// Stand-in for a Google Mobile Ads protobuf-lite message (renamed), named only by ConfigInjector.
package unnamed;

public class StatsConfig {
}
