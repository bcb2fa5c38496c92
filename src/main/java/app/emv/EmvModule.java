/*
 * Declares the EMV operations a device module offers on top of DeviceModule: card detection and
 * reading, tag reads and writes, AID and CA key lists and checks, and creation of an EmvProcessor
 * for an EmvListener. Five methods (init, getCardData, swipeCard, loadConfig, getAid) have
 * defaults that only throw UnsupportedOperationException, so a module supports them only by
 * overriding them; the rest have no body and every implementation must supply them.
 */
package app.emv;

import android.content.Context;

import app.device.DeviceModule;

import com.newland.mtype.module.common.emv.EmvDataType;
import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtype.module.common.swiper.SwiperReadModel;

import java.io.InputStream;
import java.util.List;

import keydata.KeyDataSource;
import pinrequest.KeyRequestParams;
import pinrequest.SwipeResult;

/**
 * Interface for EMV transaction processing.
 */
public interface EmvModule extends DeviceModule {

    default void init(Context context) {
        throw new UnsupportedOperationException("not support this method!");
    }

    /**
     * detectCards, listAids and listCaKeys return raw Lists, so element types are not checked by
     * the compiler and callers must cast what they take out.
     */
    public List detectCards(EmvListener handler);

    public CaPublicKeyConfig readCardInfo(byte[] capk, int capkIndex);

    public boolean verifySignature(byte[] caPublicKey, CaPublicKeyConfig message);

    public TlvMessage getApduResponse(byte[] cmd);

    public boolean sendCommand(TlvMessage aid);

    public boolean validateData(byte[] data);

    public List listAids();

    default CardInfo getCardData(EmvListener handler) {
        throw new UnsupportedOperationException("not support this method!");
    }

    public byte[] getTagValue(int tag);

    default SwipeResult swipeCard(SwiperReadModel[] swipeType,KeyDataSource keyDataSource,KeyRequestParams pinKeyParams) {
        throw new UnsupportedOperationException("not support this method!");
    }

    public void setWorkingMode(EmvWorkingMode mode);

    public List listCaKeys();

    public EmvProcessor createProcessor(EmvListener handler);

    public boolean checkRid(byte[] rid);

    default void loadConfig(Context context, InputStream SAE) {
        throw new UnsupportedOperationException("not support this method!");
    }

    public boolean isEmvEnabled();

    public EmvTagInfo getTagInfo(int tag);

    default TlvMessage getAid(byte[] aid) {
        throw new UnsupportedOperationException("not support this method!");
    }

    public boolean setTagValue(int tag, byte[] value);

    public boolean verifyCaKey(byte[] param);

    /**
     * Takes the mutable PinKeyRequest holder; its retries field reads -1 unless a caller has set
     * it.
     */
    public void setKeyRequest(PinKeyRequest req);

    public byte[] getDataByType(EmvDataType type);

    public boolean checkAid(byte[] param);

    public boolean checkLength(byte[] data, int len);

    public boolean processOptions(EmvResultData options);

    public boolean isInitialized();
}
