// Stand-in for a Tink internal (cipher instance), named only by KeyedCipherFactory.
package unnamed;

public interface BlockCipher {
}
