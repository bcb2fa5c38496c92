package com.xiaomi.mimobile.business.callback;

import Ea.k_2;

/**
 * Implementations receive the IActivityResulter passed in here.
 */
public interface IActivityResultBinder {

	void setActivityResulter(@k_2 IActivityResulter resulter);
}
