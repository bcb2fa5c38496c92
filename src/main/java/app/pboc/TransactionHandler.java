/*
 * Runs a card transaction as a chain of numbered steps for one CardStore. Each message number is
 * one step: it reads EMV tag data from the shared CardStore.pboc object and the session from
 * CardStore.getSession(), then moves on by posting further step numbers. Those go to the handler
 * returned by CardStore.getHandler or to the application selector's handler. Results leave through
 * CallbackHub, by dispatchResult or notifyWithData, in intents filled with tag values as hex text.
 * Most failure paths write a bilingual message and amount -1 into the session and post step 1,
 * while success paths write amount 0; an exception thrown inside any step is reported as code
 * 0xFF11.
 */
package app.pboc;

import app.pboc.intent.BalanceIntent;
import app.pboc.intent.CardDataIntent;
import app.pboc.intent.EmvOnlineIntent;
import app.pboc.intent.IcResultIntent;
import app.pboc.intent.PosConfig;
import app.pboc.intent.RecordIntent;
import app.pboc.intent.ScriptResultIntent;
import app.pboc.log.SdkLogger;
import app.i18n.BilingualText;
import app.pboc.util.HexCodec;
import app.pboc.util.HexString;
import app.pboc.util.PanCodec;
import app.pboc.util.TlvEncoder;
import app.pboc.util.TransUtils;
import app.pboc.util.AppState;
import app.jsbridge.ServiceManager2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.List;

import device.ipc.AccessoryManager;

// Handles the IC-card transaction steps; `message.what` selects the step.
public class TransactionHandler extends Handler {
	/**
	 * The owning store; steps read and set its resultReady flag and call its prepare,
	 * buildResponse, uiHandler and pollTask.
	 */
	public final CardStore service;
	/**
	 * The looper chooses the thread on which every step runs, including the blocking 200 ms sleep
	 * in step 1.
	 */
	public TransactionHandler(CardStore outer, Looper looper) {
		super(looper);
		this.service = outer;
	}

	/**
	 * Steps share no state except the session, the static pboc object, CardStore.cardData and
	 * service.resultReady, so message order decides what each step sees.
	 */
	@SuppressLint("HandlerLeak")
	@Override
	public void handleMessage(Message msg) {
		// Fetched on every message because steps 1, 9 and 21 drive the accessory.
		AccessoryManager mIAc = AccessoryManager.getInstance();
		// Any exception from a step lands in the catch at the end, which sends code 0xFF11 on
		// channel 0 instead of letting the looper thread fail.
		try {
		switch (msg.what) {
		// Routes on the session's pin entry mode: -2 goes to step 14, -3 to step 15, -5 to a
		// balance check, -6 to a blacklist failure, 0 does nothing, and every other value fails
		// with a prompt to use another interface.
		case 0:
			int pinEntryMode = CardStore.getSession().d.getPinEntryMode();
			if (pinEntryMode==-2) {
				CardStore.getHandler(service).sendEmptyMessage(14);
				return;
			}else if (pinEntryMode==-3) {
				CardStore.getHandler(service).sendEmptyMessage(15);
				return;
			}else if (pinEntryMode==-5) {
				// Compares the first 8 bytes of tag 4F, as hex, with one fixed AID string; only
				// that AID ends as a lack-of-balance failure, and any other card goes to step 9
				// with mode 2.
				if("A000000333010106".equals(HexString.bytesToHexString(CardStore.pboc.getTagData(0x4f), 0, 8))) {
					CardStore.getSession().d.setOrderNo(BilingualText.getInstance().select("余额不足","Lack of balance"));
					CardStore.getSession().d.setAmount((-1));
					CardStore.getHandler(service).sendEmptyMessage(1);
					return;
				}else {
					CardStore.getHandler(service).sendEmptyMessage(9);
					// Mode 2 and resultReady are set after step 9 is posted, but a posted message
					// runs only after this one returns, so step 9 still sees mode 2 and step 7
					// sees resultReady true.
					CardStore.getSession().d.setPinEntryMode((2));
					service.resultReady=true;
				}
				return;
			}else if (pinEntryMode==(-6)){
				CardStore.getSession().d.setOrderNo(BilingualText.getInstance().select("该卡被列入黑名单","The card was blacklisted"));
				CardStore.getSession().d.setAmount((-1));
				CardStore.getHandler(service).sendEmptyMessage(1);
				return;
			}else if (pinEntryMode == 0) {
				return;
			}else{
				CardStore.getSession().d.setOrderNo(BilingualText.getInstance().select("请选择其他界面","Please select other interfaces"));
				CardStore.getSession().d.setAmount((-1));
				CardStore.getHandler(service).sendEmptyMessage(1);
				return;
			}
		// Closing step that ends every other path: it resets the card object and turns accessory
		// option 0xF0 off.
		case 1: {
			
			CardStore.pboc.reset();
			mIAc.setOption(0xF0, false);
			// A negative amount marks a failed transaction, because failure paths store -1 there;
			// only then is the accessory mode set twice, 200 ms apart.
			if (CardStore.getSession().d.getAmount() < 0) {
				mIAc.setMode(true, 1500, 500);
				try {
					Thread.currentThread().sleep(200);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mIAc.setMode(true, 1500, 500);
			}
			break;
		}
		// Handles the terminal-processing result stored as the pin entry mode; the code itself is
		// copied into the amount, so any negative code also counts as a failure for step 1.
		case 4:// 终端处理
			{
				SdkLogger.logError(getClass(), "TODOTERMPROCES");
				int trs = CardStore.getSession().d.getPinEntryMode();
				CardStore.getSession().d.setAmount((trs));
				// 结果判断
				switch (trs) {
				// -70009 restarts application selection through step 10, and -70008 goes on to
				// step 9; every other code ends the transaction as failed.
				case -70009: {
						CardStore.getHandler(service).sendEmptyMessage(10);
					break;
				}
				case -70008: {
			
						CardStore.getHandler(service).sendEmptyMessage(9);
					
	
					break;
				}
				default:
					CardStore.getSession().d.setOrderNo(BilingualText.getInstance().select("交易失败","Transaction failure"));
					CardStore.pboc.reset();
					CardStore.getHandler(service).sendEmptyMessageDelayed(1, 10);
					break;
				}
			}
			break;
		// Finishes the fast offline path: 0 is a success that stores the balance as text in the
		// terminal id, and any other value asks step 12 for the result code.
		case 5:
		{
			SdkLogger.logError(getClass(), "TODOFDDA");
			int r= CardStore.getSession().d.getPinEntryMode();	
			SdkLogger.logError(getClass(), "QPbocFdda return: "+r);
			if (r==0) {
				long balance = CardStore.pboc.getBalance();
				CardStore.getSession().d.setTerminalId(""+balance);
				byte[] cvn = CardStore.pboc.getTagData((short) 0x9f74);
		        // The CVM flag is true only when tag 9F74 is present on the card, whatever its
		        // contents.
		        if (cvn != null)
		        {
		        	CardStore.getSession().d.setCvmPassed(true);
		        }else{
					CardStore.getSession().d.setCvmPassed(false);
		        }
				CardStore.getSession().d.setOrderNo(BilingualText.getInstance().select("交易成功","A successful deal"));
				CardStore.getSession().d.setAmount((0));
				CardStore.getHandler(service).sendEmptyMessageDelayed(1, 0);
			}else{
				CardStore.getHandler(service).sendEmptyMessageDelayed(12, 0);
			}
			break;
		}
		// Reports success. The card object is reset before getBalance is read, and -1 means no
		// balance, so the terminal id keeps its old value in that case.
		case 6:

			CardStore.pboc.reset();
			CardStore.getSession().d.setOrderNo(BilingualText.getInstance().select("交易成功","A successful deal"));
			CardStore.getSession().d.setAmount((0));
			long balance2 = CardStore.pboc.getBalance();
			if(balance2!=-1){
				CardStore.getSession().d.setTerminalId(""+balance2);
			}
			CardStore.getHandler(service).sendEmptyMessageDelayed(1, 10);
			break;
		// Forwards the card's CVM result to the bridge's PBOC service before deciding, so the
		// service gets the value even on the failure paths.
		case 7: {
			// cvm处理
			int ret = CardStore.pboc.getCvmResult();
			SdkLogger.logError(getClass(), "TODOCVM");
			SdkLogger.logError(getClass(), "ret = " + ret);
				try {
					ServiceManager2.getInstance().getPbocService().setCvmResult(ret);
				} catch (Exception e) {
					e.printStackTrace();
				}
			// Unless the result is -70005 or resultReady is already true, the flow goes to step 21
			// to prepare online data; this check comes before the sign test, so a negative result
			// other than -70005 still goes online while resultReady is false.
			if ((ret != -70005) && (!service.resultReady)) {
				CardStore.getHandler(service).sendEmptyMessage(21);
				return;
			} 
			// Reached only with -70005 or resultReady true; a negative result is reported as code
			// 0x302, and a non-negative one signals through dispatch 6 only when the session
			// requires CVM.
			if (ret < 0) {
				SdkLogger.logError(getClass(), "输入联机pin失败");
				Intent i = new Intent();
				i.putExtra("state", "PBOC");
				i.putExtra("code", 0x302);
				CallbackHub.getInstance().notifyWithData(0, i);
				return;
			} else {
				if (CardStore.getSession().f.isCvmRequired() == true) {
					CallbackHub.getInstance().dispatchResult(6, true, 3);
				}
				return;
			}
		}
		// Builds the final result after the online response; only the listed approval codes set
		// text to "00", and code "01" leaves it empty.
		case 8:

		{
			SdkLogger.logError(getClass(), "TOSENDFINALREQ");
			IcResultIntent itent3 = new IcResultIntent(CardStore.getRequestIntent(service));
			String posRspCode = itent3.getRespCode();
			SdkLogger.logError(getClass(), "PosRspCode = " + posRspCode);
			SdkLogger.logError(getClass(), "联机后处理---1");
			String text="";
			if ("01".equals((posRspCode))) {
				byte[] pan = CardStore.pboc.getTagData(0x5a);
				String strhex = new String(pan, 0, pan.length);
			} else if ("00".equals((posRspCode)) || "10".equals(posRspCode)
					|| "11".equals(posRspCode) || "A2".equals(posRspCode)
					|| "A4".equals(posRspCode) || "A5".equals(posRspCode)
					|| "A6".equals(posRspCode)) {
				text =  "00";
			}
			// Balances are held in hundredths: for example 1234 is shown as 12.34, and -1 stores
			// the failure text with amount -1.
			long balance = CardStore.pboc.getBalance();
			if(balance!=-1){
				CardStore.getSession().d.setOrderNo(BilingualText.getInstance().select("可用脱机消余额:"+balance/100.0+"元","The unbalance can be used offline:"+balance/100.0+"yuan"));
				CardStore.getSession().d.setAmount((0));
			}else{
				CardStore.getSession().d.setOrderNo(BilingualText.getInstance().select("获取可用脱机消余额失败","Obtain the available offline cancellation balance failed"));
				CardStore.getSession().d.setAmount((-1));
			}
			// text is either the empty string or the literal "00" assigned above, so this test is
			// true only for the approval codes.
			if (text == "00") {
				byte[] tvrData = CardStore.pboc.getTagData(0x95);
				String tvr=null;
				if (tvrData != null) {
					tvr = HexString.bytesToHexString(tvrData, 0, tvrData.length);
				}
				byte[] tsiData = CardStore.pboc.getTagData(0x9b);
				String tsi=null;
				if (tsiData != null) {
					tsi = HexString.bytesToHexString(tsiData, 0, tsiData.length);
				}
				String tc=null;
				byte[] tcData = CardStore.pboc.getTagData((short) 0x9f26);
				if (tcData != null) {
					tc = HexString.bytesToHexString(tcData, 0, tcData.length);
				}
				String aid=null;
				byte[] AID = CardStore.pboc.getTagData(0x84);
				if (AID != null) {
					aid = HexString.bytesToHexString(AID, 0, AID.length);
				}
				byte[] atcData = CardStore.pboc.getTagData((short) 0x9f36);
				String ATC=null;
				if (atcData != null) {
					ATC = HexString.bytesToHexString(atcData, 0, atcData.length);
				}
				byte[] appLabel = 	CardStore.pboc.getTagData(0x50);
				String APP_LABEL=null;
				if (appLabel != null) {
					// Tags 50 and FF21 are read as GBK text rather than hex; an unsupported
					// encoding leaves the value null.
					try {
						APP_LABEL = new String(appLabel, "GBK");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				byte[] apName = 	CardStore.pboc.getTagData((short) 0xff21);
				String APN=null;
				if (apName != null) {
					try {
						APN =new String(apName, "GBK");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}

				String IAD=null;
				byte[] IADD = CardStore.pboc.getTagData((short) 0x9f10);
				if (IADD!=null){
					IAD =HexString.bytesToHexString(IADD, 0, IADD.length);
				}
				String AIP=null;
				byte[] AIPP = CardStore.pboc.getTagData(0x82);
				if (AIPP != null) {
					AIP = HexString.bytesToHexString(AIPP,0, AIPP.length);
				}
				String CSN=null;
				byte[] CSNN = CardStore.pboc.getTagData(0x5f34);
				if (CSNN != null) {
					CSN = HexString.bytesToHexString(CSNN, 0, CSNN.length);
				}
				String upnpNum=null;
				byte[] upnpNumm = CardStore.pboc.getTagData((short) 0x9f37);
				if (upnpNumm != null) {
					upnpNum = HexString.bytesToHexString(upnpNumm,0, upnpNumm.length);
				}
				String CVMR=null;
				byte[] CVMRR = CardStore.pboc.getTagData((short) 0x9f34);
				if (CVMRR != null) {
					CVMR =HexString.bytesToHexString(CVMRR, 0, CVMRR.length);
				}
				String TERMCP = null;
				byte[] termCp = CardStore.pboc.getTagData((short) 0x9f33);
				if (termCp != null) {
					TERMCP = HexString.bytesToHexString(termCp, 0, termCp.length);
				}

				Intent CCTable = new Intent();
				CCTable.putExtra("TC", tc);
				CCTable.putExtra("TVR", tvr);
				CCTable.putExtra("AID", aid);
				CCTable.putExtra("ATC", ATC);
				CCTable.putExtra("TSI", tsi);
				CCTable.putExtra("APP_LABEL", APP_LABEL);
				CCTable.putExtra("APN", APN);
				CCTable.putExtra("IAD", IAD);
				CCTable.putExtra("AIP", AIP);
				CCTable.putExtra("CSN", CSN);
				CCTable.putExtra("Unpr Num", upnpNum);
				CCTable.putExtra("CVMR", CVMR);
				CCTable.putExtra("Term Cap", TERMCP);

				// Wraps the tag table and sets result 0; the TC field takes only the first 8 bytes
				// of tag 9F26.
				ScriptResultIntent result = new ScriptResultIntent(CCTable);
				result.setResult((0));
				byte[] tag9f26 = CardStore.pboc.getTagData((short) 0x9f26);
				if(tag9f26!=null){
					SdkLogger.logInfo(getClass(),"0x9F26[outdata]:"+tag9f26);
					result.setTcData(HexString.bytesToHexString(tag9f26, 0, 8));
				}

				SdkLogger.logInfo(getClass(),"[getIssuerScript]:"+CardStore.getSession().d.getPinData());
				// The issuer script comes from the session's pin data field and is sent as hex
				// only when that field is set.
				if (CardStore.getSession().d.getPinData() != null) {
					result.setScriptData(HexString.bytesToHexString(
							CardStore.getSession().d.getPinData(), 0, CardStore
									.getSession().d.getPinData().length));
				}
				SdkLogger.logInfo(getClass(),"onTransactionResult----11");
				SdkLogger.logInfo(getClass(),"onTransactionResult----22");
				// The reversal data is the store's built response in hex; dispatch 8 carries code
				// 0x201 with the intent on approval and 0x204 with no intent otherwise.
				byte[] data= service.buildResponse();
				SdkLogger.logInfo(getClass(),"onTransactionResult----33");
				result.setReversalData(HexString.bytesToHexString(data, 0, data.length));
				SdkLogger.logInfo(getClass(),"onTransactionResult----44");
				CallbackHub.getInstance().dispatchResult(8, 0x201,result.getIntent());
			} else {
				CallbackHub.getInstance().dispatchResult(8, 0x204, null);
			}
			// Posted after either outcome, so the card object is always reset 10 ms later.
			CardStore.getHandler(service).sendEmptyMessageDelayed(1, 10);
			break;
		}

		// Routes the quick-transaction outcome. Card type 0x118 goes to the balance step 20 and
		// 0x119 to the record step 22; only other card types branch on the pin entry mode.
		case 9:

		{
			SdkLogger.logError(getClass(), "TODOQPBOCTRANS");
			int attrs = CardStore.getSession().d.getPinEntryMode();
			if(CardStore.getSession().d.getCardType()==0x118){
	            CardStore.getHandler(service).sendEmptyMessage(20); 
			}else if(CardStore.getSession().d.getCardType()==0x119){
				CardStore.getHandler(service).sendEmptyMessage(22);      
			}else{

			switch (attrs) {
			
			// Mode 0 is a decline. The card object is reset before the balance is read, and the
			// balance is only logged, not stored.
			case 0: {
				CardStore.pboc.reset();
				SdkLogger.logError(getClass(), "trans denil");
				long balance = CardStore.pboc.getBalance();
				if (balance != -1) {
					SdkLogger.logInfo(CardStore.class, "可用脱机消余额: " + balance);
				}
				CardStore.getSession().d
						.setOrderNo(BilingualText.getInstance().select("交易拒绝", "Transaction declined to"));
				CardStore.getSession().d.setAmount(-1);
				CardStore.getHandler(service).sendEmptyMessageDelayed(1, 10);
				break;

			}
			case 80: {
				CardStore.pboc.reset();
				CardStore.getHandler(service).sendEmptyMessageDelayed(14,10);
				break;
			}
			case 81: {
				CardStore.pboc.reset();
				CardStore.getHandler(service).sendEmptyMessageDelayed(15,10);
				break;
			}
			// Mode 1: the record-reading result overwrites the CVM result, and that value is sent
			// to the PBOC service. 80 and 81 reroute like the outer modes, 0 moves to step 5, and
			// anything else fails.
			case 1: {
				SdkLogger.logError(getClass(), "AC_TC");
				int ret=0;
				 ret = CardStore.pboc.getCvmResult();
				ret = CardStore.pboc.getRecordResult();
				CardStore.pboc.reset();

				SdkLogger.logError(getClass(), "QPbocReadRecordData return :" + ret);
				
				
				try {
					ServiceManager2.getInstance().getPbocService().setCvmResult(ret);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (ret == 80) {
					CardStore.getHandler(service).sendEmptyMessageDelayed(14, 10);

				} else if (ret == 81) {
					CardStore.getHandler(service).sendEmptyMessageDelayed(15, 10);

				} else if (ret == 0) {
					// The accessory mode is set before step 5 runs, so it takes effect whether or
					// not the offline check then succeeds.
					mIAc.setMode(true, 1500, 500);
					SdkLogger.logError(getClass(), "请移卡 TC");
					CardStore.getHandler(service).sendEmptyMessageDelayed(5, 10);
				} 
				else {
					CardStore.getSession().d
							.setOrderNo(BilingualText.getInstance().select("交易失败", "Transaction failure"));
					CardStore.getSession().d.setAmount(-1);
					CardStore.getHandler(service).sendEmptyMessageDelayed(1, 10);
				}
				break;
			}
			// Mode 2 builds the card data for an online request and dispatches it with code
			// 0xFB01; it ends with return instead of posting step 1, so the card object is not
			// reset here.
			case 2: {
					SdkLogger.logError(getClass(), "请移卡 ARQC");
					// Called before any tag is read, as step 21 also does before reading its tags.
					service.prepare();
					byte[] tvr = CardStore.pboc.getTagData(0x95);
					String TVR=null;
					if (tvr != null) {
						TVR=HexString.bytesToHexString(tvr, 0, tvr.length);
					}
					byte[] tsi = CardStore.pboc.getTagData(0x9b);
					String TSI=null;
					if (tsi != null) {
						TSI =HexString.bytesToHexString(tsi, 0, tsi.length); 
					}
					byte[] tc = CardStore.pboc.getTagData(0x9f26);
					String TC=null;
					if (tc != null) {
						TC = HexString.bytesToHexString(tc, 0, tc.length);
					}
					byte[] aid = CardStore.pboc.getTagData(0x84);
					String AID=null;
					if (aid != null) {
						AID=HexString.bytesToHexString(aid, 0, aid.length);
					}
					byte[] atc = CardStore.pboc.getTagData(0x9f36);
					String ATC=null;
					if (atc != null) {
						ATC =HexString.bytesToHexString(atc, 0, atc.length); 
					}
					byte[] appLabel = 	CardStore.pboc.getTagData(0x50);
					String APP_LABEL=null;
					if (appLabel != null) {
						try {
							APP_LABEL = new String(appLabel, "GBK");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
					byte[] apName = 	CardStore.pboc.getTagData(0xff21);
					String APN=null;
					if (apName != null) {
						try {
							APN =new String(apName, "GBK");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
					byte[] IAD = CardStore.pboc.getTagData(0x9f10);
					String IADD=null;
					if (IAD != null) {
						IADD =HexString.bytesToHexString(IAD, 0, IAD.length);
					}
					byte[] AIP = CardStore.pboc.getTagData(0x82);
					String aip=null;

					if (AIP != null) {
						aip = HexString.bytesToHexString(AIP, 0,AIP.length);
					}
					byte[] csn = CardStore.pboc.getTagData(0x5f34);
					String CSN=null;
					if (csn != null) {
						CSN = HexString.bytesToHexString(csn, 0, csn.length);
					}

					byte[] upnpnum = CardStore.pboc.getTagData(0x9f37);
					String upnpNum=null;
					if (upnpnum != null) {
						upnpNum = HexString.bytesToHexString(upnpnum, 0, upnpnum.length);
					}
					byte[] cvmr = CardStore.pboc.getTagData(0x9f34);
					String CVMR=null;
					if (cvmr != null) {
						CVMR =HexString.bytesToHexString(cvmr, 0, cvmr.length);
					}

					byte[] termCp = CardStore.pboc.getTagData(0x9f33);
					String TERMCP=null;
					if (termCp != null) {
						TERMCP = HexString.bytesToHexString(termCp, 0, termCp.length);
					}
					// TVR and TSI hex are also stored in the session's signature and trade type
					// fields, alongside the intent.
					CardStore.getSession().d.setSignature(TVR);
					CardStore.getSession().d.setTradeType(TSI);
					Intent intent = new Intent();
					intent.putExtra("TC", TC);
					intent.putExtra("TVR", TVR);
					intent.putExtra("AID", AID);
					intent.putExtra("ATC", ATC);
					intent.putExtra("TSI", TSI);
					SdkLogger.logInfo(getClass(),"APP_LABEL = "+APP_LABEL);
					intent.putExtra("APP_LABEL", APP_LABEL);
					intent.putExtra("APN", APN);
					intent.putExtra("IAD", IADD);
					intent.putExtra("AIP", aip);
					intent.putExtra("CSN", CSN);
					intent.putExtra("Unpr Num", upnpNum);
					intent.putExtra("CVMR", CVMR);
					intent.putExtra("Term Cap", TERMCP);
					// Replaces the shared CardStore.cardData, so any earlier card data is
					// discarded. The IC data is the first g[55].b bytes of g[55].c in hex.
					CardStore.cardData = new CardDataIntent(intent);
					CardStore.cardData.setIcData(HexString.bytesToHexString(
							CardStore.getSession().g[55].c, 0, CardStore
									.getSession().g[55].b));

					CardStore.getSession().d.setCvmPassed(false);
					CardStore.getSession().d.setBatchNo((0));
					// Set before the track 2 parsing below, so step 7 sees resultReady true even
					// when tag 57 is absent.
					service.resultReady = true;

					byte[] data57 =CardStore.pboc.getTagData(0x57);
					// Each byte of tag 57 unpacks into two ASCII digits, so a 19-byte tag gives a
					// 38-character track 2.
					byte[] track2= data57 == null ? null : HexCodec.unpackToAsciiArray(data57,0,data57.length*2, false);
					if (track2 != null) {
						SdkLogger.logInfo(getClass(), "0x57[strac2] length = "+track2.length);
						String normalPan = TlvEncoder.extractPan(track2, track2.length);
						CardStore.cardData.setPan(normalPan);
						AppState.getInstance().state.pan = CardStore.cardData.getPan();
						// The PAN is extracted from the same digits three times: for the card
						// data, for the shared app state and for the session.
						CardStore.getSession().d.setCardNo(
								TlvEncoder.extractPan(track2, track2.length));


							String maskedPan = TlvEncoder.maskPan(
									TlvEncoder.extractPan(track2, track2.length), true);
							
							CardStore.cardData.setMaskedPan(maskedPan);
							// The full unpacked track 2 text is normalized by PanCodec before it
							// is stored, while the expiry is read from the raw digits.
							String securityPan = new String(track2);
							normalPan = PanCodec.normalizePan(securityPan);
							CardStore.cardData.setTrack2(normalPan);
							String expireddate = TlvEncoder.extractExpiry(track2);
							
							CardStore.cardData.setExpiredDate(expireddate);
							String maskedpan = CardStore.cardData.getMaskedPan();
							SdkLogger.logInfo(CardStore.class, "maskedpan = " + maskedpan);
							String expireddate1 = CardStore.cardData.getExpiredDate();
							SdkLogger.logInfo(CardStore.class, "expireddate = " + expireddate1);
						               
					} else {
						// With no tag 57 the session card number is cleared, and the card data
						// keeps no PAN, track 2 or expiry.
						CardStore.getSession().d.setCardNo(null);
					}
					byte[] cardSeqNum = CardStore.pboc.getTagData(0x5F34);
					if(cardSeqNum != null){
						SdkLogger.logInfo(getClass(),"0x5F34[cardseqno]:"+HexString.bytesToHexString(cardSeqNum, 0, cardSeqNum.length));
						CardStore.cardData.setCardSeqNum(HexString.bytesToHexString(cardSeqNum, 0, cardSeqNum.length));
					}
					// Logs the app state after the PAN is set, so the log line reflects this card.
					ServiceManager2.getInstance().logMessage(AppState.getInstance().state.toLogString());
					CallbackHub.getInstance().dispatchResult(8, 0xFB01,
							CardStore.cardData.getIntent());
					return;
			}
			default: {
				CardStore.getHandler(service).sendEmptyMessage(11);
				break;
			}
			}

			}
			break;
		}
		case 10:
		{
			// The selector is created on first use and then reused. Steps 14 and 15 do the same,
			// each posting a different start message to it.
			if (CardStore.getSelector(service) == null) {
				CardStore.setSelector(service, AppSelector.create());
			}
			CardStore.getSelector(service).start(CardStore.pboc);
			CardStore.getSelector(service).getHandler().sendEmptyMessage((51));
			break;
		}
		case 14:
		{
			if (CardStore.getSelector(service) == null) {
				CardStore.setSelector(service, AppSelector.create());
			}
			// Stage 1 is set before the selector starts, and the transaction type flag is set
			// before message 1 reaches the selector.
			CardStore.pboc.setStage(1);
			CardStore.getSelector(service).start(CardStore.pboc);
			CardStore.getSession().d.setTransType(PosConfig.FLAG_BIT_2);
			CardStore.getSelector(service).getHandler()
					.sendEmptyMessage((1));

			break;
		}
		// Reads the card's result code: -70010 falls back from offline to an online transaction,
		// -70001 posts step 11, and any other value declines.
		case 12:// 获取联机结果
		{
			int r = CardStore.pboc.getResultCode();
			if(r==-70010){
				SdkLogger.logError(getClass(), "脱机交易失败,转联机");
				CardStore.getSession().d.setCardType(258);    
				CardStore.getSession().d.setCvmPassed(false);
				byte[] track2 = CardStore.pboc.getTagData(0x5A);
				if (track2 != null) {
					String label = HexString.bytesToHexString(track2, 0, track2.length);
					// Trailing F padding is stripped from the hex of tag 5A, but the number is
					// overwritten below from tag 57, or by null when tag 57 is absent.
					String extractPan = TransUtils.stripTrailingF(label);
					CardStore.getSession().d.setCardNo(extractPan);
				}
				byte[] track573= CardStore.pboc.getTagData(0x57);
				if (track573 != null) {
					String track57isoStr = HexString.bytesToHexString(track573, 0, track573.length);
				    CardStore.getSession().d.setIcData((track57isoStr.getBytes()));
				    // The PAN is the hex text before the first D separator: for example
				    // "6212341234567890D2512" gives "6212341234567890". Text with no D makes
				    // substring throw, which ends in code 0xFF11.
				    String pan=track57isoStr.substring(0,track57isoStr.indexOf("D"));
					CardStore.getSession().d.setCardNo(pan);
				} else {
					CardStore.getSession().d.setCardNo(null);
				}

				byte[] aid = CardStore.pboc.getTagData(0x5f34);
				String AID = null;
				if (aid != null) {
					AID = HexString.bytesToHexString(aid, 0, aid.length);
					SdkLogger.logError(getClass(), " " + AID);
					CardStore.getSession().d.setAcquirerId(AID);
				}else {
					CardStore.getSession().d.setAcquirerId(null);
				}



				// The merchant id is defaulted only when no earlier step, such as step 21's AID
				// prefix check, has set one.
				if (CardStore.getSession().d.getMerchantId() == null) {
					CardStore.getSession().d.setMerchantId("CUP");
				}

				byte[] pin = CardStore.pboc.getTagData(0x5f24);
				if (pin != null) {
                 String sp= HexString.bytesToHexString(pin, 0, pin.length);
					SdkLogger.logError(getClass(), " " + sp);
					CardStore.getSession().d.setPinBlock(sp);
				}
				CardStore.getSession().d.setBatchNo((0));
				// Marks the data as ready without posting another step, so the next step must come
				// from elsewhere.
				service.resultReady = true;
			}else if(r==-70001){

				CardStore.getHandler(service).sendEmptyMessage(11);
			}else{
				SdkLogger.logError(getClass(), "交易拒绝");
				SdkLogger.logError(getClass(), "trans denil");
				CardStore.pboc.reset();
				long balance = CardStore.pboc.getBalance();
				if (balance != -1) {
					CardStore.getSession().d.setTerminalId(""+balance);
				}
				CardStore.getSession().d.setOrderNo(BilingualText.getInstance().select("交易拒绝","Transaction declined to"));
				CardStore.getSession().d.setAmount((-1));
				CardStore.getHandler(service).sendEmptyMessageDelayed(1, 10);
			}
			break;

		}
		case 20: {// 返回ic卡余额
			byte[] pin = ServiceManager2.getInstance().getCardService().readTag(0x9f79);
			SdkLogger.logInfo(getClass(), "9F79为:" + HexString.toHexDump(pin, pin.length));
			// The hex text of tag 9F79 is parsed as a decimal number: bytes 00 00 10 00 give
			// "00001000", which is 1000. Hex letters make parseInt throw, which ends in code
			// 0xFF11.
			long balance = Integer.parseInt(HexString.bytesToHexString(pin, 0, pin.length));
			SdkLogger.logInfo(getClass(), "查询余额为:" + balance);
			if(balance < 0) {
				Intent intent = new Intent();
				intent.putExtra("state", "PBOC");
				intent.putExtra("code", 0xFF0C);
				CallbackHub.getInstance().notifyWithData(0, intent);
				return;
			} else {
				// Only a non-negative balance schedules the store's poll task, 750 ms later.
				service.uiHandler.postDelayed(service.pollTask, 750);
				BalanceIntent data = new BalanceIntent(new Intent());
				CardStore.getSession().d.setTerminalId(""+balance);
				byte[] cur = ServiceManager2.getInstance().getCardService().readTag(0x9f51);
				String currency;
				if(cur!=null){
					SdkLogger.logInfo(getClass(),"9F51tagbytes:"+HexString.toHexDump(cur,cur.length));
					currency = HexString.bytesToHexString(cur,0,cur.length);
				}else {
					SdkLogger.logInfo(getClass(),"9F51获取为null");
					// Used when the card has no tag 9F51.
					currency = "0156";
				}
				// The long balance is narrowed to int for the intent.
				data.setCurrencyAndBalance(currency,(int)balance);
				CallbackHub.getInstance().notifyWithData(10, data.getIntent());
			}
			break;
		}

		// Prepares the online request. The merchant id is set from the AID prefix, and the
		// prefixes are distinct strings of equal length, so at most one matches; with no tag 4F,
		// aid stays empty and none match.
		case 21: {
			String aid = "";
			EmvOnlineIntent data = new EmvOnlineIntent(new Intent());
			byte[] aid2 = CardStore.pboc.getTagData(0x4f);
			if (aid2 != null) {
				aid = HexString.bytesToHexString(aid2, 0, aid2.length);
			}
			if (aid.startsWith("A000000003")) {
				CardStore.getSession().d.setMerchantId("VIS");
			}
			if (aid.startsWith("A000000004")) {
				CardStore.getSession().d.setMerchantId("MCC");
			}
			if (aid.startsWith("A000000005")) {
				CardStore.getSession().d.setMerchantId("MAE");
			}
			if (aid.startsWith("A000000065")) {
				CardStore.getSession().d.setMerchantId("JCB");
			}
			if (aid.startsWith("A000000333")) {
				CardStore.getSession().d.setMerchantId("CUP");
			}
			SdkLogger.logError(getClass(), "准备联机!");
			mIAc.setConfig(0x20, 500, 500);
			service.prepare();
			SdkLogger.logError(getClass(), "准备数据1");
			byte[] field9f26 = CardStore.pboc.getTagData((short) 0x9f26);
			if (field9f26 != null) {
				data.setTcData(HexString
						.bytesToHexString(field9f26, 0, field9f26.length));
			}
			SdkLogger.logError(getClass(), "准备数据2");
			byte[] aaResult = CardStore.pboc.getTagData((short) 0xdf31);
			if (aaResult != null) {
				// Only the first byte of tag DF31 is passed on.
				data.setAaResult(aaResult[0]);
			}
			SdkLogger.logError(getClass(), "准备数据3");
			byte[] cardNum = CardStore.pboc.getTagData(0x5F34);
			if (cardNum != null) {
				data.setCardSeqNum(HexString
						.bytesToHexString(cardNum, 0, cardNum.length));
			}
			SdkLogger.logError(getClass(), "准备数据4");
			byte[] cardNum2 = CardStore.pboc.getTagData(0x5A);
			if (cardNum2 != null) {
				String cardNo = HexString.bytesToHexString(cardNum2, 0, cardNum2.length);
				data.setPan(cardNo);
			}
			SdkLogger.logError(getClass(), "准备数据5");
			data.setIcData(HexString.bytesToHexString(
					CardStore.getSession().g[55].c, 0, CardStore
							.getSession().g[55].b));
			SdkLogger.logError(getClass(), "准备数据6");
			byte[] track2 = CardStore.pboc.getTrack2();
             if (track2!=null) {
            	 // The reversal data is the valid IC data of g[55] in hex, followed by track 2 in hex.
            	 String details = HexString.bytesToHexString(CardStore.getSession().g[55].c, 0,
							CardStore.getSession().g[55].b)
							+ HexString.bytesToHexString(track2, 0, track2.length);
 				data.setReversalData(details);
			}
            
           // Ends with return, like ARQC mode 2, so the card object is not reset after the online
           // data is sent on channel 7.
           CallbackHub.getInstance().notifyWithData(7, data.getIntent());
			return;
		}
		case 22:
		{//返回明细数据
			// Copies the store's records into the intent in list order, index i to slot i, and
			// sets the count to the list size; an empty list sends a count of 0.
			RecordIntent data = new RecordIntent(new Intent());
			SdkLogger.logInfo(getClass(),"开始读取交易明细数据");
			SdkLogger.logInfo(getClass(),"iLogIndex :"+CardStore.getLogIndex(service));
			 List<String> records = CardStore.getRecords(service);
			 for (int i = 0; i < records.size(); i++) {
				 data.setRecord(i,  records.get(i));
			}
		       data.setRecordNum(records.size());
		       CallbackHub.getInstance().notifyWithData(11, data.getIntent());
			break;
		}
		// Prompts for a magnetic-stripe transaction, then restarts the selector with message 9998.
		case 15:
			if (CardStore.getSelector(service) == null) {
				CardStore.setSelector(service, AppSelector.create());
			}
			CardStore.getSession().d
					.setOrderNo(BilingualText.getInstance().select("被磁条打断，请使用磁条进行交易","To be interrupted by a magnetic stripe, use a magnetic stripe for the transaction"));
			CardStore.getSelector(service).start(CardStore.pboc);
			CardStore.getSelector(service).getHandler()
					.sendEmptyMessage(9998);
			break;
		}

		} catch (Exception e) {
			// Reached from any step that throws, including parse failures in steps 12 and 20; no
			// step is posted afterwards, so step 1 does not run from here.
			Intent i  = new Intent();				
			i.putExtra("state", "PBOC");
			i.putExtra("code", 0xFF11);
			CallbackHub.getInstance().notifyWithData(0, i);
		}

	}

}
