package app.emv3;

import android.content.DialogInterface;

/**
 * The e-cash dialog's neutral button (abort the transaction): sets the dialog's state and wakes the thread in
 * waitForState.
 */
public class NeutralClickListener implements DialogInterface.OnClickListener {
    public final PaymentTypeDialog owner;

    public NeutralClickListener(PaymentTypeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        synchronized (PaymentTypeDialog.getLock(owner)) {
            owner.state = PaymentTypeDialog.STATE_FAILED;
            PaymentTypeDialog.getLock(owner).notify();
        }
        dialog.dismiss();
    }
}
