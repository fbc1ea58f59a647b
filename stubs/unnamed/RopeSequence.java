// Stand-in for protobuf's package-private RopeByteString, called only by RopeBuilder.
package unnamed;

public class RopeSequence extends ByteSequence {
    public static final int[] MIN_LENGTH_BY_DEPTH = new int[46];
    public final ByteSequence left;
    public final ByteSequence right;
    public final int totalLength;
    public final int depth;

    static {
        MIN_LENGTH_BY_DEPTH[0] = MIN_LENGTH_BY_DEPTH[1] = 1;
        for (int i = 2; i < MIN_LENGTH_BY_DEPTH.length; i++) {
            MIN_LENGTH_BY_DEPTH[i] = MIN_LENGTH_BY_DEPTH[i - 1] + MIN_LENGTH_BY_DEPTH[i - 2];
        }
    }

    /**
     * Public here, while protobuf's RopeByteString constructor is private and reached through
     * concatenate, which may flatten or rebalance first.
     */
    public RopeSequence(ByteSequence left, ByteSequence right) {
        this.left = left;
        this.right = right;
        totalLength = left.size() + right.size();
        depth = Math.max(depthOf(left), depthOf(right)) + 1;
    }

    private static int depthOf(ByteSequence bytes) {
        return bytes instanceof RopeSequence ? ((RopeSequence) bytes).depth : 0;
    }

    public static int minLength(int depth) {
        return depth < MIN_LENGTH_BY_DEPTH.length ? MIN_LENGTH_BY_DEPTH[depth] : Integer.MAX_VALUE;
    }

    @Override
    public int size() {
        return totalLength;
    }

    @Override
    public boolean isBalanced() {
        return totalLength >= minLength(depth);
    }
}
