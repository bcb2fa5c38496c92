/*
 * Provides static helpers around the app's Task type: a task that already holds a value, one task
 * driven by the completion of a whole collection, reading a result without waiting, and running a
 * Callable on an Executor. whenAll does the combining, and whenAllTasks and whenAllResults chain a
 * continuation on it that rereads the original collection. LatchCompletion lets a caller block
 * until a task ends with any outcome, which is the state await expects.
 */
package app.tasks;

import app.taskapi.Continuation;
import app.taskapi.Executors2;
import app.taskapi.OnCanceledListener;
import app.taskapi.OnFailureListener;
import app.taskapi.OnSuccessListener;
import app.taskapi.Task;
import app.taskapi.TaskCompletionSource;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class Tasks {

    public static <TResult> Task<TResult> forResult(final TResult result) {
        // The source is completed before its task is returned; whenAll relies on this, passing
        // null here for an empty collection.
        TaskCompletionSource<TResult> tcs = new TaskCompletionSource<>();
        tcs.setResult(result);
        return tcs.getTask();
    }


    /**
     * Returns a Task that will be resolved when the provided Collection of Tasks has resolved.
     */
    public static Task<List<Task<?>>> whenAllTasks(final Collection<? extends Task<?>> tasks) {
        return whenAll(tasks)
                .continueWith(new Continuation() {
                            @Override
                            public Object then(Task task) throws Exception {
                                // Ignores the incoming task and returns a new list copied from the
                                // input collection, in its iteration order, at the time the
                                // continuation runs.
                                List<Task<?>> result = new ArrayList<>(tasks.size());
                                result.addAll(tasks);
                                return result;
                            }
                        }
                );
    }

    /**
     * Returns the result of the task, or throws if it did not succeed.
     */
    public static <TResult> TResult await(Task<TResult> task)
            throws ExecutionException {

        // This does not wait, so the task must already have finished, for example after a
        // LatchCompletion latch is released; a task that is still running ends up here and throws.
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }

        return task.getResult();
    }

    // Throws runtime exception if called from main thread.
    public static void throwIfMainThread(String what) {
        // On threads without a Looper, myLooper() returns null, so only the main thread throws,
        // with the given text as the message.
        if (Looper.myLooper() == Looper.getMainLooper())
            throw new IllegalStateException(what);
    }

    // Listener that releases a latch once a task has completed.
    public static final class LatchCompletion<TResult>
            implements OnCanceledListener, OnFailureListener, OnSuccessListener<TResult> {

        /**
         * The count is one, so the first callback of any kind releases waiters; later countDown
         * calls on a latch already at zero do nothing.
         */
        public final CountDownLatch latch = new CountDownLatch(1);

        public LatchCompletion() {
        }

        @Override
        public final void onCanceled() {
            latch.countDown();
        }

        @Override
        public final void onFailure(Exception e) {
            latch.countDown();
        }

        @Override
        public final void onSuccess(TResult result) {
            latch.countDown();
        }
    }

    /**
     * Returns a Task that will be resolved when the provided Collection of Tasks has resolved.
     */
    public static <TResult> Task<List<TResult>> whenAllResults(final Collection<? extends Task<?>> tasks) {
        return whenAll(tasks)
                .continueWith(
                        new Continuation<Void, List<TResult>>() {
                            @Override
                            public List<TResult> then(Task task) throws Exception {
                                List<TResult> result = new ArrayList<>();
                                // Results follow the collection's iteration order, and the cast to
                                // TResult is unchecked, so a wrong type shows up only when the
                                // caller uses an element.
                                Iterator<Task<?>> iter = (Iterator<Task<?>>) tasks.iterator();
                                while (iter.hasNext()) {
                                    Task<?> next = iter.next();
                                    result.add((TResult) next.getResult());
                                }
                                return result;
                            }
                        }
                );
    }

    /**
     * Returns a Task that completes once every task in the collection has completed.
     */
    public static Task<Void> whenAll(Collection<? extends Task<?>> tasks) {
        // An empty input yields an already-finished task with a null result, and no WhenAllTask is
        // created.
        if(tasks.isEmpty())
            return forResult(null);

        // Every task is checked before any listener is attached, so a null element fails the call
        // without leaving listeners on earlier tasks.
        for (Task<?> t : tasks) {
            if(t == null)
                throw new NullPointerException("task can not is null");
        }

        WhenAllTask whenAllTask = new WhenAllTask();
        // The counter is sized by tasks.size(); a task listed twice is also registered twice
        // below, so the registrations still match that size.
        SerialListener counter = new SerialListener(tasks.size(), whenAllTask);

        for (Task<?> t : tasks) {
            // Count the completion of each task.
            t.addOnSuccessListener(Executors2.immediate(), counter);
            t.addOnFailureListener(Executors2.immediate(),  counter);
            t.addOnCanceledListener(Executors2.immediate(), counter);
        }
        return whenAllTask;
    }

    /**
     * Exceptions from the callable, and any exception that execute itself throws, such as a
     * rejected submission, become the task's failure instead of reaching the caller.
     */
    public final <TResult> Task<TResult> callAsync(Executor executor, final Callable<TResult> callable) {
        final TaskCompletionSource<TResult> tcs = new TaskCompletionSource<>();
        try {
            executor.execute(
                    new Runnable() {
                        public final void run() {
                            try {
                                tcs.setResult(callable.call());
                            } catch (Exception e) {
                                tcs.setException(e);
                            }
                        }
                    }
            );
        } catch (Exception e) {
            tcs.setException(e);
        }

        return tcs.getTask();
    }

}
