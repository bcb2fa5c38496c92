package emv;

import app.emv.CaPublicKeyConfig;
import app.emv.CardTrackData;
import app.emv.EmvListener;
import app.emv.EmvProcessor;
import app.emv.EmvTransactionData;
import app.emv.TlvBase;
import app.emv.TlvMessage;
import com.newland.mtype.ModuleType;
import org.junit.Test;
import terminal.TerminalSets;
import terminal.TerminalStandIn;
import util.ByteUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.*;

public class CommonEmvModuleTest extends TerminalSets {
    static final byte[] AID = ByteUtils.hexToBytes("A000000333010101");
    static final byte[] CARD_KEY = ByteUtils.hexToBytes("0123456789ABCDEFFEDCBA9876543210");

    /** Goes online with the issuer's answer when asked, and notes what it is told. */
    static class Listener implements EmvListener {
        final List<String> events = new ArrayList<>();
        final String issuerAnswer;
        EmvTransactionData result;

        Listener(String issuerAnswer) {
            this.issuerAnswer = issuerAnswer;
        }

        public void onTransactionStart(EmvProcessor module, EmvTransactionData data) { events.add("start " + data.pan); }
        public void onDataReady(EmvTransactionData data) { events.add("fallback"); }
        public void onOnlineResult(boolean status, EmvTransactionData data) { events.add("result " + status); result = data; }
        public void onAmountInput(EmvProcessor module, EmvTransactionData data) { events.add("confirm"); }
        public void onPinRequest(EmvProcessor module, EmvTransactionData data) { events.add("pin"); }
        public void onFailure(EmvProcessor processor, Exception error) { events.add("failure " + error.getMessage()); }
        public void onFinished(EmvProcessor processor, EmvTransactionData data) { events.add("finished"); }

        public void onCardRead(EmvProcessor module, EmvTransactionData data) {
            events.add("online " + (data.cid & 0xFF));
            CardTrackData answer = new CardTrackData();
            answer.setTrack2Text(issuerAnswer);
            answer.setKsnData(ByteUtils.hexToBytes("1122334455667788"));
            module.setScriptData(answer);
        }
    }

    @Test
    public void configureKeysThenOnlineOfflineAndDeclinedTransactions() {
        TerminalStandIn terminal = new TerminalStandIn().start();
        CommonEmvModule emv = (CommonEmvModule) printer(terminal).getModuleByType(ModuleType.COMMON_EMV);
        TlvMessage aid = new TlvMessage();
        aid.imageData = AID;
        aid.nonce = ByteUtils.hexToBytes("00001388");
        assertTrue(emv.sendCommand(aid));
        byte[] rid = Arrays.copyOf(AID, 5);
        byte[] modulus = new byte[128];
        Arrays.fill(modulus, (byte) 0xB5);
        assertTrue(emv.verifySignature(rid, new CaPublicKeyConfig(8, 1, 1, modulus, new byte[]{3}, new byte[20], new Date(0))));
        CaPublicKeyConfig read = emv.readCardInfo(rid, 8);
        assertArrayEquals(modulus, read.getModulus());
        assertEquals("19700101", read.getExpirationDate());
        assertEquals(1, emv.listAids().size());
        assertFalse(emv.checkRid(ByteUtils.hexToBytes("A000000004")));

        TerminalStandIn.EmvCard card = new TerminalStandIn.EmvCard(CARD_KEY);
        card.elements.put(0x4F, AID);
        card.elements.put(0x5A, ByteUtils.hexToBytes("6225880112345678"));
        card.elements.put(0x5F24, ByteUtils.hexToBytes("271231"));
        terminal.emvCard = card;

        Listener online = new Listener("00");
        emv.createProcessor(online).configure(0, 1, new BigDecimal("100.00"), BigDecimal.ZERO, false);
        assertEquals("[start 6225880112345678, online 128, result true, finished]", online.events.toString());
        EmvTransactionData tc = online.result;
        assertEquals(0x40, tc.cid & 0xFF);
        assertEquals("271231", tc.expiryDate);
        byte[] signed = Arrays.copyOf(ByteUtils.hexToBytes("000000010000" + ByteUtils.bytesToHex(tc.unpredictableNumber) + "0001"), 16);
        assertArrayEquals(TerminalStandIn.mac(CARD_KEY, 1, signed), tc.appCryptogram);
        assertEquals(0, terminal.lastEndStatus);

        Listener offline = new Listener("00");
        emv.createProcessor(offline).configure(0, 1, new BigDecimal("20.00"), BigDecimal.ZERO, false);
        assertEquals("[start 6225880112345678, result true, finished]", offline.events.toString());

        Listener declined = new Listener("05");
        emv.createProcessor(declined).configure(0, 1, new BigDecimal("100.00"), BigDecimal.ZERO, false);
        assertEquals("[start 6225880112345678, online 128, result false, finished]", declined.events.toString());
        assertEquals(1, terminal.lastEndStatus);

        terminal.emvCard = null;
        Listener noCard = new Listener("00");
        emv.createProcessor(noCard).configure(0, 1, BigDecimal.ONE, BigDecimal.ZERO, false);
        assertTrue(noCard.events.toString(), noCard.events.get(0).startsWith("failure"));
    }

    @Test
    public void firstRequestAfterAnotherTransactionsSecondRequestStillAsksForTag9F5D() {
        CommonEmvModule emv = (CommonEmvModule) printer(new TerminalStandIn().start()).getModuleByType(ModuleType.COMMON_EMV);
        EmvTransParams second = new EmvTransParams();
        second.setCount(2);
        ((EmvKernelTransaction) emv.createProcessor(new Listener("00"))).prepareTransaction(second);
        EmvTransParams first = new EmvTransParams();
        first.setCount(1);
        ((EmvKernelTransaction) emv.createProcessor(new Listener("00"))).prepareTransaction(first);
        assertArrayEquals(CommonEmvModule.encodeTagList(TlvBase.collectTags(EmvTransactionData.class)), first.getCardData());
    }

    @Test
    public void qpbocAmountAboveIntRangeIsSentWhole() {
        assertEquals("3000000000", new QpbocModuleBase(null).formatAmount(new BigDecimal("30000000.00")));
    }
}
