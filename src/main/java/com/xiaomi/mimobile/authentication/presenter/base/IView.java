package com.xiaomi.mimobile.authentication.presenter.base;

/**
 * 功能与作用：视图基类接口
 */
public interface IView {
}
