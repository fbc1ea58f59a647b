// Stand-in for a Play Services flag source (renamed), built only by MaxBundlesFlag and MeasurementFlags.
package unnamed;

public final class FlagSource {
    public FlagSource(String namespace) {
    }
}
