// Stand-in for a Google Mobile Ads internal type, named only by ServiceFactory.
package unnamed;

public class ServiceConfig {
}
