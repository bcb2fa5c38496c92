/*
 * Sends text print jobs to the remote lattice printer through PrinterBase, which supplies
 * ensureConnected, printerService and sendResult. getServiceName gives the binder name
 * service_lattice_print. startSession sends one text block with its formatting, and open calls
 * submitPrint. Both report a dead service and other failures through sendResult with code 0.
 */
package device.service;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.renletro.textformat.FontSize;
import com.renletro.textformat.FontStyle;
import com.renletro.textformat.MediaType2;
import sunrise.callback.SessionChannel;

public final class PrintManagerImpl extends PrinterBase implements SessionChannel {


    @Override
    public void open() {
        this.ensureConnected();
        if (this.printerService != null) {
            try {
                this.printerService.submitPrint();
            }  catch (DeadObjectException e) {
                e.printStackTrace();
                sendResult(0,"服务异常，请稍后调用！ "+e.getMessage());
            }catch (RemoteException e) {
                e.printStackTrace();
                sendResult(0,"调用函数submitPrint异常！ "+e.getMessage());
            }

        }
    }

    @Override
    public String getServiceName() {
        return "service_lattice_print";
    }

    @Override
    public void startSession(String content, MediaType2 mediaFormat, FontSize fontSize, FontStyle fontStyle) {
        // A null content is rejected before connecting; an empty string still goes to the service.
        if(content == null){
            sendResult(0,"打印内容为空！ ");
            return;
        }

        this.ensureConnected();
        if (this.printerService != null) {
            try {
                // Enum ordinals are the values sent, so reordering MediaType2, FontSize or
                // FontStyle constants changes what the service receives; a null format argument
                // throws here and is reported by the generic catch.
                this.printerService.printText(content, mediaFormat.ordinal(), fontSize.ordinal(),fontStyle.ordinal(),0);
            } catch (DeadObjectException e) {
                e.printStackTrace();
                sendResult(0,"服务异常，请稍后调用！ "+e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                sendResult(0,"调用函数printText异常！ "+e.getMessage());
            }
        }

    }
}
