/*
 * Rebuilds a rope of byte sequences into a balanced one by pushing its balanced pieces, left to
 * right, onto a stack. Whenever a piece is too long for the entry beneath it, stack entries are
 * merged, so lengths on the stack keep to the RopeSequence depth thresholds.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Arrays;

public final class RopeBuilder {
    public final ArrayDeque<ByteSequence> stack;

    public RopeBuilder(RopeAccessor source) {
        ArrayDeque<ByteSequence> arrayDeque = new ArrayDeque<>();
        this.stack = arrayDeque;
    }

    /**
     * Unbalanced nodes are split recursively, left before right, so leaves arrive in order; an
     * unbalanced value that is not a RopeSequence throws.
     */
    public final void pushLeaf(ByteSequence bytes) {
        while (!bytes.isBalanced()) {
            boolean isTreeNode = bytes instanceof RopeSequence;
            if (!isTreeNode) {
                String valueOf = String.valueOf(bytes.getClass());
                throw new IllegalArgumentException(StringHelper.concat(valueOf.length() + 49, "Has a new type of ByteString been created? Found ", valueOf));
            }
            RopeSequence tree = (RopeSequence) bytes;
            pushLeaf(tree.left);
            bytes = tree.right;
        }
        int size = bytes.size();
        // A miss returning -4 (insertion point 3) yields index 2, the last threshold below size.
        int index = Arrays.binarySearch(RopeSequence.MIN_LENGTH_BY_DEPTH, size);
        if (index < 0) {
            index = (-(index + 1)) - 1;
        }
        int minLength = RopeSequence.minLength(index + 1);
        if (stack.isEmpty() || stack.peek().size() >= minLength) {
            stack.push(bytes);
        } else {
            // Pops entries shorter than this piece's own threshold and joins them in order, then
            // appends the piece and keeps folding in entries too short for the grown tree.
            int minLength2 = RopeSequence.minLength(index);
            ByteSequence c = stack.pop();
            while (!stack.isEmpty() && stack.peek().size() < minLength2) {
                c = new RopeSequence(stack.pop(), c);
            }
            RopeSequence newTree = new RopeSequence(c, bytes);
            while (!stack.isEmpty()) {
                int val = newTree.totalLength;
                int idx = Arrays.binarySearch(RopeSequence.MIN_LENGTH_BY_DEPTH, val);
                if (idx < 0) {
                    idx = (-(idx + 1)) - 1;
                }
                int minLen = RopeSequence.minLength(idx + 1);
                if (stack.peek().size() >= minLen) {
                    break;
                }
                newTree = new RopeSequence(stack.pop(), newTree);
            }
            stack.push(newTree);
        }
    }
}
