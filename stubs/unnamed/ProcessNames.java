// Stand-in for a Play Services flag namespace helper (renamed), called only by MaxBundlesFlag and MeasurementFlags.
package unnamed;

public final class ProcessNames {
    public static String of(String packageName) {
        return packageName;
    }

    public static String forProcess(String packageName) {
        return packageName;
    }
}
