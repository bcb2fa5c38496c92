/*
 * Static helpers that run fragment transactions on a FragmentManager and report true when no
 * exception escapes. newFragment creates a fragment by reflection, attaches the given arguments
 * and hands it to replaceFragment. It returns the new instance on success and null on any failure.
 */
package com.xiaomi.jr.common.utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.xiaomi.jr.common.opt.UncheckedException;

public class FragmentHelper {
  @UncheckedException
  public static boolean addFragment(FragmentManager fragmentManager,
                                    int containerViewId,
                                    Fragment fragment,
                                    String tag) {
    fragmentManager.v()
            .g(containerViewId, fragment, tag)
            .r();
    return true;
  }

  @UncheckedException
  public static boolean removeFragment(FragmentManager fragmentManager, Fragment fragment) {
    fragmentManager
            .v()
            .B(fragment)
            .r();
    return true;
  }

  public static Fragment newFragment(
          FragmentManager fragmentManager,
          int containerViewId,
          Class<? extends Fragment> fragmentClass,
          Bundle argument,
          String fragmentTag) {
    try {
      // newInstance needs a public no-argument constructor. Otherwise an exception is thrown,
      // caught below, and null is returned.
      Fragment fragment = fragmentClass.newInstance();
      fragment.setArguments(argument);
      // replaceFragment only returns true, so reaching null here requires an exception from the
      // transaction chain.
      if (FragmentHelper.replaceFragment(fragmentManager, containerViewId, fragment, fragmentTag)) {
        return fragment;
      }
    } catch (InstantiationException ie) {
      ie.printStackTrace();
    } catch (IllegalAccessException ie) {
      ie.printStackTrace();
    } catch (Exception ie) {
      ie.printStackTrace();
    }
    // Reached on every caught exception. The stack trace is printed and callers must handle null.
    return null;
  }

  @UncheckedException
  public static boolean replaceFragment(
          FragmentManager fragmentManager,
          int containerViewId,
          Fragment fragment,
          String tag) {
    fragmentManager
            .v()
            .D(containerViewId, fragment, tag)
            .r();
    return true;
  }
}
