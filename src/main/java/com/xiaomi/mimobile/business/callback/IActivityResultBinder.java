/*
 * Declares a single setter through which an implementer receives a non-null IActivityResulter.
 */
package com.xiaomi.mimobile.business.callback;

import androidx.annotation.NonNull;

public interface IActivityResultBinder {

	void setActivityResulter(@NonNull IActivityResulter resulter);
}
