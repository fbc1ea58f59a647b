/*
 * Platform media browser service adaptor that passes item-load requests to its
 * BrowserServiceProxy, wrapping the platform result in a MediaResultWrapper for the proxy to
 * fulfil.
 */
package unnamed;

import android.content.Context;
import android.media.browse.MediaBrowser;
import android.service.media.MediaBrowserService;

public class MediaBrowserServiceImpl extends BrowserServiceAdaptor {
    public MediaBrowserServiceImpl(Context context, BrowserServiceProxy proxy) {
        super(context, proxy);
    }

    @Override
    public void onLoadItem(String itemId, MediaBrowserService.Result<MediaBrowser.MediaItem> result) {
        ((BrowserServiceProxy) this.serviceProxy).loadItem(itemId, new MediaResultWrapper<>(result));
    }
}
