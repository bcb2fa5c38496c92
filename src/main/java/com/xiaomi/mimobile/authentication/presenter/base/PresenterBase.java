/*
 * Holds the single view reference a presenter works with: the constructor, attachView and setMView
 * set it, and detachView clears it to null, so getMView callers must handle null.
 */
package com.xiaomi.mimobile.authentication.presenter.base;

import androidx.annotation.Nullable;

/**
 * 功能与作用：抽象基础Presenter
 */
public abstract class PresenterBase<T extends IView> implements PresenterInterface<T> {

    @Nullable
    private T mView;

    public PresenterBase(@Nullable T mView) {
        this.mView = mView;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Nullable
    public final T getMView() {
        return mView;
    }

    public final void setMView(@Nullable T t) {
        mView = t;
    }

    @Override
    public void attachView(@Nullable T view) {
        mView = view;
    }
}
