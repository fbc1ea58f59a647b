// Stand-in for an unidentified library callback type, named only by MediaConfig.
package unnamed;

public interface CodecCallback {
}
