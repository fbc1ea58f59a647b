// Stand-in for a Google Mobile Ads internal (ad overlay), called only by RemoveViewTask.
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public abstract class AdOverlay {
    public ViewGroup container;
    public View contentView;

    public abstract void finishClose(boolean removed);
}
