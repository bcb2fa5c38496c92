// Stand-in for the Xiaomi account SDK (not served): an AccountManagerFuture completed by the
// stand-in's own work, delivering to its callback on the given handler (else the main thread).
package com.xiaomi.passport.accountmanager;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class PassportFuture<V> implements AccountManagerFuture<V> {
    private final CountDownLatch mDone = new CountDownLatch(1);
    private final AccountManagerCallback<V> mCallback;
    private final Handler mHandler;
    private V mResult;
    private boolean mCancelled;

    PassportFuture(AccountManagerCallback<V> callback, Handler handler) {
        mCallback = callback;
        mHandler = handler;
    }

    synchronized void set(V result) {
        if (mDone.getCount() == 0) return;
        mResult = result;
        finish();
    }

    synchronized void setCancelled() {
        if (mDone.getCount() == 0) return;
        mCancelled = true;
        finish();
    }

    private void finish() {
        mDone.countDown();
        if (mCallback != null) {
            Handler h = mHandler != null ? mHandler : new Handler(Looper.getMainLooper());
            h.post(() -> mCallback.run(this));
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        setCancelled();
        return true;
    }

    @Override
    public boolean isCancelled() {
        return mCancelled;
    }

    @Override
    public boolean isDone() {
        return mDone.getCount() == 0;
    }

    @Override
    public V getResult() throws OperationCanceledException, IOException, AuthenticatorException {
        try {
            mDone.await();
        } catch (InterruptedException e) {
            throw new OperationCanceledException(e);
        }
        return result();
    }

    @Override
    public V getResult(long timeout, TimeUnit unit) throws OperationCanceledException, IOException, AuthenticatorException {
        try {
            if (!mDone.await(timeout, unit)) throw new OperationCanceledException("timed out");
        } catch (InterruptedException e) {
            throw new OperationCanceledException(e);
        }
        return result();
    }

    private V result() throws OperationCanceledException {
        if (mCancelled) throw new OperationCanceledException();
        return mResult;
    }
}
