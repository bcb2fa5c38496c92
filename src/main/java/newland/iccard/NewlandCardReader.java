/*
 * Drives an IC card through a device connector: connect opens the device and looks up its IC card
 * module, and each read or write method then checks for a card, builds a CardCommand around this
 * reader and powers the card down afterwards. Card traffic passes through readRawData, which sends
 * one APDU to the CPU card in slot IC1. Results are string or int codes; most methods return "-2"
 * or -2 when no card answers, and the try-based methods return "-1", 0 or "-3" on an exception.
 * The device connector is static, so every instance shares the one made by the latest connect.
 */
package newland.iccard;

import nfc.printer.CardCallback;
import app.nfc3.CardCommand;
import app.nfc3.FrameProcessor;
import app.transaction.NsConnSpec;
import app.device.modules.DeviceConnector;
import app.device.modules.ConnectorFactory;
import cardreader.ICCardReader;
import result.ReadStatus;

import android.content.Context;
import android.util.Log;

import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.module.common.iccard.ICCardType;

import java.util.concurrent.TimeUnit;

public class NewlandCardReader implements FrameProcessor{

    public ICCardReader iccardModule;
    public CardCallback callback;

    /**
     * Static, so closeDevice on any instance disconnects whatever the most recent connect created.
     */
    public static DeviceConnector device;

    public boolean isCardPresent() {
        try {
            // The card counts as present only when it returns a non-empty ATR; any exception also
            // gives false.
            byte[] bytes = iccardModule.getAtr(
                    ICCardSlot.IC1, ICCardType.CPUCARD);
            if (null != bytes && bytes.length > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean connect(Context context) {
        try {
            device = ConnectorFactory.createDevice();
            DeviceListener deviceListener=new DeviceListener(this);
            String bluetoothName="com.newland.me.K21Driver";
            NsConnSpec connSpec=new NsConnSpec();
            // Connects with a fixed name and this reader's listener; the module lookup below needs
            // the connection first.
            device.connectAddress(context,bluetoothName,connSpec, deviceListener);
            device.connect();
            device.getDeviceInfo().setTag(new NsConnSpec());
            iccardModule=(ICCardReader) device.getDeviceInfo().getModuleByType(
                    ModuleType.COMMON_ICCARDREADER);
        } catch (Exception e) {
            Log.d(this.getClass().getName(), "not newlandpos");
            return false;
        }
        return true;
    }

    @Override
    public byte[] readRawData(byte[] bytes) {

        // Waits up to 30 seconds for the card's answer to the given APDU.
        return iccardModule.transmitApdu(ICCardSlot.IC1, ICCardType.CPUCARD, bytes, 30L, TimeUnit.SECONDS);

    }

    public void closeDevice() {
        try {
            device.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void releaseDevice() {
        try {
            iccardModule.powerDown(ICCardSlot.IC1, ICCardType.CPUCARD);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dispatchCallback(){
        // setCallback must have been called first, or this throws NullPointerException.
        callback.onCallback();
    }

    public String readCardData() {
        if (!isCardPresent()) {
            return ReadStatus.FAILED;
        }
        // With no card this returns early and skips releaseDevice.
        CardCommand cmd = new CardCommand(this);
        String result = cmd.readData();
        releaseDevice();
        return result;
    }

    public String readCardField() {
        try {
            if (!isCardPresent()) {
                return "-2";
            }
            CardCommand cmd = new CardCommand(this);
            return cmd.readField();

        } catch (Exception e) {
            e.printStackTrace();
            return "-1";
        } finally {
            releaseDevice();
        }

    }

    public int writeSms(String sms, byte smcId) {

        try {
            if (!isCardPresent()) {
                // Returns -2; writeSms gives 0 on an exception and otherwise whatever the command
                // returns.
                return Integer.parseInt("-2");
            }

            CardCommand cmd = new CardCommand(this);
            return cmd.writeSms(sms, smcId);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            releaseDevice();
        }

    }

    public String queryFirst(String str) {
        String result="-2";
        if (isCardPresent()) {
            CardCommand cmd = new CardCommand(this);
            result=cmd.query(str);
            releaseDevice();
        }
        return result;
    }

    public ReadStatus readCardResult() {

        ReadStatus result = new ReadStatus();
        try {
            if (!isCardPresent()) {
                result.status="-2";
                return result;
            }
            CardCommand cmd = new CardCommand(this);

            String isCHN = cmd.readFlag();
            String cardNo = cmd.readCardNo();

            // flag becomes "1" only when readFlag returns "-1", and "0" for any other answer.
            result.flag = "-1".equalsIgnoreCase(isCHN) ? "1" : "0";

            if ("-1".equalsIgnoreCase(cardNo)) {
                result.status=ReadStatus.FAILED;
                result.data="";
            } else {
                result.status=ReadStatus.SUCCESS;
                result.data=cardNo;
            }
        } catch (Exception e) {
            result.status=ReadStatus.FAILED;
            e.printStackTrace();
        } finally {
            // Powers the card down on every path, including the early return for no card.
            NewlandCardReader.this.releaseDevice();
        }
        return result;
    }
    public String readTrackData() {
        try {
            if (!isCardPresent()) {
                return "-2";
            }

            CardCommand cmd = new CardCommand(this);
            return cmd.readTrack();

        } catch (Exception e) {
            e.printStackTrace();
            return "-1";
        } finally {
            releaseDevice();
        }

    }
    public String queryByKey(String aid) {

        String result="-2";
        if (isCardPresent()) {
            CardCommand cmd = new CardCommand(this);
            result= cmd.query(aid);
            releaseDevice();
        }
        return result;

    }

    public String processTransaction(String aid, String header, String data, String le){
        try {
            if (!isCardPresent()) {
                // "-3" covers both a missing card and any exception.
                return "-3";
            }

            CardCommand cmd = new CardCommand(this);
            String result=cmd.process(aid, header, data, le);
            Log.d("DEBUG",""+result);
            if("0".equals(result)){
                return "0";
            }
            // Answers other than "0" are split on "||" and the second part returned, so "x||y"
            // gives "y"; an answer without the separator throws inside the try and becomes "-3".
            String[] array=result.split("\\|\\|");
            return array[1];
        } catch (Exception e) {
            e.printStackTrace();
            return "-3";
        } finally {
            releaseDevice();
        }
    }

    public boolean writeImsiAndSms(String imsi, String smsNo) {

        System.out.println("写入IMSI:"+imsi+",smsNo:"+smsNo);
        int imsiResult = 0;
        // executeIntCommand does not power the card down itself; the failure branch below does it,
        // and on success writeSms does it in its finally block.
        imsiResult=executeIntCommand(imsi);

        if(imsiResult != 1){
            releaseDevice();
            return false;
        }


        int smsResult=writeSms(smsNo,(byte) 0);
        // Success only when both writes return 1.
        return smsResult==1;

    }
    private int executeIntCommand(String command){
        try {

            if (!isCardPresent()) {
                return Integer.parseInt("-2");
            }
            CardCommand cmd = new CardCommand(this);
            return cmd.writeImsi(command);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }


    public String readCardId() {
        if (!isCardPresent()) {
            return "-2";
        }
        CardCommand cmd = new CardCommand(this);
        String result = cmd.readId();
        releaseDevice();
        // A "-1" answer triggers a second attempt with the fallback command, after checking again
        // that a card is present because the first attempt powered it down.
        if(result.equals("-1")){
            if (!isCardPresent()) {
                return "-2";
            }
            result = cmd.readIdFallback();
            releaseDevice();
        }
        return result;
    }

    public int readCardBytes(byte[] cardInfo) {

        try {
            // Copies the card number into cardInfo and returns 1 or 0 to match the flag; a failed
            // read, a status other than "0" or a buffer shorter than the number gives -1.
            ReadStatus res=readCardResult();
            if(res.status.equals("0")){

                if(res.flag.equals("1")){
                    // Uses the platform default charset; an out-of-range copy throws inside the
                    // try and gives -1.
                    byte[] data=res.data.getBytes();
                    System.arraycopy(data, 0, cardInfo, 0, data.length);
                    return 1;
                }else if(res.flag.equals("0")){
                    byte[] data=res.data.getBytes();
                    System.arraycopy(data, 0, cardInfo, 0, data.length);
                    return 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;

    }

    public void setCallback(CardCallback callback) {
        this.callback = callback;
    }

    public String readCardBalance() {

        if (!isCardPresent()) {
            return "-2";
        }
        CardCommand cmd = new CardCommand(this);
        String result = cmd.readBalance();
        releaseDevice();
        return result;
    }

    public String readCardNo() {
        if (!isCardPresent()) {
            return "-2";
        }
        CardCommand cmd = new CardCommand(this);
        String result=cmd.readNumber();
        // Unlike readCardId, the fallback runs without a new presence check, and the card is
        // powered down once after both attempts.
        if(result.equals("-1")){
            result=cmd.readNumberFallback();
        }
        releaseDevice();
        return result;
    }



}
