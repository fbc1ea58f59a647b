/*
 * Factory that assembles a ResponseComponent from four injected providers, one each for the config
 * response, load-context builder, in-app response and ad response.
 */
package unnamed;

public final class ProviderFactory implements ObjectFactory {
    public final InstanceProvider<ConfigResponse> configProvider;
    public final InstanceProvider<AdLoadContext.Builder> builderProvider;
    public final InstanceProvider<InAppResponse> inAppProvider;
    public final InstanceProvider<AdResponse> responseProvider;

    @Override
    public final Object get() {
        // Each get queries all four providers in this order and builds a new ResponseComponent;
        // nothing is cached here, so any reuse depends on the providers.
        ConfigResponse configResponse = this.configProvider.get();
        AdLoadContext.Builder builder = this.builderProvider.get();
        InAppResponse inAppResponse = this.inAppProvider.get();
        AdResponse response = this.responseProvider.get();
        return new ResponseComponent(configResponse, builder, inAppResponse, response);
    }

    public ProviderFactory(InstanceProvider<ConfigResponse> configProvider, InstanceProvider<AdLoadContext.Builder> builderProvider, InstanceProvider<InAppResponse> inAppProvider, InstanceProvider<AdResponse> responseProvider) {
        super();

        this.configProvider = configProvider;
        this.builderProvider = builderProvider;
        this.inAppProvider = inAppProvider;
        this.responseProvider = responseProvider;
    }

}
