// Stand-in for AppCompat's package-private ActionMenuPresenter, called only by AbstractMenuPresenter.
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.view.menu.ShowableListMenu;

public abstract class ActionMenuPresenter extends AbstractMenuPresenter {
    public ActionMenuItemView.PopupCallback popupCallback;
    public View overflowButton;

    public ActionMenuPresenter(Context context, int menuLayoutRes, int itemLayoutRes) {
        super(context, menuLayoutRes, itemLayoutRes);
    }

    public class ActionMenuPopupCallback extends ActionMenuItemView.PopupCallback {
        /**
         * AppCompat's version returns the showing action-button submenu's popup, else null.
         */
        @Override
        public ShowableListMenu getPopup() {
            // This presenter opens no overflow popup.
            return null;
        }
    }
}
