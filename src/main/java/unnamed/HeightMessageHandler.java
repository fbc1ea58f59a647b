/*
 * Handles a web message whose parameters carry a "height" string. It parses that string as an
 * integer and stores it on the HeightAwareWebView, then asks for a new layout only when the value
 * differs from the stored one.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

/**
 * Handles the "height" message of a web view and lays the view out again
 * when its content height changes.
 */
public final class HeightMessageHandler implements MessageHandler {
    public final HeightAwareWebView webView;

    public HeightMessageHandler(HeightAwareWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void handleMessage(final Object message, final Map parameters) {
        WebMessage webMessage = (WebMessage) message;
        if (parameters != null) {
            String height = (String) parameters.get("height");
            if (!TextUtils.isEmpty(height)) {
                try {
                    int contentHeight = Integer.parseInt(height);
                    // Locking on the view makes the compare and the write of contentHeight one
                    // step for any code that also synchronizes on this view. An equal height
                    // returns early, so no layout pass is requested.
                    synchronized (webView) {
                        if (webView.contentHeight == contentHeight) {
                            return;
                        }
                        webView.contentHeight = contentHeight;
                        webView.requestLayout();
                    }
                } catch (Exception e) {
                    Diagnostics.warn("Exception occurred while getting webview content height", e);
                }
            }
        }
    }
}
