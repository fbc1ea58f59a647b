// Stand-in for androidx.media's package-private service proxy, called only by MediaBrowserServiceImpl.
package unnamed;

public interface BrowserServiceProxy {
    void loadItem(String itemId, MediaResultWrapper result);
}
