/*
 * Transparent host activity that runs the Task registered by TaskExecutorInActivity.start under
 * the caller id in its intent, and can finish at once with no exit animation.
 */
package com.xiaomi.jr.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xiaomi.jr.ui.UiResources;

import androidx.annotation.Nullable;

public class TransparentActivity extends Activity {
    static String KEY_CALLER_ID = "caller_id";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(UiResources.layout.transparent_activity);
        // 0 is returned when the extra is absent; an id with no registered entry finishes the
        // activity immediately.
        int id = getIntent().getIntExtra(KEY_CALLER_ID, 0);
        TaskExecutorInActivity.CallerInfo info = TaskExecutorInActivity.sCallerInfoList.get(id);
        if (info == null) {
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        // The entry is removed only after the task returns; when finishOnCreate is false the
        // activity stays open for the task to use.
        info.task.run(this);
        if (info.finishOnCreate) {
            finish();
            // Zero animations keep the close as invisible as the activity itself.
            overridePendingTransition(0, 0);
        }
        TaskExecutorInActivity.sCallerInfoList.remove(id);
    }

    @Override
    @SensorsDataInstrumented
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents are only passed to the push tracking helper; no task runs for them.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
