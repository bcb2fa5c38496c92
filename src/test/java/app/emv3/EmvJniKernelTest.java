package app.emv3;

import app.emv.CaPublicKeyConfig;
import app.emv.CardTrackData;
import app.emv.EmvListener;
import app.emv.EmvProcessor;
import app.emv.EmvResultData;
import app.emv.EmvTransactionData;
import app.emv.TlvMessage;
import com.newland.emv.jni.service.EmvJNIService;
import com.newland.emv.jni.type.emv_opt;
import com.newland.emv.jni.type.emvparam;
import com.newland.mtype.ModuleType;
import app.device.DeviceController;
import app.device.modules.NewlandDevice;
import emv.EmvTransParams;
import rfcard.ReaderModule;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import terminal.TerminalSets;
import terminal.TerminalStandIn;
import util.ByteUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

public class EmvJniKernelTest extends TerminalSets {

    /** Goes online with the issuer's answer when asked, and notes what it is told. */
    static class Listener implements EmvListener {
        final List<String> events = new ArrayList<>();
        final String issuerAnswer;

        Listener(String issuerAnswer) {
            this.issuerAnswer = issuerAnswer;
        }

        public void onTransactionStart(EmvProcessor module, EmvTransactionData data) { events.add("start " + data.amountAuthorized); }
        public void onDataReady(EmvTransactionData data) { events.add("fallback"); }
        public void onOnlineResult(boolean status, EmvTransactionData data) { events.add("result " + status + " " + (data.cid & 0xFF)); }
        public void onAmountInput(EmvProcessor module, EmvTransactionData data) { events.add("amount"); }
        public void onPinRequest(EmvProcessor module, EmvTransactionData data) { events.add("pin"); }
        public void onFailure(EmvProcessor processor, Exception error) { events.add("failure " + error.getMessage()); }
        public void onFinished(EmvProcessor processor, EmvTransactionData data) { events.add("finished"); }

        public void onCardRead(EmvProcessor module, EmvTransactionData data) {
            events.add("online " + (data.cid & 0xFF));
            CardTrackData answer = new CardTrackData();
            answer.setTrack2Text(issuerAnswer);
            module.setScriptData(answer);
        }
    }

    @Test
    public void loadsAidAndKeyFromItsAssetThenApprovesOrDeclinesOnTheIssuersAnswer() {
        EmvJniKernel kernel = (EmvJniKernel) newland(new TerminalStandIn().start()).openModule(EmvJniKernel.KERNEL_NAME);
        kernel.init(RuntimeEnvironment.getApplication());
        assertEquals(1, kernel.listCaKeys().size());
        byte[] rid = ByteUtils.hexToBytes("A000000333");
        CaPublicKeyConfig key = kernel.readCardInfo(rid, 8);
        assertEquals("20301231", key.getExpirationDate());
        assertEquals(64, key.getModulus().length);
        assertNull(kernel.readCardInfo(rid, 9));

        Listener approved = new Listener("00");
        kernel.createProcessor(approved).configure(0, 1, new BigDecimal("100.00"), BigDecimal.ZERO, false);
        assertEquals("[start 000000010000, online 128, result true 64, finished]", approved.events.toString());

        Listener declined = new Listener("05");
        kernel.createProcessor(declined).configure(0, 1, new BigDecimal("5.00"), BigDecimal.ZERO, false);
        assertEquals("[start 000000000500, online 128, result false 0, finished]", declined.events.toString());
    }

    @Test
    public void readsTheTenRecordsOfTheContactlessReaderWhenTheKernelAsksForThem() {
        NewlandDevice device = newland(new TerminalStandIn().start());
        EmvJniKernel kernel = (EmvJniKernel) device.openModule(EmvJniKernel.KERNEL_NAME);
        kernel.jniService = new EmvJNIService() {
            @Override
            public int jniemvrfstart(emv_opt opt, long cardId) {
                return 9;
            }
        };
        kernel.init(RuntimeEnvironment.getApplication());
        List<String> asked = new ArrayList<>();
        device.modules.put(ModuleType.COMMON_RFCARDREADER, new ReaderModule() {
            public byte[] readRecord(byte[] recordNo, long timeout, TimeUnit unit) {
                asked.add(ByteUtils.toHexString(recordNo));
                return new byte[0];
            }
            public void beep(int times) {}
            public ModuleType getModuleType() { return ModuleType.COMMON_RFCARDREADER; }
            public DeviceController getController() { return device; }
            public String getModuleVersion() { return null; }
            public String getModuleId() { return null; }
        });
        EmvTransParams params = new EmvTransParams();
        params.setCount(1);
        params.setStatus(1);
        params.setCardTrack1("000000000100");
        kernel.runPbocTrans(params, new EmvTransactionData());
        assertEquals("[01, 02, 03, 04, 05, 06, 07, 08, 09, 10]", asked.toString());
    }

    @Test
    public void givesBackTheCurrencyCodeOfAStoredAid() {
        EmvJniKernel kernel = (EmvJniKernel) newland(new TerminalStandIn().start()).openModule(EmvJniKernel.KERNEL_NAME);
        kernel.init(RuntimeEnvironment.getApplication());
        byte[] aid = ByteUtils.hexToBytes("A0000003330101");
        TlvMessage message = new TlvMessage();
        message.setImageData(aid);
        message.setAppVersion("0156");
        assertTrue(kernel.sendCommand(message));
        assertEquals("0156", kernel.getApduResponse(aid).getAppVersion());
    }

    @Test
    public void setsTheTerminalDefaultsWhenTheKernelHasNoTerminalConfigToRead() {
        EmvJniKernel kernel = (EmvJniKernel) newland(new TerminalStandIn().start()).openModule(EmvJniKernel.KERNEL_NAME);
        kernel.jniService = new EmvJNIService() {
            @Override
            public int jniemvOperAID(emvparam p, int op) {
                return op == 32 ? -1 : super.jniemvOperAID(p, op);
            }
        };
        kernel.init(RuntimeEnvironment.getApplication());
        assertEquals("123456789012345", new String(kernel.trmnlParams.v));
        assertEquals(1, kernel.listCaKeys().size());
    }

    @Test
    public void keepsTheTerminalTypeWhenTheOptionsAlsoGiveAPosEntryMode() {
        EmvJniKernel kernel = (EmvJniKernel) newland(new TerminalStandIn().start()).openModule(EmvJniKernel.KERNEL_NAME);
        kernel.init(RuntimeEnvironment.getApplication());
        EmvResultData options = new EmvResultData();
        options.setTerminalType(0x22);
        options.setPosEntryMode(0x05);
        assertTrue(kernel.processOptions(options));
        emvparam terminal = new emvparam();
        kernel.jniService.jniemvOperAID(terminal, 32);
        assertEquals(0x22, terminal.l);
        assertEquals(0x05, terminal.r);
    }
}
