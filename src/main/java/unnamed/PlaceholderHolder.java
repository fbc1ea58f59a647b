/*
 * Accepts a SessionToken in its constructor and stores no state.
 */
package unnamed;

public final class PlaceholderHolder {
  public PlaceholderHolder(SessionToken sessionToken) {

  }
}
