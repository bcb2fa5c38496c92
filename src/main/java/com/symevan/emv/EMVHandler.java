/*
 * Runs an EMV chip-card transaction through the native JNIEMV kernel and connects it to the card
 * reader through CommandSender and to the app through registered EmvProcessor listeners.
 * setupConfig loads the kernel parameters and applications, and resetIc resets the card and
 * refreshes the transaction counter. startTransaction then drives the kernel step by step:
 * application selection, final select, processing options, reading data, loading CAPK and
 * revocation entries, card authentication, cardholder verification with PIN entry, action analysis
 * and the online result. After each kernel call it reads the shared status field and the
 * cancelled2 flag, and it stops through endTransaction. A worker thread running EmvPollTask
 * carries the kernel's APDU traffic through the static accessors, so the volatile flags are shared
 * between that thread, the transaction thread and any thread that cancels.
 */
package com.symevan.emv;

import android.content.Context;
import android.util.Log;

import com.symevan.EmvPollTask;
import com.symevan.JsonParser;
import com.symevan.SwipeHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import app.device5.CommandSender;

import emv.data.EmvAppCandidate;
import emv.data.EmvConfig;
import emv.data.EmvConstants;
import emv.data.EmvProcessor;
import emv.data.OnlineResult;

import app.util.CryptoUtil;
import app.util.HexCodec;
import app.util.RandomUtil;

public class EMVHandler extends SwipeHandler {

	public final static String TAG2 = "EMVHandler";

	/**
	 * Set only by setupConfig. startTransaction reads the EMV flag, the isEnabled switch and the
	 * CAPK and revocation lists from it, so setupConfig must run before any transaction.
	 */
	public EmvConfig config2;
	/**
	 * Holds EmvProcessor instances in the order they were registered. That order matters: app
	 * selection, the online result and the PIN block each take the first usable answer.
	 */
	public List listeners2 = new ArrayList();
	/**
	 * Refreshed by resetIc. Its last four decimal digits are written to tag 9F41 before the
	 * processing-options step.
	 */
	public long txnCounter = 0l;

	/**
	 * True from the start of startTransaction until endTransaction. It is volatile because
	 * powerOffIc, cancelTransaction and later startTransaction calls spin on it from other
	 * threads.
	 */
	public volatile boolean running2 = false;
	/**
	 * Written through setApduPending. cancelTransaction and powerOffIc wait until it reads false
	 * before they go on.
	 */
	public volatile boolean apduPending = false;
	/**
	 * Set by cancelTransaction and polled by startTransaction after every kernel step. resetIc,
	 * setupConfig and startTransaction clear it.
	 */
	public volatile boolean cancelled2 = false;
	public boolean debugEnabled = false;
	/**
	 * True only while handlePinEntry runs inside startTransaction.
	 */
	public boolean pinInProgress = false;
	/**
	 * When set, startTransaction must first fetch the KSN, and getEncryptedTagData sends tag
	 * values to the reader instead of returning them raw.
	 */
	public boolean ksnMode = false;
	/**
	 * Chooses whether getEncryptedTagData adds the "7001" prefix or the "7002" prefix.
	 */
	public int protocolMode = CommandSender.modeOne;
	/**
	 * After a good read this holds the first 14 characters of the key-info reply with its spaces
	 * removed.
	 */
	public String ksn = null;
	public boolean ready = false;
	public boolean waiting = false;
	/**
	 * Starts at 255 and afterwards holds the result code of the latest kernel step.
	 * startTransaction makes all its decisions from it right after each native call.
	 */
	public int status = 255;
	/**
	 * Outcome text such as "Trans Approved!" or "Trans Terminated!", set as startTransaction
	 * leaves.
	 */
	public String message = "";

	public CommandSender cardIo;

	/**
	 * Native kernel entry points. Most step calls return nothing, and startTransaction learns
	 * their outcome from status afterwards.
	 */
	private native void addApp(EMVApp app);

	private native void kernelInit(EMV_Param param, EMV_TransData transData);

	/**
	 * Returns one JSON string per candidate application; startTransaction parses these strings to
	 * read the priority fields and to sort the candidates.
	 */
	private native List appSelect(int conficFlag);

	/**
	 * Takes an index into the candidate list as it stands now, after any removals made for
	 * reselection.
	 */
	private native void finalSelect(int iAppIdx);

	private native void getFinalApp();

	private native void getProcessOption();

	private native void readAppData();

	private native void setApduResult(Apdu_Resp apduResp);

	private native Apdu_Send getApduCommand();

	private native void cardAuth();

	/**
	 * Its return value becomes the PIN try count that is passed to handlePinEntry when status asks
	 * for a PIN.
	 */
	private native int transProcess();

	/**
	 * Its result is compared with ACTION_APPROVED and is also passed on to onlineDataProcess.
	 */
	private native int actionAnalyse();

	private native void onlineDataProcess(String onLineResp, int aac, int respType);

	/**
	 * Returns the tag value as a hex string. Callers treat null as a missing tag.
	 */
	private native String getTLVDataByTag(int tag);
	
	public native void setTLVData(int tag, String value);

	private native void addCapk(EMVCapk capk);

	private native void pinVerify(int pinType, String pin);

	private native void addRevoc(EMVRevoc revoc);

	private native void finishExchangeAPDU();

	public native String getCapkCheckSum(EMVCapk capk);

	public native String getScriptResult();

	static{
		// Runs when the class is first loaded, before any native method can be called; a missing
		// library fails class initialisation with UnsatisfiedLinkError.
		System.loadLibrary("JNIEMV");
	}
	
	public EMVHandler(Context context) {
		super(context);
		// The reader link keeps a reference to this handler.
		cardIo = new CommandSender(this);
	}

	/**
	 * Static accessors used by the APDU polling task.
	 */
	public static boolean getReady(EMVHandler handler) {
		return handler.ready;
	}

	public static boolean getRunning(EMVHandler handler) {
		return handler.running2;
	}

	public static boolean getCancelled(EMVHandler handler) {
		return handler.cancelled2;
	}

	public static boolean getWaiting(EMVHandler handler) {
		return handler.waiting;
	}

	/**
	 * Hands the card's reply to the kernel so the native step that is waiting on the exchange can
	 * go on.
	 */
	public static void deliverApduResult(EMVHandler handler, Apdu_Resp resp) {
		handler.setApduResult(resp);
	}

	public static Apdu_Send fetchApduCommand(EMVHandler handler) {
		return handler.getApduCommand();
	}

	public static boolean getPinInProgress(EMVHandler handler) {
		return handler.pinInProgress;
	}

	public static void setApduPending(EMVHandler handler, boolean pending) {
		handler.apduPending = pending;
	}

	public static CommandSender getCardIo(EMVHandler handler) {
		return handler.cardIo;
	}

	public static boolean checkResponse(EMVHandler handler, String response) {
		return handler.isResponseOk(response);
	}

	public static void setStatus(EMVHandler handler, int status) {
		handler.status = status;
	}

	public static void finishTransaction(EMVHandler handler) {
		handler.endTransaction();
	}

	/**
	 * Appends the tag, a one-byte length and the value for each tag that has data. The length is
	 * the number of hex characters divided by two, so a 10-character value gives 5. Missing tags
	 * are left out, except 9F03, which is always written with six zero bytes.
	 */
	public String buildTlv(int[] tagList) {
		StringBuffer tlvHex = new StringBuffer();
		for (int tag : tagList) {
			String val = getTLVDataByTag(tag);
			if (val != null) {
				tlvHex.append(CommandSender.toHexByte(tag));
				tlvHex.append(CommandSender.toHexByte(val.length() / 2));
				tlvHex.append(val);
			} else if (tag == 0x9f03) {
				tlvHex.append("9F03");
				tlvHex.append("06");
				tlvHex.append("000000000000");
			}
		}
		return tlvHex.toString();
	}

	public String getTrack2() {
		String tagData = getTLVDataByTag(0x57);
		// Drops a single trailing pad character, but only a lowercase 'f'.
		if (tagData != null && tagData.endsWith("f")) {
			tagData = tagData.substring(0, tagData.length() - 1);
		}
		return tagData;
	}

	public String getPan() {
		String tagData = getTLVDataByTag(0x5A);
		if (tagData != null && tagData.endsWith("f"))
			tagData = tagData.substring(0, tagData.length() - 1);
		return tagData;
	}

	/**
	 * Adds a leading "0", so "01" becomes "001"; a missing tag stays null.
	 */
	public String getPanSequence() {
		String tagData = getTLVDataByTag(0x5F34);
		return tagData == null ? null : "0"
				+ tagData;
	}

	public String buildUnpayReqTlv() {
		// The output follows the order of this array, and buildTlv drops any missing tag except
		// 9F03.
		int[] tagList = new int[] { 0x9f26, 0x9f27, 0x9f10, 0x9f37, 0x9f36,
				0x95, 0x9a, 0x9c, 0x9f02, 0x5F2A, 0x82, 0x9f1a, 0x9f03,
				0x9f33, 0x9f34, 0x9f35, 0x9f1e, 0x84, 0x9f09, 0x9f41, 0x9f63,
		};

		return buildTlv(tagList);
	}

	/**
	 * Unlike buildTlv, it writes every tag: a missing one gets length "00" and no value, so the
	 * output always has one entry per listed tag.
	 */
	public String buildAllTlv(int[] tagList) {
		StringBuffer tlvHex = new StringBuffer();
		for (int tag : tagList) {
			String val = getTLVDataByTag(tag);
			tlvHex.append(CommandSender.toHexByte(tag));
			if (val != null) {
				tlvHex.append(CommandSender.toHexByte(val.length() / 2));
				tlvHex.append(val);
			} else {
				tlvHex.append("00");
			}
		}
		return tlvHex.toString();
	}

	public String getKsn() {
		return ksn;
	}

	public String getMessage() {
		return message;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Outside KSN mode it returns the raw kernel value, which may be null. In KSN mode it returns
	 * the plain byte length in hex, a space and the reader's reply.
	 */
	public String getEncryptedTagData(int tag) {
		boolean isKsn = this.isKsnMode();
		String tagData = getTLVDataByTag(tag);
		if (!isKsn)
			return tagData;

		// A null or empty value skips the reader query and returns null.
		if (tagData != "" && tagData != null && !"".equals(tagData)) {
			StringBuffer req = new StringBuffer();
			// The length byte counts the two bytes of the prefix as well: an 8-character value of
			// 4 bytes gives 6.
			req.append(CommandSender.toHexByte(2 + tagData.length() / 2));
			if (this.getMode2() == CommandSender.modeOne) {
				req.append("7001");
			} else if (this.getMode2() == CommandSender.modeTwo) {
				req.append("7002");
			}
			req.append(tagData);
			req.toString().replaceAll("..", "$0 ");
			// The regex puts a space after every pair of characters, so "067001" becomes "06 70 01
			// " before it is sent.
			String val = queryWithRetry(req.toString().replaceAll("..", "$0 "));
			return CommandSender.toHexByte((tagData.length() / 2)) + " " + val;
		}
		return null;
	}

	public String buildTlvFrom(int[] tags) {
		return buildAllTlv(tags);
	}

	/**
	 * Blocks the calling thread until no transaction is running and no APDU is pending, then
	 * issues the power-off read.
	 */
	public void powerOffIc() {
		while (running2) {
		}
		while (this.apduPending)
			;
		if (isDebugEnabled()) {
			Log.d(TAG2, "IC Off");
		}
		String val = cardIo.readIndex();
		if (isDebugEnabled())
			Log.d(TAG2, "Response <= " + val);
		if (isDebugEnabled() && message != null && !"".equals(message)) {
			Log.d(TAG2, "MSG = " + message);
		}
	}

	/**
	 * Returns the reset reply, or null when the reader is unpowered, the setup command gets no
	 * reply, or the reset reply is missing or starts with one of the failure prefixes. It also
	 * sets txnCounter from the reader.
	 */
	public String resetIc() {

		if (!this.isPowered()) {
			return null;
		}
		long count = 0l;
		message = "";
		this.cancelled2 = false;

		if (isDebugEnabled()) {
			Log.d(TAG2, "SET EMV");
		}
		// A null reply here stops the method before the card is reset.
		String val = queryWithRetry("03 07 0b 00");
		if (isDebugEnabled())
			Log.d(TAG2, "Response <= " + val);
		if (val == null)
			return null;
		if (isDebugEnabled()) {
			Log.d(TAG2, "IC RESET");
		}
		String resetVal = cardIo.readSlot();
		if (isDebugEnabled())
			Log.d(TAG2, "Response <= " + resetVal);
		if (resetVal == null || resetVal.startsWith("ff 3f 00 00 00 00 00")
				|| resetVal.startsWith("32 3f 00 00 00 00 00")) {
			if (isDebugEnabled()) {
				Log.d(TAG2, "Reset fail!");
			}
			return null;
		}

		if (isDebugEnabled()) {
			Log.d(TAG2, "GET COUNT");
		}
		val = queryWithRetry("03 07 0d 00");
		if (isDebugEnabled())
			Log.d(TAG2, "Response <= " + val);
		// A reply must start with "38 " and be longer than 14 characters. Bytes 1 to 4 are read
		// low byte first, so "38 10 27 00 00 90" gives 16 + 39·256 = 10000.
		if (val != null && val.startsWith("38 ") && val.length() > 14) {
			String[] arrays = val.split(" ");
			count = Integer.parseInt(arrays[1], 16) // LSB
					+ Integer.parseInt(arrays[2], 16) * 256L
					+ Integer.parseInt(arrays[3], 16) * 65536L
					+ Integer.parseInt(arrays[4], 16) * 16777216L;
		} else {
			// When no usable count comes back, the previous counter is raised by one instead.
			count = txnCounter + 1;
		}
		this.txnCounter = count;
		return resetVal;
	}

	public void setupConfig(EmvConfig config) {
		this.config2 = config;
		EMV_Param param = config.getEmvParam();
		EMV_TransData transData = config.getTransactionData();
		// The kernel is initialised before the applications are added, and each application from
		// the config is registered in list order.
		kernelInit(param, transData);
		for (EMVApp app : (List<EMVApp>) config.getApplications()) {
			addApp(app);
		}
		message = "";
		this.cancelled2 = false;
	}

	public boolean isReady2() {
		return ready;
	}

	public boolean isKsnMode() {
		return ksnMode;
	}

	public boolean isRunning2() {
		return running2;
	}

	public boolean isDebugEnabled() {
		return debugEnabled;
	}

	public boolean isWaiting() {
		return waiting;
	}

	/**
	 * Sets the flag first so startTransaction sees it after its current kernel step returns. It
	 * then finishes the APDU exchange and blocks until both the pending exchange and the running
	 * transaction have ended.
	 */
	public void cancelTransaction() {
		this.cancelled2 = true;
		this.finishExchangeAPDU();
		while(this.apduPending);
		while(this.running2);
	}

	/**
	 * Waits for any earlier transaction and claims running2. It returns EMV_OK, EMV_USER_CANCEL,
	 * KSN_ERROR or the failing kernel status. Every return after the worker starts goes through
	 * endTransaction.
	 */
	public int startTransaction() {
		while (running2) {
		}
		running2 = true;

		message = "";
		this.cancelled2 = false;
		this.pinInProgress = false;
		if (isKsnMode()) {
			if (isDebugEnabled()) {
				Log.d(TAG2, "Get current KSN...");
			}
			ksn = cardIo.readKeyInfo();
			if (ksn != null)
				ksn = ksn.replaceAll(" ", "");
			if (isDebugEnabled()) {
				Log.d(TAG2, "Current KSN:" + ksn);
			}
			// The KSN is checked before the worker starts, so this exit clears running2 itself
			// instead of calling endTransaction.
			if (!isResponseOk(ksn)) {
				if (isDebugEnabled()) {
					Log.d(TAG2, "get KSN error...");
				}
				running2 = false;
				return EmvConstants.KSN_ERROR;
			}
			ksn = ksn.replaceAll(" ", "");
			ksn = ksn.substring(0, 14);
		}

		// Started before the first kernel step so that the polling task, which uses
		// fetchApduCommand and deliverApduResult, is running while the kernel talks to the card.
		startWorker();
		if (isDebugEnabled()) {
			Log.d(TAG2, "App Slt...");
		}
		List strAppList = appSelect(config2.getEmvFlag());

		if (this.cancelled2) {
			if (isDebugEnabled()) {
				Log.d(TAG2, "Cancel the process");
			}
			endTransaction();
			message = "Trans Terminated!";
			return EmvConstants.EMV_USER_CANCEL;
		}

		if (status != EmvConstants.EMV_OK || strAppList == null
				|| strAppList.isEmpty()) {
			if (isDebugEnabled()) {
				Log.d(TAG2, "App Slt Fail!");
			}
			endTransaction();
			message = "Trans Terminated!";
			return status;
		} else {
			if (isDebugEnabled()) {
				Log.d(TAG2, "App Slt Ok!");
			}
		}

		if (isDebugEnabled()) {
			Log.d(TAG2, "Final Slt...");
		}
		List appNames = null;
		// Each pass chooses one candidate. The reselect paths remove the failed candidate and loop
		// again, and every other path returns.
		do {
			int selNum = -1;
			// A single candidate is chosen automatically when priorityExistFlg is 0 or bit 0x80 of
			// priority is clear. With priority 0x81 the listeners are asked instead. A parse error
			// also falls through to the listeners.
			if (strAppList.size() == 1) {
				try {
					if (isDebugEnabled()) {
						Log.d(TAG2, "App: " + strAppList.get(0));
					}
					JSONObject obj = new JSONObject((String) strAppList.get(0));
					if (obj.getInt("priorityExistFlg") == 0
							|| (obj.getInt("priority") & 0x80) == 0) {
						selNum = 0;
					}
				} catch (Exception ex) {
					if (isDebugEnabled()) {
						Log.d(TAG2,
								"Final Slt Fail["
										+ ex.getLocalizedMessage() + "]");
					}
				}
			}

			if (selNum < 0) {
				if (strAppList.size() > 0) {
					// Built once and reused across reselections. Candidates are sorted by
					// EmvAppCandidate's natural order, and fallbackName carries the raw JSON
					// string back so it can be matched later.
					if (appNames == null) {
						JsonParser jsonParser = new JsonParser();
						List temp = new ArrayList();
						for (Iterator iterator = strAppList.iterator(); iterator.hasNext();) {
							String t = (String) iterator.next();
							if (isDebugEnabled()) {
								Log.d("EMVHandler", "App: " + t);
							}
							EmvAppCandidate apptemp = (EmvAppCandidate) jsonParser.fromJson(t,
									EmvAppCandidate.class);
							apptemp.fallbackName = t;
							temp.add(apptemp);
						}
						Collections.sort(temp);
						appNames = new ArrayList();
						for (Iterator iterator = temp.iterator(); iterator
								.hasNext();) {
							appNames.add(((EmvAppCandidate) iterator.next()).fallbackName);
						}
						temp.clear();
					}
					// The first listener that returns an index inside the list decides; answers
					// out of range are ignored and the next listener is asked.
					for (Iterator iterator = listeners2.iterator(); iterator
							.hasNext();) {
						EmvProcessor processor = (EmvProcessor) iterator.next();
						int ti = processor.selectApp(appNames);
						if (ti >= 0 && ti < appNames.size()) {
							selNum = ti;
							break;
						}
					}
					if (selNum >= 0 && selNum < appNames.size()) {
						// Maps the sorted position back to the kernel's order: with strAppList [A,
						// B] sorted to [B, A], a pick of 0 finds B at index 1.
						selNum = strAppList.indexOf(appNames.get(selNum));
					}
					if (isDebugEnabled()) {
						Log.d(TAG2, "Sel Idx " + selNum);
					}
				}
			}

			if(this.cancelled2){
				if (isDebugEnabled()) {
					Log.d(TAG2, "Cancel the process");
				}
				endTransaction();
				message = "Trans Terminated!";
				return EmvConstants.EMV_USER_CANCEL;
			}

			// No valid choice, including an empty list after reselections, ends the transaction as
			// a user cancel.
			if (selNum < 0 || selNum >= strAppList.size()) {
				if (isDebugEnabled()) {
					Log.d(TAG2, "Final Slt Cancel");
				}
				endTransaction();
				message = "Trans Terminated!";
				return EmvConstants.EMV_USER_CANCEL;
			} else {
				finalSelect(selNum);

				if(this.cancelled2){
					if (isDebugEnabled()) {
						Log.d(TAG2, "Cancel the process");
					}
					endTransaction();
					message = "Trans Terminated!";
					return EmvConstants.EMV_USER_CANCEL;
				}

				if (status == EmvConstants.EMV_APP_RESELECT) {
					if (isDebugEnabled()) {
						Log.d(TAG2, "ReSel App");
					}
					// The candidate is removed from both lists so they stay in step, and the next
					// pass cannot offer it again.
					String app = (String) strAppList.remove(selNum);
					if (appNames != null) {
						appNames.remove(app);
					}
					continue;
				} else if (status == EmvConstants.EMV_OK) {

					if (isDebugEnabled()) {
						Log.d(TAG2, "Get Final Slt");
					}
					getFinalApp();
					if(this.cancelled2){
						if (isDebugEnabled()) {
							Log.d(TAG2, "Cancel the process");
						}
						endTransaction();
						message = "Trans Terminated!";
						return EmvConstants.EMV_USER_CANCEL;
					}
					if (status != EmvConstants.EMV_OK) {
						if (isDebugEnabled()) {
							Log.d(TAG2, "GetFinalApp Fail!");
						}
						endTransaction();
						message = "Trans Terminated!";
						return status;
					}

					if (isDebugEnabled()) {
						Log.d(TAG2, "Account Slt...");
					}

					if (isDebugEnabled()) {
						Log.d(TAG2, "GPO Proccess...");
					}

					StringBuffer tlv = new StringBuffer();
					// The counter is reduced to four decimal digits with leading zeros: 10007
					// gives "0007", and 123456 gives "3456".
					tlv.append(Long.toString(txnCounter % 10000));
					int padding = 4 - tlv.length();
					for (int i = 0; i < padding; i++) {
						tlv.insert(0, "0");
					}
					this.setTLVData(0x9f41, tlv.toString());
					this.setTLVData(0x9f39, "05");

					getProcessOption();
					if(this.cancelled2){
						if (isDebugEnabled()) {
							Log.d(TAG2, "Cancel the process");
						}
						endTransaction();
						message = "Trans Terminated!";
						return EmvConstants.EMV_USER_CANCEL;
					}
					// Once processing options succeed, no further reselection can happen, so the
					// sorted names are discarded.
					if (status == EmvConstants.EMV_OK) {
						if (appNames != null) {
							appNames.clear();
						}
					} else if (status == EmvConstants.EMV_GPO_RESELECT
							|| status == EmvConstants.EMV_GPO_NOT_SATISFIED) {
						if (isDebugEnabled()) {
							Log.d(TAG2, "ReSel App");
						}
						String app = (String) strAppList.remove(selNum);
						if (appNames != null) {
							appNames.remove(app);
						}
						continue;
					} else {
						if (isDebugEnabled()) {
							Log.d(TAG2, "GPO Proc Fail!");
						}
						endTransaction();
						message = "Trans Terminated!";
						return status;
					}

					if (isDebugEnabled()) {
						Log.d(TAG2, "Read Data...");
					}

					readAppData();
					if(this.cancelled2){
						if (isDebugEnabled()) {
							Log.d(TAG2, "Cancel the process");
						}
						endTransaction();
						message = "Trans Terminated!";
						return EmvConstants.EMV_USER_CANCEL;
					}

					if (status != EmvConstants.EMV_OK) {
						if (isDebugEnabled()) {
							Log.d(TAG2, "Read Data Fail!");
						}
						endTransaction();
						message = "Trans Terminated!";
						return status;
					}

					// The card details are logged only in debug mode and never in KSN mode. The
					// holder name is decoded from hex with the platform default charset.
					if (isDebugEnabled() && !isKsnMode()) {
						Log.d(TAG2, "Read Data OK!");
						Log.d(TAG2, "Terminal Capabilities: "
								+ getTLVDataByTag(0x9f33));
						Log.d(TAG2, "Additional Terminal Capabilities: "
								+ getTLVDataByTag(0x9f40));

						Log.d(TAG2, "Card No: " + getTLVDataByTag(0x5a));
						String holder = getTLVDataByTag(0x5f20);
						if (holder != null && !"".equals(holder)) {
							Log.d(TAG2, "Card Holder: "
									+ new String(HexCodec.hexToBytes(holder)));
						} else {
							Log.d(TAG2, "Card Holder: ");
						}
						Log.d(TAG2, "Expiration Date: "
								+ getTLVDataByTag(0x5f24));
						Log.d(TAG2, "Service Code: " + getTLVDataByTag(0x5f30));
					}

					// When the config's isEnabled switch is set, the run stops after reading card
					// data and reports EMV_OK without authentication or online steps.
					if (config2.isEnabled()) {
						endTransaction();
						return EmvConstants.EMV_OK;
					}
					
					// With no listeners, or none that confirms, the run is treated as a user
					// cancel.
					if (!allListenersReady()){
						if (isDebugEnabled()) {
							Log.d(TAG2, "Cancel the process");
						}
						endTransaction();
						message = "Trans Terminated!";
						return EmvConstants.EMV_USER_CANCEL;
					}

					if (isDebugEnabled()) {
						Log.d(TAG2, "Add CAPK...");
					}
					// Keys are loaded only when both tag 8F and tag 9F06 are present; otherwise it
					// goes straight to card authentication.
					String keyidx = getTLVDataByTag(0x8f);
					Log.d(TAG2, "keyId====>:" + keyidx);
					if (status == EmvConstants.EMV_OK && keyidx != null) {
						String rid = getTLVDataByTag(0x9f06);
						if (status == EmvConstants.EMV_OK && rid != null) {
							addMatchingCapk(keyidx, rid);
							if (status != EmvConstants.EMV_OK) {
								if (isDebugEnabled()) {
									Log.d(TAG2, "Add CAPK Fail!");
								}
								endTransaction();
								message = "Add CAPK Fail, Trans Terminated!";
								return status;
							}

							if (isDebugEnabled()) {
								Log.d(TAG2, "Add Revoc...");
							}

							addMatchingRevoc(keyidx, rid);

							if (status != EmvConstants.EMV_OK) {
								if (isDebugEnabled()) {
									Log.d(TAG2, "Add Revoc Fail!");
								}
								endTransaction();
								message = "Add Revoc Fail, Trans Terminated!";
								return status;
							}
						}
					}
					if(this.cancelled2){
						if (isDebugEnabled()) {
							Log.d(TAG2, "Cancel the process");
						}
						endTransaction();
						message = "Trans Terminated!";
						return EmvConstants.EMV_USER_CANCEL;
					}

					if (isDebugEnabled()) {
						Log.d(TAG2, "Card Auth...");
					}
					cardAuth();
					if(this.cancelled2){
						if (isDebugEnabled()) {
							Log.d(TAG2, "Cancel the process");
						}
						endTransaction();
						message = "Trans Terminated!";
						return EmvConstants.EMV_USER_CANCEL;
					}

					if (status != EmvConstants.EMV_OK) {
						if (isDebugEnabled()) {
							Log.d(TAG2, "Card Auth Fail!");
						}
						endTransaction();
						message = "Trans Terminated!";
						return status;
					}

					if (isDebugEnabled()) {
						Log.d(TAG2, "TransProcess...");
					}
					int iData = transProcess();
					if(this.cancelled2){
						if (isDebugEnabled()) {
							Log.d(TAG2, "Cancel the process");
						}
						endTransaction();
						message = "Trans Terminated!";
						return EmvConstants.EMV_USER_CANCEL;
					}
					// A negative status is a failure and a positive one requests a PIN. Offline
					// PIN requires a try count above zero, while online PIN also accepts zero. Any
					// other positive status goes on to action analysis.
					if (status < EmvConstants.EMV_OK) {
						if (isDebugEnabled()) {
							Log.d(TAG2, "TransProcess Fail!");
						}
						endTransaction();
						message = "Trans Terminated!";
						return status;
					}
					if (status > EmvConstants.EMV_OK) {
						if (status == EmvConstants.CVM_OFFLINE_PLAIN_PIN
								|| status == EmvConstants.CVM_OFFLINE_ENC_PIN) {
							if (iData > 0) {
								if (isDebugEnabled()) {
									Log.d(TAG2, "PINEntryProc...");
								}
								pinInProgress = true;
								handlePinEntry(iData);
								pinInProgress = false;

								if(this.cancelled2){
									if (isDebugEnabled()) {
										Log.d(TAG2, "Cancel the process");
									}
									endTransaction();
									message = "Trans Terminated!";
									return EmvConstants.EMV_USER_CANCEL;
								}

								// A status of EMV_USER_CANCEL from PIN entry does not end the run
								// here; it goes on to action analysis.
								if (status != EmvConstants.EMV_OK
										&& status != EmvConstants.EMV_USER_CANCEL) {
									if (isDebugEnabled()) {
										Log.d(TAG2, "PINEntryProc Fail!");
									}
									endTransaction();
									message = "Trans Terminated!";
									return status;
								}
							}
						} else if (status == EmvConstants.CVM_ONLINE_PIN) {
							if (iData >= 0) {
								if (isDebugEnabled()) {
									Log.d(TAG2, "PINEntryProc...");
								}
								pinInProgress = true;
								handlePinEntry(iData);
								pinInProgress = false;

								if(this.cancelled2){
									if (isDebugEnabled()) {
										Log.d(TAG2, "Cancel the process");
									}
									endTransaction();
									message = "Trans Terminated!";
									return EmvConstants.EMV_USER_CANCEL;
								}

								if (status != EmvConstants.EMV_OK
										&& status != EmvConstants.EMV_USER_CANCEL) {
									if (isDebugEnabled()) {
										Log.d(TAG2, "PINEntryProc Fail!");
									}
									endTransaction();
									message = "Trans Terminated!";
									return status;
								}
							}
						}
					}

					if (isDebugEnabled()) {
						Log.d(TAG2, "ActionAnalyse...");
					}
					int tranResult = actionAnalyse();
					if(this.cancelled2){
						if (isDebugEnabled()) {
							Log.d(TAG2, "Cancel the process");
						}
						endTransaction();
						message = "Trans Terminated!";
						return EmvConstants.EMV_USER_CANCEL;
					}
					if (status == EmvConstants.EMV_DECLINED) {
						if (isDebugEnabled()) {
							Log.d(TAG2, "Trans Declined!");
						}
						endTransaction();
						message = "Trans Declined!";
						return status;
					}
					if (status == EmvConstants.EMV_NOT_ACCEPTED) {
						if (isDebugEnabled()) {
							Log.d(TAG2, "Not Accept!");
						}
						endTransaction();
						message = "Not Accept!";
						return status;
					}

					if (status != EmvConstants.EMV_OK) {
						if (isDebugEnabled()) {
							Log.d(TAG2, "Trans Terminated!");
						}
						endTransaction();
						message = "Trans Terminated!";
						return status;
					}

					// An offline approval returns EMV_OK at once; the listeners are told, but no
					// online request or commit takes place.
					if (tranResult == EmvConstants.ACTION_APPROVED) {
						if (isDebugEnabled()) {
							Log.d(TAG2, "Trans Approved!");
						}
						notifyApproved();
						endTransaction();
						message = "Trans Approved!";
						return EmvConstants.EMV_OK;
					}

					if (isDebugEnabled()) {
						Log.d(TAG2, "Trans Online...");
					}

					// ol: online approval received; approved: no online result;
					// failCommit: online result without a valid authorisation code
					boolean ol = false;
					boolean approved = false;
					boolean failCommit = false;
					OnlineResult olRes = getOnlineResult();
					if(this.cancelled2){
						if (isDebugEnabled()) {
							Log.d(TAG2, "Cancel the process");
						}
						endTransaction();
						message = "Trans Terminated!";
						return EmvConstants.EMV_USER_CANCEL;
					}
					// The type starts as a decline, becomes an approval if the listener approved,
					// and is forced to FAILED when the auth code is missing or is not exactly four
					// characters after trimming. For example, "00" is forced to FAILED even on
					// approval.
					int olType = EmvConstants.ONLINE_DECLINE;
					if (olRes != null) {
						if (olRes.getResult() == EmvConstants.ONLINE_APPROVE) {
							ol = true;
							olType = EmvConstants.ONLINE_APPROVE;
						}
						if (olRes.getAuthCode() == null
								|| olRes.getAuthCode().trim().length() != 4) {
							ol = false;
							failCommit = true;

							olType = EmvConstants.ONLINE_FAILED;
						} else {
							String temp = olRes.getAuthCode().trim();
							setTLVData(0x8a, temp);
						}
						// Issuer authentication data is written to tag 91 only when it has between
						// 16 and 32 hex characters, that is 8 to 16 bytes.
						if (olRes.getIssuerAuthData() != null
								&& olRes.getIssuerAuthData().trim().length() >= 16
								&& olRes.getIssuerAuthData().trim().length() <= 32) {
							setTLVData(0x91, olRes.getIssuerAuthData().trim());
						}

						String temp = olRes.getResponseData() != null ? olRes.getResponseData().trim() : "";
						onlineDataProcess(temp, tranResult, olType);
					} else {
						onlineDataProcess("", tranResult, EmvConstants.ONLINE_FAILED);
						approved = true;
					}

					// Any script result from the kernel is stored in tag DF31 so TLV builders can
					// pick it up.
					String script = getScriptResult();
					if (script != null) {
						setTLVData(0xdf31, script);
					}

					if(this.cancelled2){
						if (isDebugEnabled()) {
							Log.d(TAG2, "Cancel the process");
						}
						endTransaction();
						message = "Trans Terminated!";
						return EmvConstants.EMV_USER_CANCEL;
					}
					// The outcome is reported from the kernel's final status. An online approval
					// only notifies the listeners, while other approvals commit first. A decline
					// commits when any flag is set, and the other outcomes commit only when ol or
					// approved is set.
					if (status == EmvConstants.EMV_OK) {
						if (ol) {
							if (isDebugEnabled()) {
								Log.d(TAG2, "Txn Online Approved!");
							}
							message = "Txn Online Approved!";
						} else {
							commitListeners();
							if (isDebugEnabled()) {
								Log.d(TAG2, "Trans Approved!");
							}
							message = "Trans Approved!";
						}
						notifyApproved();
					} else if (status == EmvConstants.EMV_DECLINED) {
						if (isDebugEnabled()) {
							Log.d(TAG2, "Txn Online Declined!");
						}
						if (ol || approved || failCommit) {
							commitListeners();
						}
						message = "Txn Online Declined!";
					} else if (status == EmvConstants.EMV_NOT_ACCEPTED) {
						if (isDebugEnabled()) {
							Log.d(TAG2, "Not Accept!");
						}
						message = "Not Accept!";
						if (ol || approved) {
							commitListeners();
						}
					} else {
						if (isDebugEnabled()) {
							Log.d(TAG2, "Trans Terminated!");
						}
						message = "Trans Terminated!";
						if (ol || approved) {
							commitListeners();
						}
					}

					endTransaction();
					return status;
				} else {
					if (isDebugEnabled()) {
						Log.d(TAG2, "Final Slt Fail");
					}
					endTransaction();
					message = "Trans Terminated!";
					return status;
				}
			}

		} while (true);
	}
	
	public void addListener(EmvProcessor listener) {
		// Duplicates are judged by equals, and a second registration is ignored.
		if (listeners2.contains(listener))
			return;
		listeners2.add(listener);
	}
	
	public void removeListener(EmvProcessor listener) {
		listeners2.remove(listener);
	}
	
	public int getMode2() {
		return this.protocolMode;
	}

	public void setReady2(boolean ready) {
		this.ready = ready;
	}

	public void setMode2(int mode) {
		this.protocolMode = mode;
	}

	public void setKsnMode(boolean ksn) {
		this.ksnMode = ksn;
	}

	public void setDebugEnabled(boolean debugEnabled) {
		this.debugEnabled = debugEnabled;
	}
	
	public void setWaiting(boolean waiting) {
		this.waiting = waiting;
	}

	public final void startWorker() {
		// Each call starts a new thread that runs EmvPollTask with this handler.
		Thread runner = new Thread(new EmvPollTask(this));
		runner.start();
	}

	public final void endTransaction(){
		// The exchange is finished before running2 is cleared, so threads waiting on running2
		// resume only after the kernel exchange has been told to stop.
		this.finishExchangeAPDU();
		this.running2 = false;
	}

	public String buildRequiredTlv() {
		// Uses buildAllTlv, so missing tags still appear with length "00" and the output keeps
		// this exact tag order.
		int[] tagList = { 0x4F, 0x50, 0x57, 0x5A, 0x82, 0x84, 0x89, 0x8A, 0x8E,
				0x95, 0x9A, 0x9B, 0x9C, 0x5F20, 0x5F24, 0x5F25, 0x5F2A, 0x5F30,
				0x5F34, 0x9F01, 0x9F02, 0x9F03, 0x9F06, 0x9F07, 0x9F09, 0x9F0D,
				0x9F0E, 0x9F0F, 0x9F10, 0x9F12, 0x9F16, 0x9F1A, 0x9F1C, 0x9F1E,
				0x9F21, 0x9F26, 0x9F27, 0x9F33, 0x9F34, 0x9F35, 0x9f36, 0x9f37,
				0x9f39, 0x9f40, 0x9f41, 0x9f4E };

		return buildAllTlv(tagList);
	}

	public final boolean verifyKsnMac() {
		String randomData = RandomUtil.randomHex(16);
		// The random challenge is spaced into byte pairs and sent after "09 01". The reply must
		// not be null and must not start with any of the three failure prefixes.
		randomData = randomData.replaceAll("..", "$0 ");
		String exCmd = "09 01 " + randomData.trim();
		String result = queryWithRetry(exCmd);
		if (result == null
				|| result.startsWith("32 3f 00 00 00 00 00 00")
				|| result.startsWith("ff 3f 00 00 00 00 00 00")) {
			return false;
		}

		if (result.startsWith("33 3f 00 00 00 00 00 00")) {
			return false;
		}

		randomData = randomData.replaceAll(" ", "");
		result = result.replaceAll(" ", "");

		// The last 18 hex characters, or 9 bytes, are dropped. The rest is decrypted with the
		// fixed key and must equal the challenge, ignoring case; a decryption exception gives
		// false.
		String macData = result.substring(0, result.length() - 18);
		String workKey = "YOUR_DEVICE_MAC_KEY_HEX";
		try {
			macData = CryptoUtil.decrypt(macData, workKey);
			if (randomData.equalsIgnoreCase(macData)) {
				return true;
			}
		} catch (Exception ex) {
		}
		return false;
	}

	public final OnlineResult getOnlineResult() {
		// Listeners are asked in registration order and the first non-null result wins. With no
		// listeners, or none that answers, it returns null.
		for (EmvProcessor listener : (List<EmvProcessor>) listeners2) {
			OnlineResult olRet = listener.requestOnline();
			if (olRet != null)
				return olRet;
		}
		return null;
	}

	public final void notifyApproved() {
		for (EmvProcessor l : (List<EmvProcessor>) listeners2) {
			l.onApproved();
		}
	}
	
	/**
	 * Returns true as soon as any one listener confirms, and false when none confirms or none is
	 * registered.
	 */
	public final boolean allListenersReady() {
		for (EmvProcessor l : (List<EmvProcessor>) listeners2) {
			if(l.confirm())
				return true;
		}
		return false;
	}

	public final String getPinBlock(int pintype, int ptries) {
		// The first listener that returns a non-null PIN block wins; otherwise it returns null.
		for (EmvProcessor listener : (List<EmvProcessor>) listeners2) {
			String pinData = listener.requestPin(pintype, ptries);
			if (pinData != null)
				return pinData;
		}
		return null;
	}

	public final void commitListeners() {
		for (EmvProcessor listener : (List<EmvProcessor>) listeners2) {
			listener.commit();
		}
	}

	public final void addMatchingCapk(String idx, String rid) {
		// The key index hex is parsed and narrowed to a byte before it is compared with
		// getIndex().
		byte keyidx = (byte) Integer.parseInt(idx.trim(), 16);
		for (Iterator iterator = config2.getCapks().iterator(); iterator.hasNext();) {
			EMVCapk capk = (EMVCapk) iterator.next();
			// The AID from tag 9F06 must start with the key's RID, ignoring case. Only the first
			// match is loaded, and a missing checksum is replaced by 40 zero characters before the
			// key is added.
			if (keyidx == capk.getIndex()
					&& rid.toLowerCase().startsWith(capk.getRid().toLowerCase())) {
				if (capk.getChecksum() == null
						|| "".equals(capk.getChecksum())) {
					capk.setChecksum("0000000000000000000000000000000000000000");
				}
				if (isDebugEnabled())
					Log.d(TAG2, "Add CAPK[" + (int) capk.getIndex() + "," + capk.getRid() + ","
							+ capk.getModulus() + "," + capk.getExponent() + ","
							+ capk.getChecksum() + "]");
				addCapk(capk);
				break;
			}
		}
	}

	public final void addMatchingRevoc(String idx, String rid) {
		// Matches on index and RID prefix in the same way as addMatchingCapk, and adds only the
		// first matching revocation entry.
		byte keyidx = (byte) Integer.parseInt(idx.trim(), 16);
		for (Iterator iterator = config2.getRevocations().iterator(); iterator.hasNext();) {
			EMVRevoc revoc = (EMVRevoc) iterator.next();
			if (keyidx == revoc.getIndex()
					&& rid.toLowerCase().startsWith(revoc.getRid().toLowerCase())) {
				if (isDebugEnabled())
					Log.d(TAG2, "Add Revoc[" + (int) revoc.getIndex() + "," + revoc.getRid()
							+ "," + revoc.getSerialNumber() + "]");
				addRevoc(revoc);
				break;
			}
		}
	}

	/**
	 * Rejects null and the three failure prefixes, written either with or without a space.
	 * Anything else counts as a good reply, including an empty string.
	 */
	public final boolean isResponseOk(String response) {
		if (response == null)
			return false;
		if (response.startsWith("ff3f") || response.startsWith("ff 3f")) {
			return false;
		}
		if (response.startsWith("323f") || response.startsWith("32 3f")) {
			return false;
		}
		if (response.startsWith("333f") || response.startsWith("33 3f")) {
			return false;
		}
		return true;
	}

	/**
	 * Takes the PIN type from status and loops. Each pass asks the listeners for a PIN, calls
	 * pinVerify, lowers the try count and reads status again. It stops on EMV_OK, on
	 * EMV_USER_CANCEL, when tries run out, or when the kernel asks for another kind of
	 * verification.
	 */
	public final void handlePinEntry(int pTryCount) {
		int pType = status;
		if (isDebugEnabled()) {
			Log.d(TAG2, "Start Pin Verfity Pin Type=" + pType + " Try Cnt="
					+ pTryCount);
		}

		int tryCount = pTryCount;

		while (pType != EmvConstants.EMV_OK) {
			// Offline types need tries left, while online PIN is judged on the original count.
			// With a count of 0, online PIN gets one attempt, the count drops to -1 and the check
			// at the end of the pass stops the loop.
			if (!(((pType == EmvConstants.CVM_OFFLINE_PLAIN_PIN || pType == EmvConstants.CVM_OFFLINE_ENC_PIN) && tryCount > 0) || (pType == EmvConstants.CVM_ONLINE_PIN && pTryCount >= 0))) {
				break;
			}
			if (isDebugEnabled()) {
				Log.d(TAG2, "Pin Verfity Pin Type=" + pType + " Try Cnt="
						+ tryCount);
			}
			String pinData;
			if (pType == EmvConstants.CVM_ONLINE_PIN) {
				pinData = getPinBlock(EmvConstants.CVM_ONLINE_PIN, tryCount);

				// A missing PIN or one shorter than 4 characters is sent as an empty PIN. If the
				// kernel then still asks for online PIN, status is forced to EMV_OK.
				if (pinData == null || pinData.length() < 4) {
					pinVerify(EmvConstants.CVM_ONLINE_PIN, "");
					if (status == EmvConstants.CVM_ONLINE_PIN) {
						status = EmvConstants.EMV_OK;
					}
				} else {
					pinVerify(EmvConstants.CVM_ONLINE_PIN, pinData);
				}

				tryCount--;

				if (isDebugEnabled()) {
					Log.d(TAG2,
							"EMV_CVM_ONLINE_PIN Pin Len="
									+ (pinData == null ? 0 : pinData.length())
									+ " Status=" + status);
				}

			} else if (pType == EmvConstants.CVM_OFFLINE_PLAIN_PIN) {
				pinData = getPinBlock(EmvConstants.CVM_OFFLINE_PLAIN_PIN, tryCount);

				if (pinData == null || pinData.length() < 4) {
					pinVerify(EmvConstants.CVM_OFFLINE_PLAIN_PIN, "");
					if (status == EmvConstants.CVM_ONLINE_PIN) {
						status = EmvConstants.EMV_OK;
					}
				} else {
					pinVerify(EmvConstants.CVM_OFFLINE_PLAIN_PIN, pinData);
				}

				// With 3 tries and wrong offline PINs, the count goes 3, 2, 1, 0, and the loop
				// stops once it reaches zero.
				tryCount--;

				if (isDebugEnabled()) {
					Log.d(TAG2,
							"EMV_CVM_OFF_PLAIN_PIN Pin Len="
									+ (pinData == null ? 0 : pinData.length())
									+ " Status=" + status);
				}

			} else if (pType == EmvConstants.CVM_OFFLINE_ENC_PIN) {
				pinData = getPinBlock(EmvConstants.CVM_OFFLINE_ENC_PIN, tryCount);

				if (pinData == null || pinData.length() < 4) {
					pinVerify(EmvConstants.CVM_OFFLINE_ENC_PIN, "");
					if (status == EmvConstants.CVM_ONLINE_PIN) {
						status = EmvConstants.EMV_OK;
					}
				} else {
					pinVerify(EmvConstants.CVM_OFFLINE_ENC_PIN, pinData);
				}
				tryCount--;

				if (isDebugEnabled()) {
					Log.d(TAG2,
							"EMV_CVM_OFF_ENCRYPT_PIN Pin Len="
									+ (pinData == null ? 0 : pinData.length())
									+ " Status=" + status);
				}

			} else {
				if (isDebugEnabled()) {
					Log.d(TAG2, "EMV_CVM_CMD_CANCEL");
				}
				break;
			}

			// The next pass follows whatever verification the kernel now asks for, since it may
			// switch from offline to online PIN.
			pType = status;
			if (pType == EmvConstants.EMV_OK || pType == EmvConstants.EMV_USER_CANCEL
					|| tryCount <= 0) {
				break;
			}
		}
	}
}
