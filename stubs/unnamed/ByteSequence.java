// Stand-in for protobuf's ByteString as RopeBuilder names it, called only by RopeBuilder.
package unnamed;

public abstract class ByteSequence {
    public abstract int size();

    public abstract boolean isBalanced();
}
