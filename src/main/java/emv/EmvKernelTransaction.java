/*
 * Drives an EMV transaction through the controller's COMMON_EMV module. Every operation fetches
 * that module through getKernel, which first sets this transaction's working mode on it.
 * prepareTransaction attaches an optional PIN configuration payload and a tag list: the shared
 * list on the first request, and a rebuilt list without 0x9F5D afterwards. Steps and tag reads are
 * handed to the module, and finishTransaction passes its flag to setAutoFallback.
 */
package emv;

import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.emv.EmvTransferException;
import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtype.module.common.pin.KeyManageType;

import app.device.DeviceController;
import app.emv.CardInfo;
import app.emv.CardTrackData;
import app.emv.EmvListener;
import app.emv.EmvProcessor;
import app.emv.EmvTransactionData;
import app.emv.PinKeyRequest;
import app.emv.TlvBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import keydata.KeyDataSource;
import util.ByteUtils;
import util.HexUtil2;
import codec.IntCodec;
import codec.KeyManageTypeCodec;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class EmvKernelTransaction extends EmvBaseTransaction implements EmvProcessor {

	public static Logger logger = LoggerFactory.getLogger(EmvKernelTransaction.class);

	/**
	 * Shared by all instances. It is built at class load from the tags of EmvTransactionData and
	 * is sent by prepareTransaction for first requests.
	 */
	public static byte[] tagList;
	/**
	 * Applied to the kernel module on every getKernel call. It defaults to GENERAL.
	 */
	public EmvWorkingMode workingMode;

	static {
			tagList = CommonEmvModule.encodeTagList(TlvBase.collectTags(EmvTransactionData.class));
			logger.debug("trans context:"+ HexUtil2.toHex(tagList));
	}

	public EmvKernelTransaction(DeviceController controller, EmvListener listener) {
		super(controller, listener);
		workingMode = EmvWorkingMode.GENERAL;
	}


	public EmvKernelTransaction(DeviceController controller, EmvListener listener,List<EmvTransParams> list) {
		super(controller, listener,list);
		workingMode = EmvWorkingMode.GENERAL;
	}


	public EmvKernelTransaction(DeviceController controller, EmvListener listener,List<EmvTransParams> list,EmvWorkingMode workingMode) {
		super(controller, listener,list);
		this.workingMode = EmvWorkingMode.GENERAL;
		// The argument overwrites the GENERAL default, so passing null leaves workingMode null.
		this.workingMode = workingMode;
	}

	/**
	 * Does nothing on completion.
	 */
	@Override
	public void onFinished(boolean success) {

	}

	@Override
	public BaseEmvModule getCommonEmvModule() {
		// Throws ClassCastException if the COMMON_EMV module is not a BaseEmvModule.
		return (BaseEmvModule) getController().getModuleByType(ModuleType.COMMON_EMV);
	}

	/**
	 * Writes fields in this order: key version, manage type, one zero byte, 20 'F' bytes, a 4-byte
	 * length followed by the encrypted key, key index, 10 padding bytes, a 3DES flag of 1 or 0,
	 * the getRetries value, and a 4-byte length followed by the GBK label. A null request yields
	 * null. Any failure, including a null callback, is rethrown as EmvTransferException.
	 */
	public final byte[] createPinConfigPayload(final PinKeyRequest pinKeyRequest) {
		if(pinKeyRequest == null){
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			KeyDataSource wkContext = pinKeyRequest.getCallback();
			if (wkContext == null) {
				throw new IllegalArgumentException("wk should not be null!");
			}
			KeyManageType keyManageType = pinKeyRequest.getManageType();
			int keyIndex = pinKeyRequest.getKeyIndex();
			byte[] keyData = pinKeyRequest.getKeyData();
			boolean use3Des = pinKeyRequest.isEnabled();
			int maxPinLen = pinKeyRequest.getRetries();
			int keyVersion = 0;
			byte[] encKeyData = new byte[0];
			String encode = pinKeyRequest.getLabel();

			// Both branches take the key version from getKeyIndex. Without an encrypted key,
			// encKeyData stays empty, so its length field encodes 0 and no key bytes follow.
			if (wkContext.hasEncryptedKey()) {
				keyVersion = wkContext.getKeyIndex();
				encKeyData = wkContext.getEncryptedKey();
			} else {
				keyVersion = wkContext.getKeyIndex();
			}
			IntCodec intCodec = new IntCodec();
			out.write(intCodec.encode(keyVersion));
			KeyManageTypeCodec keyManageTypeCodec = new KeyManageTypeCodec();
			out.write(keyManageTypeCodec.encode(keyManageType));

			out.write(0x00);

			// 20 bytes filled with 'F'
			byte[] emvParam = new byte[20];
			Arrays.fill(emvParam, (byte) 'F');
			out.write(emvParam);

			out.write(ByteUtils.intToBytes(encKeyData.length, 4, true));
			out.write(encKeyData);

			out.write(intCodec.encode(keyIndex));

			// pin padding 应为10个字节
			if (keyData == null) {
				// A missing pad becomes ten zero bytes. Any other length than 10 aborts the build.
				keyData = new byte[10];
				Arrays.fill(keyData, (byte) 0x00);
			}
			if (keyData.length != 10) {
				throw new EmvTransferException("pin padding length should be 10!");
			}
			out.write(keyData);

			if (use3Des) {
				out.write(intCodec.encode(1));
			} else {
				out.write(intCodec.encode(0));
			}
			out.write(intCodec.encode(maxPinLen));

			// A null label causes a NullPointerException, which the catch below wraps.
			byte[] encodedata = encode.getBytes("GBK");
			out.write(ByteUtils.intToBytes(encodedata.length, 4, true));
			out.write(encodedata);

			byte[] ext = out.toByteArray();
			logger.debug("pin config payload:" + HexUtil2.toHex(ext));
			return ext;

		} catch (Exception e) {
			throw new EmvTransferException("failed to create pinconfg payload:" + e.getMessage(), e);
		}
	}

	public final CommonEmvModule getKernel() {
		CommonEmvModule commonEmvModule = (CommonEmvModule) getCommonEmvModule();
		// Applying the mode on each fetch means the shared module never runs a call with another
		// transaction's mode.
		commonEmvModule.setWorkingMode(workingMode);
		return commonEmvModule;
	}

	@Override
	public CardInfo getCardData(Set<Integer> tagSet) {
		return getKernel().fetchTagValues(tagSet);
	}

	@Override
	public EmvTransactionData getTransactionData(Set<Integer> tags) {
		return getKernel().fetchTagsWith(tags, getTransParams());
	}

	@Override
	public EmvTransactionData processStep(EmvTransParams emvTransParams, EmvTransactionData emvTransactionData) {
		CommonEmvModule commonEmvModule = getKernel();
		return commonEmvModule.executeTransaction(emvTransParams, emvTransactionData);
	}

	@Override
	public EmvTransactionData processWithInput(EmvTransParams emvTransParams, CardTrackData cardTrackData, EmvTransactionData emvTransactionData) {
		CommonEmvModule commonEmvModule = getKernel();
		return commonEmvModule.sendCommand(cardTrackData, emvTransactionData);
	}

	@Override
	public void prepareTransaction(EmvTransParams emvTransParams) {
		PinKeyRequest pinKeyRequest = getPinRequest();

		if (pinKeyRequest != null) {
			byte[] pinConfig = createPinConfigPayload(pinKeyRequest);

			// Without a PIN request, the response data is left unchanged.
			emvTransParams.setResponseData(pinConfig);
		}
		// First requests send the shared tagList; later requests build their own reduced list.
		if (emvTransParams.getCount() == 1) {
			// Count 1 marks the first request.
			emvTransParams.setCardData(tagList);
		} else {
			// Rebuilt from the class tags each time, so removing 0x9F5D never touches the shared
			// tagList.
			Set<Integer> tags = TlvBase.collectTags(EmvTransactionData.class);
			// later requests leave tag 0x9F5D out of the list
			if(tags.contains(0x9F5D)){
				tags.remove(0x9F5D);
			}
			emvTransParams.setCardData(CommonEmvModule.encodeTagList(tags));
		}
	}

	@Override
	public void finishTransaction(EmvTransParams emvTransParams, boolean b) {
		getKernel().setAutoFallback(b);
	}
}
