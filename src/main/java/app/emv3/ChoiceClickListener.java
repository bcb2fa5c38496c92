/*
 * Records which row the user checks in a ChoiceDialog's single-choice list, then reports the click
 * to the analytics helper.
 */
package app.emv3;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final ChoiceDialog owner;

    public ChoiceClickListener(ChoiceDialog paramChoiceDialog) {
        this.owner = paramChoiceDialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Only stores the row and sends no notify, so a caller in waitForChoice wakes only on
        // confirm or timeout.
        this.owner.selectedIndex = paramInt;
        SensorsDataAutoTrackHelper.trackDialog(paramDialogInterface, paramInt);
    }
}
