/*
 * Declares a storage contract keyed by IdLabel and int indexes. It provides reads, writes,
 * updates, copies, ranged access, listing, size, emptiness and deletion. Every method except
 * writeEntry declares DraleroApiException.DevOperateException, and writeEntry declares no checked
 * exception.
 */
package device.card;

import com.dralero.mid.exception.DraleroApiException;

import app.protocol.IdLabel;

import java.util.List;

public interface Storage {
    /**
     * TYPE_ and KIND_ constants share the values 0 to 3, so an int alone cannot show which group
     * it belongs to.
     */
    int TYPE_ZERO = 0;
    int TYPE_ONE = 1;
    int TYPE_TWO = 2;
    int TYPE_THREE = 3;
    int KIND_ZERO = 0;
    int KIND_ONE = 1;
    int KIND_TWO = 2;
    int KIND_THREE = 3;

    byte[] readEntry(IdLabel label, String column) throws DraleroApiException.DevOperateException;
    int writeEntry(IdLabel label, int idx, byte[] data);
    /**
     * size returns a long, so counts beyond the int range fit.
     */
    long size() throws DraleroApiException.DevOperateException;
    void close() throws DraleroApiException.DevOperateException;
    /**
     * listEntries returns a raw List, so the compiler gives no element type and callers must cast
     * each element.
     */
    List listEntries() throws DraleroApiException.DevOperateException;
    void deleteAll() throws DraleroApiException.DevOperateException;
    boolean isEmpty() throws DraleroApiException.DevOperateException;
    void delete(IdLabel label) throws DraleroApiException.DevOperateException;
    void copy(IdLabel src, IdLabel dst) throws DraleroApiException.DevOperateException;
    /**
     * update and writeSlot take the index before the label, while writeEntry takes the label
     * first, so argument order differs between these similar calls.
     */
    byte[] update(int idx, IdLabel label, byte[] data) throws DraleroApiException.DevOperateException;
    byte[] readSlot(int idx) throws DraleroApiException.DevOperateException;
    byte[] writeSlot(int idx, IdLabel label, byte[] data) throws DraleroApiException.DevOperateException;
    byte[] readRange(IdLabel label, int idx) throws DraleroApiException.DevOperateException;
    void writeRange(IdLabel label, int start, int len) throws DraleroApiException.DevOperateException;
    void open() throws DraleroApiException.DevOperateException;
}
