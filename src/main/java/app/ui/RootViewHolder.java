/*
 * Implementations hand out the top-level View of their layout, and the NonNull annotation declares
 * that it must not be null.
 */
package app.ui;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * 持有根视图引用的接口
 */
public interface RootViewHolder {
    @NonNull
    View getRoot();
}
