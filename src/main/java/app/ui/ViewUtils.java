/*
 * Looks up a view by id among a root's descendants and returns null when nothing matches.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

public class ViewUtils {

    /**
     * 在指定视图的子节点内递归查找视图
     */
    @Nullable
    public static <T extends View> T findDescendantById(View root, @IdRes int id) {
        // A plain View has no children, so nothing is searched. The root itself is never compared,
        // only each child and its subtree through findViewById, and the first child in index order
        // that yields a match wins.
        if (!(root instanceof ViewGroup)) return null;
        ViewGroup rootViewGroup = (ViewGroup) root;
        int childCount = rootViewGroup.getChildCount();
        View view;
        for (int i = 0; i < childCount; i++) {
            view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                // The cast to T is unchecked, so a wrong type surfaces as a ClassCastException
                // where the caller assigns the result.
                return (T) view;
            }
        }
        return null;
    }
}
