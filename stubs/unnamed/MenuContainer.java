// Stand-in for an AppCompat menu internal (MenuView), called only by AbstractMenuPresenter.
package unnamed;

public interface MenuContainer {
    interface ItemView {
        void initialize(MenuEntry item, int menuType);

        MenuEntry getItemData();
    }
}
