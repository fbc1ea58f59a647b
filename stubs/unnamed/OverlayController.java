// Stand-in for a Google Mobile Ads internal (overlay controller), read only by RemoveViewTask.
package unnamed;

public class OverlayController {
    public Host host;

    public interface Host {
        void onOverlayClosing();

        AdOverlay getOverlay();
    }
}
