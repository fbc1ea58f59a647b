// Stand-in for Play Services' ObjectWrapper (renamed), built only by NativeAdLoader.
package unnamed;

public class ContextHolder<T> {
    /**
     * Drops the value, which ObjectWrapper keeps for unwrapping.
     */
    public ContextHolder(T value) {
    }
}
