package com.xiaomi.mimobile.authentication.presenter.base;

/**
 * 功能与作用：Presenter与视图的绑定接口
 */
public interface PresenterInterface<T extends IView> {
    void attachView(T view);

    void detachView();
}
