/*
 * Advice runs after Activity.startActivity, startActivityForResult and finish, and adjusts window
 * transitions for activities that show the side bar. When such an activity starts an activity that
 * resolves to a whitelisted class, its transition animations are turned off. When an activity
 * finishes and its predecessor in the manager's activity list is whitelisted, the side bar close
 * animation plays. Every decision is made through SideBarUtils and the provider held by
 * SideBarManager.
 */
package com.miui.supportlite.app.sidebar;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.miui.supportlite.SupportResourceIds;

import java.util.List;

import org.aspectj.lang.JoinPoint;

import aop.After;
import aop.Aspect;

@Aspect
public class SideBarAspect {
    private static final boolean DEBUG = true;
    private static final String TAG = "SideBarAspect";

    @After("execution(* android.app.Activity.startActivity(..))")
    public void afterStartActivity(JoinPoint joinPoint) {
        debug("activity:startActivity. target: " + joinPoint.getTarget() + ", this: " + joinPoint.getThis() + ", src: " + joinPoint.getSourceLocation());
        processActivityStartActivityAnim(joinPoint);
    }

    @After("execution(* android.app.Activity.startActivityForResult(..))")
    public void afterStartActivityForResult(JoinPoint joinPoint) {
        debug("activity:startActivityForResult. target: " + joinPoint.getTarget() + ", this: " + joinPoint.getThis() + ", src: " + joinPoint.getSourceLocation());
        processActivityStartActivityAnim(joinPoint);
    }

    @After("execution(* android.app.Activity.finish())")
    public void afterFinishActivity(JoinPoint joinPoint) {
        debug("finishActivity. target: " + joinPoint.getTarget() + ", this: " + joinPoint.getThis() + ", src: " + joinPoint.getSourceLocation());
        // With an execution pointcut, the executing object is the activity itself, so this cast
        // holds for any Activity subclass.
        Activity activity = (Activity) joinPoint.getThis();
        if (SideBarUtils.shouldShowSideBar(activity)) {
            List<Activity> activities = SideBarManager.getActivities();
            // The loop walks down from the top of the list and stops before index 0, since the
            // first entry has no predecessor. For example, with the list [A, B] and B finishing,
            // i=1 checks whether A's class name is whitelisted.
            for (int i = activities.size() - 1; i > 0; i--) {
                if (activities.get(i) == activity && SideBarManager.getProvider().getWhitelist().contains(activities.get(i - 1).getClass().getName())) {
                    // No enter animation is set, only the close exit animation, and the method
                    // stops at the first match.
                    activity.overridePendingTransition(0, SupportResourceIds.anim.sidebar_activity_close_exit);
                    return;
                }
            }
        }
    }

    private static void debug(String msg) {
        Log.i(TAG, msg);
    }

    private void processActivityStartActivityAnim(JoinPoint joinPoint) {
        processStartActivityAnim((Activity) joinPoint.getThis(), joinPoint.getArgs());
    }

    private void processFragmentStartActivityAnim(JoinPoint joinPoint) {
        FragmentActivity activity = ((Fragment) joinPoint.getThis()).getActivity();
        if (activity != null) {
            processStartActivityAnim(activity, joinPoint.getArgs());
        }
    }

    private void processStartActivityAnim(Activity activity, Object[] args) {
        // Only the first argument is inspected, which matches the Intent parameter of the start
        // methods. Null or empty argument lists are ignored, and the provider has already been
        // checked for null here.
        if (!SideBarUtils.shouldShowSideBar(activity) || args == null || args.length <= 0) {
            return;
        }
        Object arg0 = args[0];
        if ((arg0 instanceof Intent) && SideBarUtils.isWhitelistedIntent(activity, (Intent) arg0)) {
            activity.overridePendingTransition(0, 0);
        }
    }
}
