// Stand-in for a Kotlin lambda base under a tree name, extended only by NativeAdLayoutBinder.
package unnamed;

public abstract class BaseFragmentCallback {
    public abstract void bindLayout();
}
