/*
 * Drives contactless card search and APDU exchange for the JavaScript bridge. The constructor
 * reads default RF register values from the accessory's configuration reply and falls back to 0xF8
 * for each. openCardAndDetect zeroes both registers while a search runs. stopCardSearch, a failed
 * start and each CardDetectListener result write the saved defaults back. The listener reaches the
 * reader, the callback and the saved registers through the static accessors here.
 */
package app.jsbridge;

import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.pos.sdk.utils.PosByteArray;

import java.util.concurrent.CountDownLatch;

import app.callback.CardCallback;

import app.check.ParamChecker;
import app.pboc.intent.ByteArrayPair;
import app.pboc.log.SdkLogger;
import app.pboc.util.HexString;
import device.ipc.AccessoryManager;
import pos.card.service.PosCardListener2;
import pos.card.service.PosCardManager;
import tlv.TlvParser;

public class CardService extends ParamChecker {
	public String cardType;

	public CardService(Context context) {
		cardType = "";

		reader = PosCardManager.getInstance();

		device = AccessoryManager.getInstance();

		listener = null;

		detecting = false;

		latch = null;

		// 寻卡模式
		openMode = 3;

		// RF寄存器默认值
		rfRegisterA = 0xF8;
		rfRegisterB = 0xF8;

		cardListener = new CardDetectListener(this);

		this.context = context;

		// 获取RF寄存器
		try {
			PosByteArray genResult = new PosByteArray();
			// Only a zero return is parsed; any other return, a null payload or an exception keeps
			// the 0xF8 defaults.
			int ret = device.execCmd(null, genResult);
			SdkLogger.logError(this.getClass(), "ret = " + ret);
			SdkLogger.logError(this.getClass(), "genRsp = " + HexString.toHexDump(genResult.c, genResult.b));
			if (ret == 0) {
				if (genResult.c != null) {
					// The reply is nested TLV: each outer entry's value is parsed again as a TLV
					// list, and only the inner tags 0x3D and 0x3E are read.
					TlvParser p = new TlvParser(genResult.c);
					while (p.isValid()) {
						TlvParser sub = new TlvParser(p.getValue());
						while (sub.isValid()) {
							int tag = sub.getTag();
							if (tag == 0x3D || tag == 0x3E) {
								byte[] data = sub.getValue();
								if (tag == 0x3D) {
									// The value is walked as two-byte pairs of register and value,
									// and a pair whose first byte is 0x27 sets the default; a
									// later 0x27 pair overwrites an earlier one. For example, data
									// 27 A0 30 11 gives rfRegisterA = 0xA0.
									int i = 0;
									while (i < data.length) {
										if ((data[i] & 0xFF) == 0x27) {
											rfRegisterA = (data[i + 1] & 0xFF);
											SdkLogger.logError(this.getClass(), "DefaultRfRegisterA " + rfRegisterA);
										}
										i += 2;
									}
								} else if (tag == 0x3E) {
									// Same pair walk as for 0x3D, but it writes rfRegisterB.
									for (int i = 0; i < data.length; i += 2) {
										if ((data[i] & 0xFF) == 0x27) {
											rfRegisterB = (data[i + 1] & 0xFF);
											SdkLogger.logError(this.getClass(), "DefaultRfRegisterB " + rfRegisterB);
										}
									}
								}
							}
							sub.next();
						}
						p.next();
					}
				}
			}
		} catch (Exception e) {
			// 异常处理，获取方式默认，直接返回
			SdkLogger.logError(this.getClass(), "RF寄存器获取异常，使用默认值");
		}
	}

	/**
	 * These static accessors are how CardDetectListener reads this service's registers, reader,
	 * listener and callback.
	 */
	public static int getRfRegisterA(CardService service) {
		return service.rfRegisterA;
	}

	public static int getRfRegisterB(CardService service) {
		return service.rfRegisterB;
	}

	public static PosCardManager getReader(CardService service) {
		return service.reader;
	}

	public static PosCardListener2 getCardListener(CardService service) {
		return service.cardListener;
	}

	public static CardCallback getListener(CardService service) {
		return service.listener;
	}

	public int rfRegisterA;
	public int rfRegisterB;

	public PosCardManager reader;

	public AccessoryManager device;

	public final int tagValue16 = 0x10;
	public final int tagValue17 = 0x11;
	public final int tagValue18 = 0x12;
	public final int tagValue21 = 0x15;
	public final int tagValue22 = 0x16;
	public final int tagValue23 = 0x17;
	public final int tagValue6 = 0x06;
	public final int tagValue7 = 0x07;
	public final int tagValue6Second = 0x06;
	public final int tagValue7Second = 0x07;
	public final int tagValue8 = 0x08;
	public final int tagValue9 = 0x09;

	public PosCardListener2 cardListener;

	public CardCallback listener;

	public final int tagValue0 = 0x00;
	public final int tagValue1 = 0x01;
	public final int tagValue2 = 0x02;
	public final int tagValue3 = 0x03;
	public final int tagValue4 = 0x04;
	public final int tagValue5 = 0x05;

	public boolean detecting;
	public CountDownLatch latch;
	public int openMode;

	@JavascriptInterface
	public int stopCardSearch() {
		reader.unregisterListener(cardListener);
		setRfRegisters(rfRegisterA, rfRegisterB);
		return reader.detectCard();
	}

	@JavascriptInterface
	public PosByteArray transmitApdu(byte[] transmitData) {
		PosByteArray receiveData = new PosByteArray();
		SdkLogger.logInfo(this.getClass(), ">>>>  apdu with " + this.cardType);

		// The reply is returned only when verifyData returns 0; any other code gives null, so
		// callers must check for it.
		int result = reader.verifyData(transmitData, receiveData);

		SdkLogger.logInfo(this.getClass(), "transmitApduToCard = " + result);
		if (result == 0) {
			return receiveData;
		} else {
			return null;
		}
	}

	public byte[] getEmvData(int tag) {
		// Builds a GET DATA command (CLA 0x80, INS 0xCA) that carries the tag's high and low bytes
		// as P1 and P2; for example, tag 0x9F36 gives 80 CA 9F 36.
		byte cmdbuf[] = { (byte) 0x80, (byte) 0xCA, (byte) (tag >> 8), (byte) tag };

		SdkLogger.logError(this.getClass(), "[EmvGetData]:cmdbuf " + HexString.toHexDump(cmdbuf, 4));

		ByteArrayPair result = this.transceiveApdu(cmdbuf);
		if (result != null) {
			SdkLogger.logError(this.getClass(), "[EmvGetData]:apduResult " + HexString.toHexDump(result.getFirst().c, result.getFirst().b));
			// Takes the first array of the pair, reads byte 2 as the length and copies that many
			// bytes from byte 3. A reply shorter than 3 bytes, or a length past its end, gives
			// null. For example, 9F 36 02 00 15 yields 00 15.
			byte[] response = result.getFirst().c;
			if (response == null || response.length < 3)
				return null;
			int length = response[2] & 0xFF;
			if (length > response.length - 3)
				return null;
			byte[] data = new byte[length];
			System.arraycopy(response, 3, data, 0, length);
			return data;
		} else
			return null;
	}

	@JavascriptInterface
	public ByteArrayPair transceiveApdu(byte[] apdu) {
		PosByteArray sw1sw2 = new PosByteArray();// 返回值
		PosByteArray ret = new PosByteArray();// 返回值
		SdkLogger.logInfo(this.getClass(), ">>>>  apdu with " + this.cardType);

		// transformData fills both arrays, and they are returned together only on a zero result;
		// any other result gives null.
		int result = reader.transformData(apdu, apdu.length, sw1sw2, ret);

		SdkLogger.logInfo(this.getClass(), "transmitApduToCard = " + result);
		if (result == 0) {
			return new ByteArrayPair(sw1sw2, ret);
		} else {
			return null;
		}
	}

	@JavascriptInterface
	public void openCardAndDetect(int timeoutInMs, CardCallback listener) {
		SdkLogger.logInfo(this.getClass(), "openIDCardAndDetect");

		// Clears any earlier search first, so at most one registration of cardListener is active;
		// the registers are then zeroed for the search, and the listener is registered before the
		// reader is started.
		stopCardSearch();

		setRfRegisters(0x0, 0x0);

		reader.registerListener(cardListener);

		// The callback is stored before the search starts because CardDetectListener reads it
		// through getListener when an event arrives.
		this.listener = listener;
		Bundle bundle = new Bundle();
		int ret = reader.startWithBundle(openMode, bundle);
		SdkLogger.logInfo(this.getClass(), "open卡片监听 " + ret);
		// A fresh bundle carrying picccard-mode 1 goes with the send call. The result of that
		// call, not the result of startWithBundle, decides the failure path below.
		bundle = new Bundle();
		bundle.putInt("picccard-mode", 0x1);
		// 发送监听命令
		ret = reader.sendBundleWithType(bundle, timeoutInMs);

		SdkLogger.logInfo(this.getClass(), "detectCard卡片监听 " + ret);
		// cardType is used only in the APDU log lines.
		cardType = "cpu";
		// 寻卡启动失败时注销监听
		if (ret != 0) {
			reader.unregisterListener(cardListener);
			setRfRegisters(rfRegisterA, rfRegisterB);
		}
	}

	@JavascriptInterface
	public void setRfRegisters(int registerA, int registerB) {
		// Writes register 0x27 under the groups 0x3D and 0x3E, the same tags and register the
		// constructor read the defaults from.
		device.configure(0x3D, 0x27, registerA);
		device.configure(0x3E, 0x27, registerB);
	}

}
