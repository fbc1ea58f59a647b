// Stand-in for androidx.media's package-private result wrapper, built only by MediaBrowserServiceImpl.
package unnamed;

import android.service.media.MediaBrowserService;

public class MediaResultWrapper<T> {
    /**
     * Drops the result; androidx's wrapper keeps it to forward results.
     */
    public MediaResultWrapper(MediaBrowserService.Result<T> result) {
    }
}
