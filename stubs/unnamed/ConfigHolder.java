// Stand-in for a Google Mobile Ads internal (client constants), read only by ConstantStringProvider.
package unnamed;

public final class ConfigHolder {
    public static final ConfigHolder INSTANCE = new ConfigHolder();
    public String buildNumber;
}
