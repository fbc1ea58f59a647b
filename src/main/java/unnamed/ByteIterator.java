package unnamed;

import java.util.Iterator;

/**
 * nextByte returns a primitive, so no Byte is boxed as it is with next.
 */
public interface ByteIterator extends Iterator<Byte> {

    /**
     * Returns the next element as a primitive byte.
     *
     * @return the next byte in the iteration
     */
    byte nextByte();
}
