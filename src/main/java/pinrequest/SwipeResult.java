package pinrequest;

import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtype.module.common.swiper.SwiperReadModel;

/**
 * What a swipe read: the tracks (encrypted as the terminal sends them), the account, expiry date,
 * service code, KSN and extra data; after an online PIN entry the second track slot holds the
 * encrypted track data and the extra data the PIN block. A failure carries its type alone.
 */
public class SwipeResult {
    public final SwipResultType rsltType;
    public SwiperReadModel[] readModels;
    public AccountInfo2 account;
    public byte[] firstTrackData;
    public byte[] secondTrackData;
    public byte[] thirdTrackData;
    public byte[] encryptedPin;
    public String validDate;
    public String serviceCode;
    public byte[] ksn;
    public byte[] extInfo;

    public SwipeResult(SwipResultType rsltType) {
        this.rsltType = rsltType;
    }

    public SwipeResult(SwiperReadModel[] readModels, AccountInfo2 account, byte[] firstTrackData, byte[] secondTrackData,
                       byte[] thirdTrackData, byte[] encryptedPin, String validDate, String serviceCode, byte[] ksn, byte[] extInfo) {
        this.rsltType = SwipResultType.SUCCESS;
        this.readModels = readModels;
        this.account = account;
        this.firstTrackData = firstTrackData;
        this.secondTrackData = secondTrackData;
        this.thirdTrackData = thirdTrackData;
        this.encryptedPin = encryptedPin;
        this.validDate = validDate;
        this.serviceCode = serviceCode;
        this.ksn = ksn;
        this.extInfo = extInfo;
    }

    public SwipResultType getRsltType() {
        return rsltType;
    }
}
