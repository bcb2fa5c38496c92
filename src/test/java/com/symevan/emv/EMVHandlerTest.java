package com.symevan.emv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import app.util.AudioFormats;

import devices.FskReader;

import emv.data.EmvConfig;
import emv.data.EmvConstants;
import emv.data.EmvProcessor;
import emv.data.OnlineResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;

/** EMVHandler's native kernel runs as the EmvKernel stand-in; instrumenting its package makes loadLibrary a no-op. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EMVHandlerTest.Kernel.class, instrumentedPackages = "com.symevan.emv")
public class EMVHandlerTest {
    private final FskReader device = new FskReader(8000, AudioFormats.SOURCE_PRIMARY, "SV-2.3");
    private final ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, pcm, format) -> device.onPlayed(pcm, format.getSampleRate());
    private EMVHandler handler;

    @Implements(EMVHandler.class)
    public static class Kernel {
        @RealObject EMVHandler real;
        EmvKernel kernel;

        EmvKernel k() {
            if (kernel == null) kernel = new EmvKernel(real);
            return kernel;
        }

        @Implementation protected void addApp(EMVApp app) { k().addApp(app); }
        @Implementation protected void kernelInit(EMV_Param p, EMV_TransData t) { k().kernelInit(p, t); }
        @Implementation protected List appSelect(int flag) { return k().appSelect(flag); }
        @Implementation protected void finalSelect(int i) { k().finalSelect(i); }
        @Implementation protected void getFinalApp() { k().getFinalApp(); }
        @Implementation protected void getProcessOption() { k().getProcessOption(); }
        @Implementation protected void readAppData() { k().readAppData(); }
        @Implementation protected void setApduResult(Apdu_Resp r) { k().setApduResult(r); }
        @Implementation protected Apdu_Send getApduCommand() { return k().getApduCommand(); }
        @Implementation protected void cardAuth() { k().cardAuth(); }
        @Implementation protected int transProcess() { return k().transProcess(); }
        @Implementation protected int actionAnalyse() { return k().actionAnalyse(); }
        @Implementation protected void onlineDataProcess(String r, int a, int t) { k().onlineDataProcess(r, a, t); }
        @Implementation protected String getTLVDataByTag(int tag) { return k().getTLVDataByTag(tag); }
        @Implementation protected void setTLVData(int tag, String v) { k().setTLVData(tag, v); }
        @Implementation protected void pinVerify(int type, String pin) { k().pinVerify(type, pin); }
        @Implementation protected void finishExchangeAPDU() { k().finishExchangeAPDU(); }
        @Implementation protected String getScriptResult() { return k().getScriptResult(); }
    }

    @After
    public void tearDown() {
        if (handler != null) handler.release();
        ShadowAudioTrack.removeAudioDataListener(speaker);
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void chipTransactionGoesOnlineAndIsApproved() throws Exception {
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override public int readInShortArray(short[] buf, int off, int len, boolean blocking) {
                return device.read(record.getAudioSource(), buf, off, len);
            }
        });
        ShadowAudioTrack.addAudioDataListener(speaker);
        device.pan = "6222021234567890";
        Application app = RuntimeEnvironment.getApplication();
        handler = new EMVHandler(app);
        handler.setCallbackEnabled(false);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        ShadowLooper.idleMainLooper();
        handler.configureDevice();

        EmvConfig config = new EmvConfig();
        config.addApplication(new EMVApp(device.cardAid, "UnionPay"));
        config.setTransIntValue(1234);
        config.setParamTextSeven("0156");
        config.setParamTextEight("0156");
        handler.setupConfig(config);
        List<String> calls = new ArrayList<>();
        handler.addListener(new EmvProcessor() {
            @Override public void reset() { }
            @Override public int processItems(List items) { return 0; }
            @Override public boolean isComplete() { return true; }
            @Override public OnlineResult getResult() { return null; }
            @Override public String formatRange(int start, int end) { return ""; }
            @Override public void release() { }
            @Override public int selectApp(List appNames) { return 0; }
            @Override public OnlineResult requestOnline() {
                calls.add("online " + handler.getPan());
                return new OnlineResult(EmvConstants.ONLINE_APPROVE, "3030", null, "");
            }
            @Override public void onApproved() { calls.add("approved"); }
            @Override public boolean confirm() { return true; }
            @Override public String requestPin(int pinType, int tries) { return null; }
            @Override public void commit() { calls.add("commit"); }
        });

        assertEquals(EmvConstants.EMV_OK, handler.startTransaction());
        assertEquals("Txn Online Approved!", handler.getMessage());
        assertEquals(List.of("online 6222021234567890", "approved"), calls);
        assertEquals("6222021234567890d25122201", handler.getTrack2());
        assertTrue(device.atc == 2);
    }
}
