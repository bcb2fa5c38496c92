/*
 * Local callback for a card read, reporting a decoded result, an error code, or cancellation.
 */
package app.idcard2;

import com.dralero.dev.idcard.IDCardInfo;

public interface CardReadCallback {
    void onCardRead(IDCardInfo info);

    void onError(int code);

    void onCancel();
}
