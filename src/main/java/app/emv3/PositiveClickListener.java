package app.emv3;

import android.content.DialogInterface;

/**
 * The e-cash dialog's positive button (e-cash): sets the dialog's state and wakes the thread in
 * waitForState.
 */
public class PositiveClickListener implements DialogInterface.OnClickListener {
    public final PaymentTypeDialog owner;

    public PositiveClickListener(PaymentTypeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        synchronized (PaymentTypeDialog.getLock(owner)) {
            owner.state = PaymentTypeDialog.STATE_READY;
            PaymentTypeDialog.getLock(owner).notify();
        }
        dialog.dismiss();
    }
}
