// Stand-in for a Tink internal (AES cipher instance), built only by KeyedCipherFactory.
package unnamed;

public class AesBlockCipher implements BlockCipher {
    public AesBlockCipher(byte[] key, int i) {
    }
}
