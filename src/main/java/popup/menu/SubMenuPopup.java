/*
 * Acts as a submenu by being a MenuBuilder that holds its parent menu and the item that opens it.
 * Header setters go to the builder's own header methods, icon changes go to the opening item, and
 * callback, qwerty mode and selection handling are passed up to the parent. A callback set through
 * a submenu is therefore stored on the parent.
 */
package popup.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/**
 * A submenu bound to a parent menu and the menu item that opens it.
 */
public class SubMenuPopup extends MenuBuilder implements SubMenu {

  public MenuBuilder parentMenu;
  public MenuItemImpl menuItem;

  public SubMenuPopup(Context context, MenuBuilder parentMenu, MenuItemImpl menuItem) {
    super(context);
    this.parentMenu = parentMenu;
    this.menuItem = menuItem;
  }

  @Override
  public SubMenu setHeaderTitle(int titleRes) {
    // Resolves the resource id through the context's resources and stores the resulting text;
    // returning this lets calls be chained.
    super.setHeaderTitleInt(getContext().getResources().getString(titleRes));
    return this;
  }

  @Override
  public SubMenu setHeaderTitle(CharSequence title) {
    super.setHeaderTitleInt(title);
    return this;
  }

  @Override
  public SubMenu setHeaderIcon(int iconRes) {
    // Resources.getDrawable(int) applies no theme; the drawable is then stored the same way as one
    // passed in directly.
    super.setHeaderIconInt(getContext().getResources().getDrawable(iconRes));
    return this;
  }

  @Override
  public SubMenu setHeaderIcon(Drawable icon) {
    super.setHeaderIconInt(icon);
    return this;
  }

  @Override
  public SubMenu setHeaderView(View view) {
    super.setHeaderViewInt(view);
    return this;
  }

  /**
   * Leaves any header set earlier in place.
   */
  @Override
  public void clearHeader() {
    // Intentionally empty.
  }

  @Override
  public SubMenu setIcon(Drawable icon) {
    // Stored on the opening item rather than on this menu.
    menuItem.setIcon(icon);
    return this;
  }

  @Override
  public SubMenu setIcon(int iconRes) {
    menuItem.setIcon(iconRes);
    return this;
  }

  @Override
  public MenuItem getItem() {
    return menuItem;
  }

  @Override
  public void setCallback(Callback callback) {
    // Not kept on this builder; only the parent receives it.
    parentMenu.setCallback(callback);
  }

  @Override
  public MenuBuilder getParentMenu() {
    return parentMenu;
  }

  @Override
  public void setQwertyMode(boolean isQwerty) {
    parentMenu.setQwertyMode(isQwerty);
  }

  @Override
  public boolean dispatchSelected(MenuBuilder menu, MenuItem item) {
    // Short-circuits: the parent is asked only when this menu's own handling returns false, so
    // nested submenus climb level by level until one returns true.
    return super.dispatchSelected(menu, item) || parentMenu.dispatchSelected(menu, item);
  }
}
