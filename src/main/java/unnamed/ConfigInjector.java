/*
 * Writes a fixed StatsConfig into the stats of an ad request being built, starting from the
 * default stats message when the request carries none.
 */
package unnamed;

public final class ConfigInjector implements StatsInjector {
  public final StatsConfig config;

  public ConfigInjector(StatsConfig config) {
    this.config = config;
  }

  @Override
  public final void apply(AdRequest.Builder envelope) {
    StatsConfig config = this.config;

    AdStatsHolder stats = ((AdRequest) envelope.message).stats;
    if (stats == null) {
      stats = AdStats.DEFAULT_INSTANCE;
    }

    AdStats.Builder builder = (AdStats.Builder) stats.toBuilder();
    // When the builder is flagged shared, copyMessage runs and the flag is cleared before
    // setConfig writes into builder.message.
    if (builder.shared) {
      builder.copyMessage();
      builder.shared = false;
    }

    AdStats.setConfig(builder.message, config);
    envelope.setStats(builder);
  }
}
