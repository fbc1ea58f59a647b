// Stand-in for an AppCompat menu internal (MenuPresenter), called only by AbstractMenuPresenter.
package unnamed;

public interface MenuController {
    void setCallback(Callback cb);

    void updateMenuView(boolean cleared);

    boolean onSubMenuSelected(SubMenuModel subMenu);

    boolean collapseItemActionView(MenuModel menu, MenuEntry item);

    boolean expandItemActionView(MenuModel menu, MenuEntry item);

    int getId();

    interface Callback {
        boolean onOpenSubMenu(SubMenuModel subMenu);
    }
}
