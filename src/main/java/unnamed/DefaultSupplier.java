/*
 * Shared single instance of a SupplierMarker with no members of its own.
 */
package unnamed;

public final class DefaultSupplier implements SupplierMarker {
  public static final DefaultSupplier INSTANCE = new DefaultSupplier();
}
