// Stand-in for a Google Mobile Ads internal (native ad component), called only by NativeAdLoader.
package unnamed;

import android.view.View;

public abstract class AdBinding implements AdResult {
    public InstanceProvider<Feature> feature;

    public interface Feature {
        void attachView(View view);
    }
}
