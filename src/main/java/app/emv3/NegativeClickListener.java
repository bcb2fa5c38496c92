package app.emv3;

import android.content.DialogInterface;

/**
 * The e-cash dialog's negative button (online, not e-cash): sets the dialog's state and wakes the thread in
 * waitForState.
 */
public class NegativeClickListener implements DialogInterface.OnClickListener {
    public final PaymentTypeDialog owner;

    public NegativeClickListener(PaymentTypeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        synchronized (PaymentTypeDialog.getLock(owner)) {
            owner.state = PaymentTypeDialog.STATE_IDLE;
            PaymentTypeDialog.getLock(owner).notify();
        }
        dialog.dismiss();
    }
}
