// Stand-in for a Play Services measurement result receiver (renamed), called only by ScreenNameStub.
package unnamed;

public interface ResultSink {
    void deliver(Object result);
}
