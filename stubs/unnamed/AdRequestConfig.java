// Stand-in for a Google Mobile Ads internal (native ad module), built only by NativeAdLoader.
package unnamed;

import android.view.View;

public class AdRequestConfig {
    public AdRequestConfig(View view, Object listener, SignalsWrapper signals, Object slot) {
    }
}
