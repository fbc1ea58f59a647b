// Stand-in for a Google Mobile Ads Dagger module, read only by ContextReferenceProvider.
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

public class ContextModule {
    public WeakReference<Context> contextReference;
}
