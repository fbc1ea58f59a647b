// Stand-in for a Tink internal (keyed cipher base), extended only by KeyedCipherFactory.
package unnamed;

import java.security.InvalidKeyException;

public abstract class BlockCipherBase {
    public BlockCipherBase(byte[] key) {
    }

    public abstract BlockCipher create(byte[] key, int i) throws InvalidKeyException;
}
