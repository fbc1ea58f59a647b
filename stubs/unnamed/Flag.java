// Stand-in for a Play Services flag (renamed); no flag service here, so get() gives the default.
package unnamed;

public final class Flag<T> {
    private final T value;

    private Flag(T value) {
        this.value = value;
    }

    public static Flag<Long> defineLong(FlagSource source, String name, long defaultValue) {
        return new Flag<>(defaultValue);
    }

    public static Flag<Boolean> define(FlagSource source, String name, boolean defaultValue) {
        return new Flag<>(defaultValue);
    }

    public T get() {
        return value;
    }
}
