// Stand-in for an AppCompat menu internal (MenuBuilder), called only by AbstractMenuPresenter.
package unnamed;

import java.util.ArrayList;

public interface MenuModel {
    void flagActionItems();

    ArrayList<MenuEntry> getVisibleItems();
}
