/*
 * Builds a menu lazily and shows it in a reusable popup anchored to a view, with a listener
 * supplying the items and handling selection. The first show creates the menu and lets the
 * listener fill it once. Every show then asks the listener to prepare the menu, and opens the
 * popup only when preparation returns true and some item is visible. The helper registers itself
 * as the menu's callback and forwards item selections to the listener.
 */
package com.miui.supportlite.app;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import popup.menu.ImmersionMenuPopup;
import popup.menu.MenuBuilder;
import popup.menu.MenuPopupDelegate;

public class ImmersionMenuHelper implements MenuBuilder.Callback {
    public Context context;
    public Menu menu;
    public MenuPopupDelegate popup;
    public ImmersionMenuListener listener;


    public ImmersionMenuHelper(Context context) {
        this.context = context;
    }


    public final MenuBuilder createMenu(Context context) {
        MenuBuilder menu = new MenuBuilder(context);
        menu.setCallback(this);
        return menu;
    }

    /**
     * This has effect only once a popup exists, that is after the first successful show; earlier
     * calls are dropped.
     */
    public void setCancelable(boolean cancelable) {
        if (popup != null) {
            popup.setCancelable(cancelable);
        }
    }

    public void setListener(ImmersionMenuListener listener) {
        this.listener = listener;
    }

    public void show(View anchor,ViewGroup parent) {
        showAt(anchor, parent, false);
    }

    /**
     * The listener must be set before this is called, because it is used without a null check.
     */
    public void showAt(View anchor,ViewGroup parent, boolean respectMargins) {
        if (menu == null) {
            menu = createMenu(context);
            listener.onCreateImmersionMenu(menu);
        }
        if (listener.onPrepareImmersionMenu(menu) && menu.hasVisibleItems()) {
            if (popup == null) {
                popup = new ImmersionMenuPopup(context, menu, listener);
            } else {
                popup.bindMenu(menu);
            }
            if (!popup.isShowing()) {
                popup.showWithAnchor(anchor, parent, respectMargins);
            }
        }
    }



    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        listener.onImmersionMenuSelected(menu, item);
        return false;
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
    }

    public interface ImmersionMenuListener {
        void onCreateImmersionMenu(Menu menu);

        boolean onPrepareImmersionMenu(Menu menu);

        void onImmersionMenuSelected(Menu menu, MenuItem item);
    }

}
