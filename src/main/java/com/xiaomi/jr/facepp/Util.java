/*
 * Device checks run before liveness starts. isFold matches Build.DEVICE against two code names,
 * and isFoldScreenSizeNormal tests the system-wide configuration's screen size class against
 * NORMAL.
 */
package com.xiaomi.jr.facepp;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

public class Util {
  /**
   * whether the device is one of the known foldable models
   */
  public static boolean isFold() {
    String device = Build.DEVICE;
    return "cetus".equals(device) || "zizhan".equals(device);
  }

  public static boolean isFoldScreenSizeNormal() {
    // Masking with SCREENLAYOUT_SIZE_MASK keeps only the size bits of screenLayout, so the other
    // layout flags do not affect the comparison.
    return (Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL;
  }
}
