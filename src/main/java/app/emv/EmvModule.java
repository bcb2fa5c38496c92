package app.emv;

import android.content.Context;

import app.device.DeviceModule;

import com.newland.mtype.module.common.emv.EmvDataType;
import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtype.module.common.swiper.SwiperReadModel;

import java.io.InputStream;
import java.util.List;

import key.KeyDataSource;
import pinrequest.KeyRequestParams;
import pinrequest.SwipeResult;

/**
 * Interface for EMV transaction processing.
 */
public interface EmvModule extends DeviceModule {

    public void init(Context context);

    /**
     * detectCards, listAids and listCaKeys return raw Lists. The element type is not declared
     * here, so callers cast each element themselves.
     */
    public List detectCards(EmvListener handler);

    public TlvMessage readCardInfo(byte[] capk, int capkIndex);

    public boolean verifySignature(byte[] caPublicKey, TlvMessage message);

    public boolean getApduResponse(byte[] cmd);

    public boolean setAid(AidConfig aid);

    public List listAids();

    public CardInfo getCardData(EmvListener handler);

    public byte[] getTagValue(int tag);

    public SwipeResult swipeCard(SwiperReadModel[] swipeType,KeyDataSource keyDataSource,KeyRequestParams pinKeyParams);

    public void setWorkingMode(EmvWorkingMode mode);

    public List listCaKeys();

    public EmvProcessor createProcessor(EmvListener handler);

    public boolean checkRid(byte[] rid);

    public void loadConfig(Context context, InputStream SAE);

    public boolean isEmvEnabled();

    public EmvTagInfo getTagInfo(int tag);

    public AidConfig getAid(byte[] aid);

    /**
     * getTagValue and setTagValue take the tag as an int, the same form used by Tag2 and
     * EmvTagInfo.getTag.
     */
    public boolean setTagValue(int tag, byte[] value);

    public boolean verifyCaKey(byte[] param);

    public void setKeyRequest(PinKeyRequest req);

    public byte[] getDataByType(EmvDataType type);

    public boolean checkAid(byte[] param);

    public boolean checkLength(byte[] data, int len);

    public boolean processOptions(EmvResultData options);

    public boolean isInitialized();
}
