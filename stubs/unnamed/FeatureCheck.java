// Stand-in for a Play Services measurement flag interface (renamed), implemented only by MeasurementFlags.
package unnamed;

public interface FeatureCheck {
    boolean isSupported();

    boolean returnEmptyCollection();
}
