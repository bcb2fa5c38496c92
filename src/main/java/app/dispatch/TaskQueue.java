/*
 * Specializes D_2 to hold Task elements, passing false to its constructor.
 */
package app.dispatch;

import kotlinx.coroutines.internal.D_2;

/**
 * Scheduler task queue
 */
public final class TaskQueue extends D_2<Task> {

    public TaskQueue() {
        super(false);
    }

}
