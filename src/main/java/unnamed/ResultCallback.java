/*
 * Receives either a result, which may be null, or the failure Throwable.
 */
package unnamed;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public interface ResultCallback<V> {

  void onSuccess(@NullableDecl V result);

  void onFailure(Throwable t);

}
