// Stand-in for an androidx fragment internal (transition owner), named only by SharedNameRestorer.
package unnamed;

public class ElementOwner {
}
