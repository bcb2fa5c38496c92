/*
 * Holds the shared state of one EMV card session: the slot and card type to use, the Android
 * context with a main-thread Handler, an EmvController, a card event listener and three
 * pending-result holders. initialize must run before getContext, getHandler or getController
 * return non-null values. controllerOf finds the instance tied to an EmvTransaction.
 */
package app.emv3;

import android.content.Context;
import android.os.Handler;

import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.emv.EmvTransferException;
import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.module.common.iccard.ICCardType;

import app.emv.EmvProcessor;
import app.emv2.EmvKernel;
import app.rfcard.CardEventListener;
import emv.EmvBaseTransaction;

public class EmvModule {

    public ModuleType moduleType;

    /**
     * Volatile, like listener, cardType and the three holders below, so a value written on one
     * thread is seen by another without locking; starts at IC1.
     */
    public volatile ICCardSlot slot = ICCardSlot.IC1;

    public Context context;

    public Handler handler;

    public EmvController controller;

    public volatile CardEventListener listener;

    public volatile ICCardType cardType = ICCardType.CPUCARD;

    public volatile PinEntryTask resultBlock = null;

    public volatile KeyTransferBlock keyBlock = null;

    public volatile BytesCodec transferBlock = null;

    public ICCardSlot getSlot(){
        return slot;
    }

    /**
     * Returns the callbacks field of an EmvTransaction; any other processor, or null, yields null
     * because instanceof fails.
     */
    public static EmvModule controllerOf(EmvProcessor emvProcessor) {
        if (emvProcessor instanceof EmvTransaction) return ((EmvTransaction) emvProcessor).callbacks;
        return null;
    }

    public void initialize(EmvProcessor emvTransaction, Context context){
        if (null == context){
            throw new EmvTransferException("must run:EmvModule.initEmvModule(android.content.Context) before getEmvController!");
        }
        this.context = context;
        // Handler bound to the main looper, so anything posted through getHandler runs on the UI
        // thread.
        this.handler = new Handler(context.getMainLooper());
        // For any processor other than an EmvTransaction, only the context and handler change, and
        // controller keeps its previous value.
        if (emvTransaction instanceof  EmvTransaction){
            EmvTransaction controller = (EmvTransaction)emvTransaction;
            EmvKernel kernel = null;
            // A kernel of any other type is treated like no kernel, so a controller is still
            // created.
            if (controller.getKernel() instanceof EmvKernel) {
                kernel = (EmvKernel) controller.getKernel();
            }
            // the controller is only created when no aborted kernel is attached
            if (null == kernel || !kernel.isAborted()) {
                this.controller = new EmvController(context);
            }
        }
    }

    public void setListener(CardEventListener listener){
        this.listener = listener;
    }

    public void setModuleType(ModuleType moduleType){
        this.moduleType = moduleType;
    }

    public void setSlot(ICCardSlot slot){
        this.slot = slot;
    }

    public void setCardType(ICCardType cardType){
        this.cardType = cardType;
    }

    public ICCardType getCardType(){
        return cardType;
    }

    public Context getContext(){
        return context;
    }

    public Handler getHandler(){
        return handler;
    }

    public EmvController getController(){
        return controller;
    }

    public ModuleType getModuleType(){
        return moduleType;
    }

    public CardEventListener getListener(){
        return listener;
    }
}
