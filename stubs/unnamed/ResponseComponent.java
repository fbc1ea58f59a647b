// Stand-in for a Google Mobile Ads internal (response component), built only by ProviderFactory.
package unnamed;

public class ResponseComponent {
    public ResponseComponent(ConfigResponse config, AdLoadContext.Builder builder, InAppResponse inApp, AdResponse response) {
    }
}
