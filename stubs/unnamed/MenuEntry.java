// Stand-in for an AppCompat menu internal (MenuItemImpl), called only by AbstractMenuPresenter.
package unnamed;

public interface MenuEntry {
    boolean isActionButton();
}
