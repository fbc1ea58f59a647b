// Stand-in for a Google Mobile Ads internal (flag values), called only by GadSignalsProvider.
package unnamed;

public interface FlagReader {
    <T> T get(Flag<T> flag);
}
