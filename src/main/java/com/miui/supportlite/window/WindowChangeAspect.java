/*
 * Singleton AspectJ aspect that hooks the execution of onCreate and onConfigurationChanged within
 * com.miui.supportlite.app.Activity and fans each event out to a static list of
 * ActivityTipListener objects chosen once by device type. After onCreate it builds an
 * ExecutorOnLayoutChanged on the decor view, schedules the onActivityCreated pass on it and stores
 * it as a view tag. Before each configuration change it looks that tag up and schedules
 * onWindowSizeChanged on the same executor, so the onCreate hook must have run first. The executor
 * is disposed when the decor view detaches from its window.
 */
package com.miui.supportlite.window;

import screen.tip.FoldScreenTipHandler;
import screen.tip.TabletTipHandler;

import listener.ActivityTipListener;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.miui.supportlite.R;
import com.miui.supportlite.app.sidebar.SideBarInstaller;
import com.xiaomi.jr.common.utils.DeviceHelper;
import com.xiaomi.jr.common.utils.ExecutorOnLayoutChanged;
import com.xiaomi.jr.common.utils.MiuiUtil;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;

import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

@Aspect
public class WindowChangeAspect {
  /**
   * Set once by the static initializer through ajc$postClinit; it stays null if that failed, which
   * makes aspectOf throw and hasAspect return false.
   */
  public static WindowChangeAspect ajc$perSingletonInstance;
  
  private static Throwable ajc$initFailureCause;
  
  private static final boolean DEBUG = true;
  
  /**
   * Filled in this order, so each pass calls SideBarInstaller first, then FoldScreenTipHandler,
   * then TabletTipHandler; a fold-screen device that is not a tablet gets only SideBarInstaller
   * and FoldScreenTipHandler.
   */
  private static List<ActivityTipListener> sWindowChangeListeners = new ArrayList<>();
  
  public static void debug(String msg) {
    Log.i("WindowChangeAspect", msg);
  }
  
  static {
    if (DeviceHelper.IS_TABLET || MiuiUtil.isFoldScreen())
      sWindowChangeListeners.add(new SideBarInstaller()); 
    if (MiuiUtil.isFoldScreen())
      sWindowChangeListeners.add(new FoldScreenTipHandler()); 
    if (DeviceHelper.IS_TABLET)
      sWindowChangeListeners.add(new TabletTipHandler()); 
    // Runs after the list is filled; a failure is kept as the cause that aspectOf reports rather
    // than failing class initialization.
    try {
      ajc$postClinit();
    } catch (Throwable e) {
      ajc$initFailureCause = e;
    } 
  }
  
  private static void ajc$postClinit() {
    ajc$perSingletonInstance = new WindowChangeAspect();
  }
  
  public static WindowChangeAspect aspectOf() {
    if (ajc$perSingletonInstance == null)
      throw new NoAspectBoundException(
          "com.miui.supportlite.window.WindowChangeAspect", ajc$initFailureCause); 
    return ajc$perSingletonInstance;
  }
  
  public static boolean hasAspect() {
    return (ajc$perSingletonInstance != null);
  }
  
  private void initUpdateSideBarExecutor(final Activity activity) {
    final android.view.View decorView = activity.getWindow().getDecorView();
    final ExecutorOnLayoutChanged executor = 
      new ExecutorOnLayoutChanged(activity.getWindow().getDecorView(), "decorView");
    executor.schedule(new Runnable() {
          
          public void run() {
            for (ActivityTipListener listener : sWindowChangeListeners) {
              listener.onActivityCreated(activity);
            } 
          }
        });
    // Kept on the decor view so configuration changes can reuse it
    decorView.setTag(R.id.window_change_executor, executor);
    decorView.addOnAttachStateChangeListener(new android.view.View.OnAttachStateChangeListener() {
          public void onViewAttachedToWindow(View v) {}
          
          // Runs at most once: it disposes the executor, then unregisters itself so later detaches
          // do nothing.
          public void onViewDetachedFromWindow(View v) {
            executor.dispose();
            decorView.removeOnAttachStateChangeListener(this);
          }
        });
  }
  
  private void updateOnWindowSizeChanged(final Activity activity) {
    final android.view.View decorView = activity.getWindow().getDecorView();
    Object executorObj = decorView.getTag(R.id.window_change_executor);
    // Without the tag, as when the onCreate hook never ran for this window, a configuration change
    // triggers no listener.
    if (executorObj != null) {
      ExecutorOnLayoutChanged executor = (ExecutorOnLayoutChanged)executorObj;
      executor.schedule(new Runnable() {
            public void run() {
              for (ActivityTipListener listener : sWindowChangeListeners)
                listener.onWindowSizeChanged(activity); 
            }
          });
    } 
  }
  
  @After("execution(* android.app.Activity.onCreate(..)) && within(com.miui.supportlite.app.Activity)")
  public void afterActivityOnCreate(JoinPoint thisJoinPoint) {
    if (DEBUG)
      debug("onCreate. target: " + thisJoinPoint.getTarget() + ", this: " + thisJoinPoint
          .getThis() + ", src: " + thisJoinPoint.getSourceLocation()); 
    initUpdateSideBarExecutor((Activity)thisJoinPoint.getThis());
  }
  
  @Before("execution(* android.app.Activity.onConfigurationChanged(..)) && within(com.miui.supportlite.app.Activity)")
  public void beforeActivityOnConfigurationChanged(JoinPoint thisJoinPoint) {
    if (DEBUG)
      debug("onConfigurationChanged. target: " + thisJoinPoint.getTarget() + ", this: " + thisJoinPoint
          .getThis() + ", src: " + thisJoinPoint.getSourceLocation()); 
    // Runs before the activity's own onConfigurationChanged body.
    updateOnWindowSizeChanged((Activity)thisJoinPoint.getThis());
  }
}
