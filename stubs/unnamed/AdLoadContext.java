// Stand-in for a Google Mobile Ads internal (load context), named only by ProviderFactory.
package unnamed;

public class AdLoadContext {
    public static class Builder {
    }
}
