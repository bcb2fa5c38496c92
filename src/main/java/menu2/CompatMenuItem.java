package menu2;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.RestrictTo;
import androidx.core.view.ActionProvider;

/**
 * Menu item contract used within the library group. Setters that return CompatMenuItem can be
 * chained without casting back from MenuItem.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface CompatMenuItem extends MenuItem {
    /**
     * Never show this item as a button in an Action Bar.
     */
    int SHOW_AS_ACTION_NEVER = 0;
    /**
     * Show this item as a button in an Action Bar if the system decides
     * there is room for it.
     */
    int SHOW_AS_ACTION_IF_ROOM = 1;
    /**
     * Always show this item as a button in an Action Bar.
     */
    int SHOW_AS_ACTION_ALWAYS = 2;
    /**
     * When this item is in the action bar, always show it with a text label
     * even if it also has an icon specified.
     */
    int SHOW_AS_ACTION_WITH_TEXT = 4;
    /**
     * Collapse the item's action view into a normal menu item.
     */
    int SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW = 8;

    /**
     * Sets how this item should display in the presence of an Action Bar.
     *
     * @param actionEnum How the item should display, a combination of the
     *                   SHOW_AS_ACTION_* flags.
     */
    @Override
    void setShowAsAction(int actionEnum);

    /**
     * Chained form of setShowAsAction. The flags are bits: WITH_TEXT and COLLAPSE_ACTION_VIEW are
     * OR'd onto one of NEVER, IF_ROOM or ALWAYS, so IF_ROOM with text is 1 | 4 = 5.
     */
    @Override
    MenuItem setShowAsActionFlags(int actionEnum);

    /**
     * Has no MenuItem counterpart. It takes the androidx ActionProvider and returns this type for
     * chaining.
     */
    CompatMenuItem setSupportActionProvider(ActionProvider actionProvider);

    ActionProvider getSupportActionProvider();

    @Override
    CharSequence getTooltipText();

    @Override
    ColorStateList getIconTintList();

    @Override
    PorterDuff.Mode 	getIconTintMode();

    @Override
    MenuItem setAlphabeticShortcut(char alphaChar, int alphaModifiers);

    @Override
    MenuItem setNumericShortcut(char numericChar, int numericModifiers);

    @Override
    MenuItem setShortcut(char numericChar, char alphaChar, int numericModifiers, int alphaModifiers);

    @Override
    CompatMenuItem setContentDescription( CharSequence contentDescription);

    @Override
    public CharSequence getContentDescription();

    @Override
    CompatMenuItem setTooltipText(CharSequence tooltipText);

    @Override
    public MenuItem setIconTintList(ColorStateList tintList);

    @Override
    public MenuItem setIconTintMode(PorterDuff.Mode tintMode);

    @Override
    int getAlphabeticModifiers();

    @Override
    View getActionView();

    @Override
    int getNumericModifiers();

    boolean requiresActionButton();

    /**
     * Query paired with requiresActionButton; neither one is derived from the other here.
     */
    boolean requiresOverflow();

    @Override
    boolean expandActionView();

    @Override
    boolean collapseActionView();

    @Override
    boolean isActionViewExpanded();

    @Override
    MenuItem setActionView(int resId);

    @Override
    MenuItem setActionView(View view);
}
