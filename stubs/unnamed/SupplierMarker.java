// Stand-in for a Play Services internal marker interface, implemented only by DefaultSupplier.
package unnamed;

public interface SupplierMarker {
}
