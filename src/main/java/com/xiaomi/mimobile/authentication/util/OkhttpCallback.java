/*
 * Reports an outcome either as nullable string data or as a non-null IOException.
 */
package com.xiaomi.mimobile.authentication.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public interface OkhttpCallback {

    void onResponse(@Nullable String data);

    void onFailure(@NonNull IOException ex);
}
