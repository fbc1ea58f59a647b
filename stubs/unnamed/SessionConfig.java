// Stand-in for a Google Mobile Ads internal type, named only by TimeoutFallbackMapper.
package unnamed;

public class SessionConfig {
}
