/*
 * Factory whose get returns the ContextModule's weak Context reference, read from the module on
 * every call.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class ContextReferenceProvider implements ObjectFactory {

    public final ContextModule module;

    @Override
    public final Object get() {
        WeakReference<Context> reference = this.module.contextReference;
        // A null reference fails here with the given message instead of being returned.
        AdsUtil.checkNotNull(reference, "Cannot return null from a non-@Nullable @Provides method");
        return reference;
    }

    public ContextReferenceProvider(ContextModule module) {
        super();

        this.module = module;
    }

}
