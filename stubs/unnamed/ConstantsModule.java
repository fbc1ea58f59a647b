// Stand-in for a Google Mobile Ads Dagger module, named only by ConstantStringProvider.
package unnamed;

public class ConstantsModule {
}
