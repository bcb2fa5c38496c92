/*
 * Shows a menu's items in a list popup and routes clicks: an item with a submenu makes the popup,
 * once dismissed, rebind to that submenu and show again at the remembered anchor, while any other
 * item goes to the listener. Both c and d record the anchor that this reopen step reads back.
 */
package popup.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.miui.supportlite.R;
import com.miui.supportlite.app.o_2;
import com.miui.supportlite.widget.ImmersionListPopupWindow;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import ui.theme.ThemeAttrs;

/**
 * Immersion menu popup that lists the items of a menu. Selecting an item with a submenu
 * reopens the popup at the same anchor showing that submenu.
 */
public class ImmersionMenuPopup extends ImmersionListPopupWindow implements KeyTransferBlock {

  /**
   * Set by c or d before they delegate, and read when a submenu is reopened; null until either has
   * run.
   */
  public View anchorView;
  public ViewGroup anchorParent;
  public MenuAdapter adapter;
  public o_2.a_2 listener;
  public Drawable background;

  public ImmersionMenuPopup(
          final Context context,
          final Menu menu,
          o_2.a_2 listener) {
    super(context);
    // Rejected up front because clicks on items without a submenu call the listener with no null
    // check.
    if (listener == null) {
      throw new IllegalArgumentException("ImmersionMenuListener should not be null.");
    }
    adapter = new MenuAdapter(context, menu);
    this.listener = listener;
    y(adapter);
    C(
        new AdapterView.OnItemClickListener() {
          @Override
          @SensorsDataInstrumented
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MenuItem item = adapter.getItem(position);

            if (item.hasSubMenu()) {
              final SubMenu subMenu = item.getSubMenu();
              // The submenu is bound and shown only from this dismiss callback, which is installed
              // before a(true) runs in this handler, so rebinding waits until the popup is
              // dismissed.
              setOnDismissListener(
                  new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                      // Clears itself first, so later dismissals do not rebind the submenu and
                      // reopen again.
                      setOnDismissListener(null);
                      bindMenu(subMenu);
                      u(anchorView, anchorParent);
                    }
                  });
            } else {
              // Always reports the menu given to the constructor, even while a submenu is bound to
              // the adapter.
              ImmersionMenuPopup.this.listener.onImmersionMenuSelected(menu, item);
            }

            a(true);
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
          }
        });
    background = ThemeAttrs.resolveDrawable(context, R.attr.D2);
  }

  @Override
  public void bindMenu(Menu menu) {
    adapter.setMenu(menu);
  }

  @Override
  public void c(View anchorView, ViewGroup anchorParent) {
    this.anchorView = anchorView;
    this.anchorParent = anchorParent;
    super.c(anchorView, anchorParent);
  }

  @Override
  public void d(View anchorView, ViewGroup anchorParent, boolean attachedInDecor) {
    this.anchorView = anchorView;
    this.anchorParent = anchorParent;
    super.d(anchorView, anchorParent, attachedInDecor);
  }

  @Override
  public Drawable v(Context context, View anchor) {
    // Prefers the drawable resolved at construction and falls back to the superclass when that
    // lookup produced null.
    return background != null ? background : super.v(context, anchor);
  }
}
