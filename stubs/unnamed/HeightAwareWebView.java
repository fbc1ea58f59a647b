// Stand-in for a Google Mobile Ads internal (ad web view), called only by HeightMessageHandler.
package unnamed;

import android.content.Context;
import android.webkit.WebView;

public class HeightAwareWebView extends WebView {
    public int contentHeight;

    public HeightAwareWebView(Context context) {
        super(context);
    }
}
