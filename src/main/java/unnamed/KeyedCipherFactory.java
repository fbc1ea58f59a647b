/*
 * Passes the key to BlockCipherBase, and when asked to create a cipher builds an AesBlockCipher
 * from the given key and int.
 */
package unnamed;

import java.security.InvalidKeyException;

public final class KeyedCipherFactory extends BlockCipherBase {
  public KeyedCipherFactory(byte[] key) throws InvalidKeyException {
    super(key);
  }

  @Override
  public final BlockCipher create(byte[] key, int i) throws InvalidKeyException {
    return new AesBlockCipher(key, i);
  }
}
