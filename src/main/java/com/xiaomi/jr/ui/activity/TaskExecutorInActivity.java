/*
 * Runs a Task inside a newly started TransparentActivity. start puts the task in the static
 * sCallerInfoList under a random id and passes only that id in the intent; the activity looks the
 * entry up, runs it and removes it.
 */
package com.xiaomi.jr.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import java.util.UUID;

public class TaskExecutorInActivity {
    /**
     * Entries stay here from start until TransparentActivity.onCreate removes them.
     */
    static SparseArray<CallerInfo> sCallerInfoList = new SparseArray<>();

    public interface Task {
        void run(TransparentActivity activity);
    }

    public static class CallerInfo {
        int id;
        Task task;
        boolean finishOnCreate;
    }

    public static void start(Context context, Task task, boolean finishOnCreate) {
        CallerInfo info = new CallerInfo();
        // The hash of a random UUID serves both as the map key and as the intent extra.
        info.id = UUID.randomUUID().hashCode();
        info.task = task;
        info.finishOnCreate = finishOnCreate;
        sCallerInfoList.put(info.id, info);

        Intent intent = new Intent();
        intent.setClass(context.getApplicationContext(), TransparentActivity.class);
        intent.putExtra(TransparentActivity.KEY_CALLER_ID, info.id);
        // A non-activity context has no task of its own, so the activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
