// Stand-in for an unidentified library interface, extended only by IntegerSource.
package unnamed;

public interface ValueSource<T> {
}
