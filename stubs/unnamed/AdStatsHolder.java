// Stand-in for protobuf-lite's GeneratedMessageLite (renamed), called only by ConfigInjector.
package unnamed;

public abstract class AdStatsHolder {
    public abstract Object toBuilder();
}
