/*
 * Closes an overlay: tells the controller's host it is closing, then detaches the overlay's
 * content view from its container and finishes the close.
 */
package unnamed;

public final class RemoveViewTask implements Runnable {

    public final OverlayController target;

    @Override
    public final void run() {
        OverlayController controller = this.target;
        controller.host.onOverlayClosing();
        AdOverlay overlay = controller.host.getOverlay();
        // With no overlay, only the closing notice is sent.
        if (overlay != null) {
            overlay.container.removeView(overlay.contentView);
            overlay.finishClose(true);
        }
    }

    public RemoveViewTask(OverlayController target) {
        super();
        this.target = target;
    }
}
