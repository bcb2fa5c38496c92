/*
 * Handles the positive button of a ChoiceDialog: it wakes the thread blocked in waitForChoice,
 * closes the dialog and logs the click.
 */
package app.emv3;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final ChoiceDialog owner;

    public ConfirmClickListener(ChoiceDialog paramChoiceDialog) {
        this.owner = paramChoiceDialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Setting confirmed under the same lock the waiter checks it with means a confirm that
        // lands before the wait is not lost.
        synchronized (ChoiceDialog.getLock(this.owner)) {
            this.owner.confirmed = true;
            ChoiceDialog.getLock(this.owner).notify();
        }
        paramDialogInterface.dismiss();
        SensorsDataAutoTrackHelper.trackDialog(paramDialogInterface, paramInt);
    }
}
