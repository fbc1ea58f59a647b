// Stand-in for an unidentified library type, named only by PlaceholderHolder.
package unnamed;

public class SessionToken {
}
