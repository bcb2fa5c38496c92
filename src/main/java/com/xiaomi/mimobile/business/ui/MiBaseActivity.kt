package com.xiaomi.mimobile.business.ui

/**
 * The base of the router, scanner and permission-manager screens: the app's BaseActivity.
 */
abstract class MiBaseActivity : BaseActivity()
