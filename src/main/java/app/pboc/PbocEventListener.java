/*
 * Receives reader callbacks from the EMV core and turns them into CallbackHub notifications:
 * errors become a NOTIFY_CARD intent, and the first detected card is handled by its type. Swiped
 * cards have tracks 1 to 3 read into a SwipeCardIntent, chip cards hand off to the AppSelector
 * handler, and contactless cards go on to ComService.dealWithPiccEvent. It shares state with
 * ComService through its static fields and AppState, and unregisters itself from the core in every
 * handled path.
 */
package app.pboc;

import android.content.Intent;

import app.emv4.EmvCoreManager;
import app.emv4.ReaderListener;
import app.jsbridge.ServiceManager2;
import app.pboc.intent.CardTypeIntent;
import app.pboc.intent.PosConfig;
import app.pboc.intent.SwipeCardIntent;
import app.pboc.log.SdkLogger;
import app.pboc.util.AppState;
import app.pboc.util.TlvEncoder;

public class PbocEventListener implements ReaderListener {

    @Override
    public void onError(EmvCoreManager manager, int error, int detail) {
        SdkLogger.logError(this.getClass(), "onError = " + error);
        Intent intent = new Intent();
        if (error == 1) {
            EmvCoreManager.getInstance().unregisterListener(ComService.getListenerRef());
            ComService.getFrame().state = 257;
            intent.putExtra("state", "PBOC");
            intent.putExtra("code", -8);
        } else {
            EmvCoreManager.getInstance().unregisterListener(ComService.getListenerRef());
            ComService.getFrame().state = 257;
            intent.putExtra("state", "PBOC");
            intent.putExtra("code", 170);
        }
        SdkLogger.logError(this.getClass(), "PosEmvErrCode.EXCEPTION_ERR");
        CallbackHub.getInstance().notifyWithData(CallbackHub.NotifyManager.NOTIFY_CARD, intent);
        SdkLogger.logInfo(this.getClass(), "unregisterListener");
	}

	@Override
	public void onInfo(EmvCoreManager manager, int info, int detail) {
		SdkLogger.logInfo(this.getClass(), "onInfo");
	}

    @Override
    public void onCardDetected(EmvCoreManager manager, int detectedType) {
        SdkLogger.logError(this.getClass(), "onCardDetected = " + detectedType);
        // The static flag lets only the first detection through; later calls skip the switch and
        // reach just the final log line.
        if (!ComService.cardDetected) {
            ComService.cardDetected = true;
            switch (detectedType) {
                case 4: // magnetic stripe card
                    SdkLogger.logError(this.getClass(), "检测到磁条卡");
                    // Swiped cards set frame state 258 and mark the session as "mag".
                    ComService.getFrame().state = 258;
                    AppState.getInstance().cardSession.cardType = "mag";
                    boolean hasTrack[] = new boolean[3];
                    Intent intent = new Intent();
                    SwipeCardIntent swipeCardIntent = new SwipeCardIntent(intent);
                    String track[] = new String[3];
                    hasTrack[0] = false;
                    hasTrack[1] = false;
                    hasTrack[2] = false;
                    byte[] trackValue;
                    SdkLogger.logError(this.getClass(), "处理一磁道数据");
                    // Track 1 is optional: when it is null its slot stays empty and hasTrack[0]
                    // stays false.
                    trackValue = ComService.getTerminal().readTrack(1);
                    if (trackValue != null) {
                        track[0] = new String(trackValue);
                        hasTrack[0] = true;
                        SdkLogger.logError(this.getClass(), "一磁道数据长度为：" + trackValue.length);
                    }
                    SdkLogger.logError(this.getClass(), "处理二磁道数据");
                    trackValue = ComService.getTerminal().readTrack(2);
                    // Without track 2 the swipe yields no card data: the terminal is released, all
                    // hasTrack flags are cleared, including one just set for track 1, and no track
                    // text is put in the intent, though it is still sent below as status 258.
                    if (trackValue == null) {
                        ComService.getTerminal().release();
                        hasTrack[0] = false;
                        hasTrack[1] = false;
                        hasTrack[2] = false;
                        swipeCardIntent.setHasTrack(hasTrack);
                        EmvCoreManager.getInstance().unregisterListener(ComService.getListenerRef());
                    } else {
                        // Track bytes become Strings with the platform default charset.
                        track[1] = new String(trackValue);
                        SdkLogger.logError(this.getClass(), "获取的二磁道数据 磁道数据长度为:" + trackValue.length);
                        swipeCardIntent.setTrack2Hex(new String(trackValue));
                        // The service code and expiry date are both taken from the track 2 bytes
                        // through TlvEncoder.
                        swipeCardIntent.setServiceCode(TlvEncoder.getServiceCode(trackValue));
                        swipeCardIntent.setExpiredDate(TlvEncoder.getExpiryDate(trackValue));
                        hasTrack[1] = true;
                        SdkLogger.logInfo(this.getClass(), "Comservice::track2value length = " + trackValue.length);

                        byte[] track3Value = ComService.getTerminal().readTrack(3);
                        if (track3Value != null) {
                            swipeCardIntent.setTrack3Hex(new String(track3Value));
                            hasTrack[2] = true;
                            track[2] = new String(track3Value);
                        } else {
                            hasTrack[2] = false;
                        }
                        swipeCardIntent.setHasTrack(hasTrack);
                        // The PAN parsed from track 2 goes to the intent, to cardState through
                        // setCardNumber and to cardSession.pan; only its masked form is logged.
                        SdkLogger.logInfo(this.getClass(), "磁条卡cardno = " + TlvEncoder.maskCardNumber(TlvEncoder.getCardNumber(trackValue, trackValue.length), true));
                        swipeCardIntent.setPan(TlvEncoder.getCardNumber(trackValue, trackValue.length));
                        SdkLogger.logInfo(this.getClass(), "磁条卡maskcardno = " + TlvEncoder.maskCardNumber(TlvEncoder.getCardNumber(trackValue, trackValue.length), true));
                        swipeCardIntent.setMaskedPan(TlvEncoder.maskCardNumber(TlvEncoder.getCardNumber(trackValue, trackValue.length), true));
                        ComService.getFrame().cardState.setCardNumber(TlvEncoder.getCardNumber(trackValue, trackValue.length));
                        swipeCardIntent.setHasTrack(hasTrack);
                        swipeCardIntent.setTracks(track);
                        EmvCoreManager.getInstance().unregisterListener(ComService.getListenerRef());
                        AppState.getInstance().cardSession.pan = swipeCardIntent.getPan();
                        // The session is serialized to JSON only after pan is set, so the logged
                        // record includes the card number.
                        ServiceManager2.getInstance().logMessage(AppState.getInstance().cardSession.toJson());
                    }
                    // Both track 2 outcomes send status 258 with the swipe intent; the Integer
                    // travels as data and the intent as extra, matching NotifyTask's STATUS casts.
                    CallbackHub.getInstance().notifyResult(CallbackHub.NotifyManager.NOTIFY_STATUS, 258, swipeCardIntent.getIntent());
                    break;
                case 1: // contact chip card
                    // The chip case alone returns early: after status 259 and NOTIFY_START it
                    // posts message 1 to the AppSelector handler, and the trailing log is skipped.
                    ComService.getFrame().state = 259;
                    AppState.getInstance().cardSession.cardType = "icc";
                    // Each detected type adds its own cardState flag, FLAG_BIT_2 for chip and
                    // FLAG_BIT_4 for contactless.
                    ComService.getFrame().cardState.addFlag(PosConfig.FLAG_BIT_2);
                    SdkLogger.logError(this.getClass(), "icc");
                    EmvCoreManager.getInstance().unregisterListener(ComService.getListenerRef());
                    CallbackHub.getInstance().notifyResult(CallbackHub.NotifyManager.NOTIFY_STATUS, 259, null);
                    CallbackHub.getInstance().notifyType(CallbackHub.NotifyManager.NOTIFY_START);
                    ComService.getDeviceConfig().getHandler().sendEmptyMessage(1);
                    return;
                case 2: // contactless card
                    ComService.getFrame().state = 260;
                    AppState.getInstance().cardSession.cardType = "picc";
                    ComService.getFrame().cardState.addFlag(PosConfig.FLAG_BIT_4);
                    SdkLogger.logInfo(this.getClass(), "已检测到 PICC ");
                    CardTypeIntent cardTypeIntent = new CardTypeIntent(new Intent());
                    cardTypeIntent.setCardType(260);
                    EmvCoreManager.getInstance().unregisterListener(ComService.getListenerRef());
                    // Status 260 is queued before dealWithPiccEvent runs, but each notification
                    // runs on its own thread, so the listener may see status and flow results in
                    // either order.
                    CallbackHub.getInstance().notifyResult(CallbackHub.NotifyManager.NOTIFY_STATUS, 260, cardTypeIntent.getIntent());
                    // Any exception from dealWithPiccEvent is reported as a NOTIFY_CARD intent
                    // with code 65297 instead of being thrown back to the EMV core.
                    try {
                        ComService.dealWithPiccEvent();
                    } catch (Exception e) {
                        SdkLogger.logInfo(this.getClass(), "dealWithPiccEvent检测到异常 ");
                        Intent errorIntent = new Intent();
                        errorIntent.putExtra("state", "PBOC");
                        errorIntent.putExtra("code", 65297);
                        CallbackHub.getInstance().notifyResult(CallbackHub.NotifyManager.NOTIFY_CARD, errorIntent, null);
                    }
                    break;
                // Other detection types send nothing, yet cardDetected is already true, so later
                // detections are ignored as well.
                default:
                    break;
            }
        }
		SdkLogger.logInfo(this.getClass(), "unregisterListener");
    }
}
