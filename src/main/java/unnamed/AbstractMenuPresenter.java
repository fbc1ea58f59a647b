/*
 * Shows a MenuBuilder's action items as child views of the menu view container. updateMenuView
 * asks the menu to flag action items, then walks the visible items. For each action button, it
 * reuses the view already at that child index, or inflates a new one, through getItemView. It then
 * removes any remaining children except the overflow button. getItemView and the cleanup loop both
 * cast this to ActionMenuPresenter, so they work only when the object is that subclass and
 * menuView is an ActionMenuView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.MenuView;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.widget.ActionMenuView;

import java.util.ArrayList;

public abstract class AbstractMenuPresenter implements MenuPresenter {

  /**
   * Set by setCallback; onSubMenuSelected forwards to it and returns false while it is null.
   */
  public Callback callback;

  public Context context;

  public Context applicationContext;

  public MenuBuilder menu;

  public LayoutInflater inflater;

  public MenuView menuView;

  /**
   * Layout inflated by getItemView whenever the offered convertView cannot be reused.
   */
  public int itemLayoutRes;

  public int menuLayoutRes;

  /**
   * Returned by getId; stays zero until something assigns it.
   */
  public int itemId;

  /**
   * Only the context, inflater and layout ids are set here; menu and menuView start null, so
   * updateMenuView returns at once until menuView is assigned.
   */
  public AbstractMenuPresenter(Context context, int menuLayoutRes, int itemLayoutRes) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.menuLayoutRes = menuLayoutRes;
    this.itemLayoutRes = itemLayoutRes;
  }

  @Override 
  public void setCallback(Callback cb) {
    this.callback = cb;
  }

  /**
   * Reuses convertView only when it already implements MenuView.ItemView. Otherwise it inflates
   * itemLayoutRes without attaching it, and the caller adds it at the right index.
   */
  public View getItemView(MenuItemImpl item, View convertView, ViewGroup parent) {
    MenuView.ItemView itemView;
    if (convertView instanceof MenuView.ItemView) {
      itemView = (MenuView.ItemView) convertView;
    } else {
      itemView = (MenuView.ItemView) inflater.inflate(itemLayoutRes, parent, false);
    }
    // Binds the item view for the action menu presenter.
    ActionMenuPresenter presenter = (ActionMenuPresenter) this;
    itemView.initialize(item, 0);
    ActionMenuView actionMenuView = (ActionMenuView) presenter.menuView;
    ActionMenuItemView actionItemView = (ActionMenuItemView) itemView;
    actionItemView.setItemInvoker(actionMenuView);
    // The popup callback is created on first use and then shared by every item view this presenter
    // binds.
    if (presenter.popupCallback == null) {
      presenter.popupCallback = presenter.new ActionMenuPopupCallback();
    }
    actionItemView.setPopupCallback(presenter.popupCallback);
    return (View) itemView;
  }

  @Override 
  public void updateMenuView(boolean cleared) {
    ViewGroup parent = (ViewGroup) menuView;
    if (parent == null) {
      return;
    }
    int childIndex = 0;
    if (menu != null) {
      // Must run before the loop, because it decides which visible items report isActionButton.
      menu.flagActionItems();
      ArrayList visibleItems = menu.getVisibleItems();
      int itemCount = visibleItems.size();
      for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
        MenuItemImpl item = (MenuItemImpl) visibleItems.get(itemIndex);
        if (item.isActionButton()) {
          // childIndex counts only action buttons, so child i holds the i-th action item: for
          // items A (action), B (not), C (action), A goes to child 0 and C to child 1.
          View oldView = parent.getChildAt(childIndex);
          MenuItemImpl oldItem = oldView instanceof MenuView.ItemView ? ((MenuView.ItemView) oldView).getItemData() : null;
          View convertView = getItemView(item, oldView, parent);
          // A reused view that now shows a different item loses its pressed state and skips
          // drawable animations, so no stale press appears.
          if (item != oldItem) {
            convertView.setPressed(false);
            convertView.jumpDrawablesToCurrentState();
          }
          // Only a newly inflated view reaches here; it is detached from any earlier parent first,
          // since addView rejects a view that already has one.
          if (convertView != oldView) {
            ViewGroup oldParent = (ViewGroup) convertView.getParent();
            if (oldParent != null) {
              oldParent.removeView(convertView);
            }
            ((ViewGroup) menuView).addView(convertView, childIndex);
          }
          childIndex++;
        }
      }
    }
    // Removes leftover children after the bound items; the presenter's overflow button is kept.
    while (childIndex < parent.getChildCount()) {
      ActionMenuPresenter presenter = (ActionMenuPresenter) this;
      boolean filtered;
      // Removing a child shifts later ones down, so the index advances only past the kept overflow
      // button. Example: children [A, C, X, overflow] with childIndex 2; X is removed, the
      // overflow button moves to index 2 and is kept, and index 3 ends the loop.
      if (parent.getChildAt(childIndex) == presenter.overflowButton) {
        filtered = false;
      } else {
        parent.removeViewAt(childIndex);
        filtered = true;
      }
      if (!filtered) {
        childIndex++;
      }
    }
  }

  @Override 
  public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
    Callback callback = this.callback;
    if (callback != null) {
      return callback.onOpenSubMenu(subMenu);
    }
    return false;
  }

  @Override 
  public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
    // No item action views are handled here, so expand and collapse both report false.
    return false;
  }

  @Override 
  public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
    return false;
  }

  @Override 
  public int getId() {
    return itemId;
  }

}
