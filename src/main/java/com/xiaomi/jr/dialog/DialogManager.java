/*
 * Queues DialogFragments and shows them one after another. show, clear and dismiss do their queue
 * work in runnables posted to the main looper. show enqueues a DialogInfo and starts showNext when
 * nothing is showing. showNext polls the next entry and either shows it in its own Activity or
 * binds it to LifecycledObjects and starts DialogActivity with its hash code. A
 * DialogLifecycleObserver on each shown dialog calls showNext when the dialog is destroyed.
 * Dismissal failures are logged through MifiLogAspect using AspectJ closures and static join
 * points.
 */
package com.xiaomi.jr.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.xiaomi.jr.common.app.ActivityChecker;
import com.xiaomi.jr.common.lifecycle.LifecycledObjects;
import com.xiaomi.jr.common.utils.MifiLog;
import com.xiaomi.jr.common.utils.MifiLogAspect;
import com.xiaomi.jr.common.utils.Utils;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import org.aspectj.lang.JoinPoint;

import weaving.Factory;

public class DialogManager {
    // Join points through which the MifiLog calls are routed to MifiLogAspect
    private static JoinPoint.StaticPart logMessagePoint;

    private static JoinPoint.StaticPart logWarningPoint;

    private static JoinPoint.StaticPart logFailPoint;

    private static JoinPoint.StaticPart logFailFragmentPoint;

    static {
        // The join points must be set before dismissDialogAllowingStateLoss builds any join point
        // from them; class initialization guarantees this.
        initJoinPoints();
    }

    /**
     * One queued show request. The context is held weakly, so a waiting dialog does not keep its
     * Activity alive. dialog is set to null once the entry is dismissed or cleared.
     */
    public static class DialogInfo {
        WeakReference<Context> contextRef;

        DialogFragment dialog;

        String tag;
    }

    /**
     * The entry last polled by showNext; null means the next show() starts display at once.
     */
    private static DialogInfo sShowingDialog;

    /**
     * FIFO order of waiting requests; it is read and changed from posted runnables and from
     * showNext.
     */
    private static Queue<DialogInfo> sDialogQueue = new LinkedList<>();

    /**
     * Posts queue changes to the main thread, where fragment transactions and lifecycle callbacks
     * also run.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * logFailPoint and logFailFragmentPoint describe the same MifiLog.e(String, Throwable,
     * String[]) signature but are kept as separate call sites.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("DialogManager.java", DialogManager.class);
        logMessagePoint = factory.makeStaticPart("method-call", factory.makeMethodSignature("89", "e", "com.xiaomi.jr.common.utils.MifiLog", "java.lang.String:[Ljava.lang.String;", "message:options", "", "void"), 137);
        logWarningPoint = factory.makeStaticPart("method-call", factory.makeMethodSignature("89", "w", "com.xiaomi.jr.common.utils.MifiLog", "java.lang.String:[Ljava.lang.String;", "message:options", "", "void"), 145);
        logFailPoint = factory.makeStaticPart("method-call", factory.makeMethodSignature("89", "e", "com.xiaomi.jr.common.utils.MifiLog", "java.lang.String:java.lang.Throwable:[Ljava.lang.String;", "message:t:options", "", "void"), 149);
        logFailFragmentPoint = factory.makeStaticPart("method-call", factory.makeMethodSignature("89", "e", "com.xiaomi.jr.common.utils.MifiLog", "java.lang.String:java.lang.Throwable:[Ljava.lang.String;", "message:t:options", "", "void"), 151);
    }

    /**
     * Entries waiting for the context are not removed: their dialog and reference are cleared, so
     * showNext later sees a null context and skips them. The showing entry is matched by identity
     * and dismissed.
     */
    public static synchronized void clear(Context context) {
        sHandler.post(() -> {
            for (DialogInfo d : sDialogQueue) {
                if (d.contextRef.get() == context) {
                    d.dialog = null;
                    d.contextRef.clear();
                }
            }

            if (sShowingDialog != null && sShowingDialog.contextRef.get() == context) {
                dismissDialogAllowingStateLoss(sShowingDialog);
                sShowingDialog = null;
            }
        });
    }

    /**
     * Matches by identity. A showing dialog is dismissed and the slot emptied; otherwise every
     * queued entry holding that dialog is removed and dismissed.
     */
    public static synchronized void dismiss(DialogFragment dialog) {
        sHandler.post(() -> {
            if (sShowingDialog != null && sShowingDialog.dialog == dialog) {
                dismissDialogAllowingStateLoss(sShowingDialog);
                sShowingDialog = null;
            } else {
                Iterator<DialogInfo> iterator = sDialogQueue.iterator();
                while (iterator.hasNext()) {
                    DialogInfo d = iterator.next();
                    if (d.dialog == dialog) {
                        iterator.remove();
                        dismissDialogAllowingStateLoss(d);
                    }
                }
            }
        });
    }

    /**
     * Exceptions from dismissAllowingStateLoss are logged, not thrown. The finally block nulls the
     * dialog, so a second call on the same entry only logs a warning. The outer catch passes any
     * other throwable on unchanged via rethrow.
     */
    private static void dismissDialogAllowingStateLoss(DialogInfo dialogInfo) {
        try {
            if (dialogInfo == null) {
                String message = "dismissDialogAllowingStateLoss: dialogInfo is null.";
                String[] options = new String[0];
                // Element order must match the casts in DialogManager$AjcClosure1: message,
                // options, then the join point.
                Object[] state = {message, options,
                        Factory.makeJoinPoint(logMessagePoint, null, null, message, options)};
                MifiLogAspect.aspectOf().aroundCallAutoTaggedMifiLog(
                        new DialogManager$AjcClosure1(state).linkClosureAndJoinPoint(0));
                return;
            }

            DialogFragment dialogFragment = dialogInfo.dialog;
            try {
                if (dialogFragment != null) {
                    dialogFragment.dismissAllowingStateLoss();
                } else {
                    String message = "dismissDialogAllowingStateLoss: dialogFragment is null";
                    String[] options = new String[0];
                    Object[] state = {message, options,
                            Factory.makeJoinPoint(logWarningPoint, null, null, message, options)};
                    MifiLogAspect.aspectOf().aroundCallAutoTaggedMifiLog(
                            new DialogManager$AjcClosure3(state).linkClosureAndJoinPoint(0));
                }
            } catch (Exception e) {
                if (dialogFragment != null) {
                    // The fragment's hashCode in the message identifies which dialog failed.
                    String message = "dismiss " + dialogFragment.hashCode() + " fail.";
                    String[] options = new String[0];
                    Object[] state = {message, e, options,
                            Factory.makeJoinPointWithArgs(logFailPoint, null, null, new Object[]{message, e, options})};
                    MifiLogAspect.aspectOf().aroundCallAutoTaggedMifiLog(
                            new DialogManager$AjcClosure5(state).linkClosureAndJoinPoint(0));
                } else {
                    String message = "dismiss dialogFragment fail.";
                    String[] options = new String[0];
                    Object[] state = {message, e, options,
                            Factory.makeJoinPointWithArgs(logFailFragmentPoint, null, null, new Object[]{message, e, options})};
                    MifiLogAspect.aspectOf().aroundCallAutoTaggedMifiLog(
                            new DialogManager$AjcClosure7(state).linkClosureAndJoinPoint(0));
                }
            } finally {
                dialogInfo.dialog = null;
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Target reached through DialogManager$AjcClosure1; it logs at error level, and joinPoint is
     * not read.
     */
    public static final void logMessage(String message, String[] options, JoinPoint joinPoint) {
        MifiLog.e(message, options);
    }

    /**
     * Target reached through DialogManager$AjcClosure5 when dismissing a non-null fragment throws.
     */
    public static final void logErrorThrowable(String message, Throwable t, String[] options, JoinPoint joinPoint) {
        MifiLog.e(message, t, options);
    }

    /**
     * Target reached through DialogManager$AjcClosure7; its body is the same as logErrorThrowable.
     */
    public static final void logErrorThrowableNoFragment(String message, Throwable t, String[] options, JoinPoint joinPoint) {
        MifiLog.e(message, t, options);
    }

    /**
     * False for non-Activity contexts and for cleared references; otherwise ActivityChecker
     * decides.
     */
    private static boolean isActivityAvailable(DialogInfo dialogInfo) {
        Context context = dialogInfo.contextRef.get();
        if (context instanceof Activity) {
            return ActivityChecker.isAvailable((Activity) context);
        }

        return false;
    }

    /**
     * sShowingDialog is read once into a local so the null check and equals see the same entry. A
     * null tag never matches, so isShowing(null) is false.
     */
    public static boolean isShowing(String dialogTag) {
        DialogInfo showingDialog = sShowingDialog;
        return showingDialog != null && showingDialog.tag != null && showingDialog.tag.equals(dialogTag);
    }

    /**
     * Watches a shown dialog fragment's lifecycle so that its destruction advances the queue.
     */
    public static class DialogLifecycleObserver implements DefaultLifecycleObserver {

        private DialogInfo mDialogInfo;

        public DialogLifecycleObserver(DialogInfo dialogInfo) {
            mDialogInfo = dialogInfo;
        }

        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            showNext();
            // The cast expects a FragmentActivity or null; a cleared reference gives null and
            // skips the branch.
            FragmentActivity activity = (FragmentActivity) mDialogInfo.contextRef.get();
            if (activity instanceof DialogActivity) {
                // Unbinds by the same hashCode that showNext sent to DialogActivity as
                // KEY_DIALOG_INFO_ID, then closes that host activity.
                LifecycledObjects.unbind(mDialogInfo.hashCode());
                activity.finish();
            }
            owner.getLifecycle().removeObserver(this);
        }
    }

    /**
     * A null context is rejected at once on the calling thread; the rest is posted, so entries are
     * queued in posting order.
     */
    public static synchronized void show(DialogFragment dialog, Context context, String dialogTag) {
        if (context == null) {
            throw new IllegalArgumentException("context should not be null.");
        }

        sHandler.post(() -> {
            DialogInfo info = new DialogInfo();
            info.contextRef = new WeakReference<>(context);
            info.dialog = dialog;
            info.tag = dialogTag;
            sDialogQueue.add(info);
            if (sShowingDialog == null) {
                showNext();
            }
        });
    }

    /**
     * The observer is added before the dialog is shown so that its destroy advances the queue. A
     * context that is an Activity but not a FragmentActivity throws after the observer is added.
     */
    public static void showDialogAllowingStateLoss(DialogInfo dialogInfo) {
        if (dialogInfo != null && isActivityAvailable(dialogInfo)) {
            dialogInfo.dialog.getLifecycle().addObserver(new DialogLifecycleObserver(dialogInfo));

            Context context = dialogInfo.contextRef.get();
            if (!(context instanceof FragmentActivity)) {
                throw new IllegalArgumentException("context should be FragmentActivity.");
            }
            // A dialog that cannot be shown never reaches onDestroy, so the queue moves on here.
            if (((FragmentActivity) context).getSupportFragmentManager().isStateSaved()) {
                showNext();
                return;
            }
            // Hands the fragment to Utils.showDialog with the activity's fragment manager and the
            // request's tag.
            Utils.showDialog(dialogInfo.dialog, ((FragmentActivity) context).getSupportFragmentManager(), dialogInfo.tag);

        } else {
            // A null entry or an unavailable Activity skips straight to the next entry.
            showNext();
        }
    }

    /**
     * An empty queue leaves sShowingDialog null, so the next show() restarts display. Entries
     * whose context was cleared are skipped by recursing: three cleared entries in a row give
     * three nested calls.
     */
    private static synchronized void showNext() {
        sShowingDialog = sDialogQueue.poll();
        if (sShowingDialog != null) {
            if (isActivityAvailable(sShowingDialog)) {
                showDialogAllowingStateLoss(sShowingDialog);
            } else {
                Context context = sShowingDialog.contextRef.get();
                if (context == null) {
                    showNext();
                    return;
                }
                // Binds the entry so DialogActivity can find it by the hash code placed in the
                // intent.
                LifecycledObjects.bind(sShowingDialog, context);
                Intent intent = new Intent(context, DialogActivity.class);
                intent.putExtra(DialogActivity.KEY_DIALOG_INFO_ID, sShowingDialog.hashCode());

                // An Activity context starts DialogActivity in its own task; any other context
                // needs FLAG_ACTIVITY_NEW_TASK.
                if (context instanceof Activity) {
                    ((Activity) context).startActivity(intent);
                } else {
                    // setFlags replaces any flags already on the intent rather than adding to
                    // them.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Target reached through DialogManager$AjcClosure3 when the entry's fragment is already null.
     */
    public static final void logWarning(String message, String[] options, JoinPoint joinPoint) {
        MifiLog.w(message, options);
    }

    // Rethrows any throwable without wrapping it or declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
