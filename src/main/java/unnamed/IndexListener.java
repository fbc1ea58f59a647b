/*
 * Callback that receives the new int index through onIndexChanged.
 */
package unnamed;

public interface IndexListener {
    void onIndexChanged(int index);
}
