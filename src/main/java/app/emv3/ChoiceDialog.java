package app.emv3;

import android.app.AlertDialog;

public class ChoiceDialog implements Runnable {
    public final KernelCallback host;
    public Object lock = new Object();
    /**
     * Stays -1 until the dialog shows row 0 checked; then the checked row.
     */
    public volatile int selectedIndex = -1;
    public volatile boolean confirmed;
    public String title;
    public String[] items;

    public ChoiceDialog(KernelCallback callback, String title, String[] labels) {
        this.host = callback;
        this.title = title;
        this.items = labels;
    }

    public static Object getLock(ChoiceDialog dialog) {
        return dialog.lock;
    }

    public int waitForChoice(int timeMillis) {
        synchronized (lock) {
            try {
                // On timeout or interrupt, returns the current selection, or -1 if the dialog
                // has not shown yet.
                if (!confirmed) {
                    lock.wait(timeMillis);
                }
            } catch (InterruptedException e) {
            }
        }

        return this.selectedIndex;
    }

    @Override
    public void run() {
        selectedIndex = 0;
        new AlertDialog.Builder(host.getUiProvider().getContext())
                .setTitle(title)
                .setSingleChoiceItems(items, 0, new ChoiceClickListener(this))
                .setPositiveButton("确定", new ConfirmClickListener(this))
                .show();
    }
}
