// Stand-in for androidx.media's package-private MediaBrowserService adaptor; serves no browse tree.
package unnamed;

import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.service.media.MediaBrowserService;

import java.util.List;

public class BrowserServiceAdaptor extends MediaBrowserService {
    public final BrowserServiceProxy serviceProxy;

    public BrowserServiceAdaptor(Context context, BrowserServiceProxy serviceProxy) {
        attachBaseContext(context);
        this.serviceProxy = serviceProxy;
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        // Refuses every client by returning null; androidx asks its service proxy instead.
        return null;
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowser.MediaItem>> result) {
        result.sendResult(null);
    }
}
