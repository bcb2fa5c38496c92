/*
 * Holds the reply to a card swipe, declared as annotated fields. These cover a status, the account
 * and its hash, a track indicator byte, three track data arrays, an expiry date, a service code, a
 * KSN and extra data, each with the codec that handles it. toAccountInfo packs the account into an
 * AccountInfo2. getReadModels turns the indicator byte into the tracks that were read by calling
 * parseReadModels, which throws on indicator values it does not accept.
 */
package com.newland.me.swiper;

import pinrequest.AccountInfo2;

import util.ByteUtils;
import util.HexUtil2;

import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

import codec.ByteArrayType;
import codec.ByteCodec;
import codec.DisplayStringCodec;

import java.util.HashSet;
import java.util.Set;

import terminal.pinswipe.BcdStringDecoderAlt;
import terminal.pinswipe.SwipResultCodecC;

@EntityAnnotation
public class SwipeDataResponse extends SuccessResult {

	@FieldSpec(offset = 0, length = 1, slot=1,type = SwipResultCodecC.class, label = "返回状态")
	private SwipResultType rsltType;

	/**
	 * Held as a String through BcdStringDecoderAlt over 10 bytes, and passed unchanged to
	 * AccountInfo2 by toAccountInfo.
	 */
	@FieldSpec(offset = 1, length = 10, slot=10,type = BcdStringDecoderAlt.class, label = "主账号")
	private String account;

	@FieldSpec(offset = 2, length = 20, slot=20,type = ByteArrayType.class, label = "主账号哈希值")
	private byte[] accountHash;
	
	/**
	 * Read only by getReadModels; a value that parseReadModels rejects makes that call throw.
	 */
	@FieldSpec(offset = 3, length = 1, slot=1,type = ByteCodec.class, label = "磁道信息指示位")
	private byte trackIndicatingbit;
	
	@FieldSpec(offset = 4, length = 256, type = ByteArrayType.class, label = "1磁道")
	private byte[] firstTrackData;
	
	@FieldSpec(offset = 5, length = 256, type = ByteArrayType.class, label = "2磁道")
	private byte[] secondTrackData;
	
	@FieldSpec(offset = 6, length = 256, type = ByteArrayType.class, label = "3磁道")
	private byte[] thirdTrackData;
	
	@FieldSpec(offset = 7, length = 4, slot=4,type = DisplayStringCodec.class, label = "二磁的有效期")
	private String validDate;
	
	@FieldSpec(offset = 8, length = 3, slot=3,type = DisplayStringCodec.class, label = "服务代码")
	private String serviceCode;
	
	@FieldSpec(offset = 9, length = 10, slot=10,type = ByteArrayType.class, label = "ksn")
	private byte[] ksn;
	
	@FieldSpec(offset = 10, length = 256, type = ByteArrayType.class, label = "附加信息")
	private byte[] extInfo;
	

	public SwipResultType getRsltType() {
		return rsltType;
	}
	
	/**
	 * The hash goes through ByteUtils.toHexString, so AccountInfo2 receives the account string and
	 * a string form of the hash rather than the raw bytes.
	 */
	public AccountInfo2 toAccountInfo() {
		return new AccountInfo2(this.account, ByteUtils.toHexString(this.accountHash));
	}

	/**
	 * Accepts 0x12, which means second track only, or 0x01 to 0x07 as a bit mask where bit 0 is
	 * the first track, bit 1 the second and bit 2 the third; for example, 0x05 gives the first and
	 * third tracks. Zero, 0x08 to 0x11, values above 0x12 and negative bytes (0x80 and up, since
	 * byte is signed) throw IllegalArgumentException with the byte in hex.
	 */
	public static final SwiperReadModel[] parseReadModels(byte tractInfoFlag) {
        // A set drops repeated adds, and the order of the returned array follows HashSet
        // iteration, not track number.
        Set<SwiperReadModel> readModels = new HashSet<SwiperReadModel>();
        if (tractInfoFlag ==0x12) {
        	readModels.add(SwiperReadModel.READ_SECOND_TRACK);
        } else if(tractInfoFlag>0x00 && tractInfoFlag<=0x07){
            if ((tractInfoFlag & 0x01) != 0) {
                readModels.add(SwiperReadModel.READ_FIRST_TRACK);
            }
            if ((tractInfoFlag & 0x02) != 0) {
                readModels.add(SwiperReadModel.READ_SECOND_TRACK);
            }
            if ((tractInfoFlag & 0x04) != 0) {
                readModels.add(SwiperReadModel.READ_THIRD_TRACK);
            }
            if ((tractInfoFlag & 0x04) != 0) {
                readModels.add(SwiperReadModel.READ_THIRD_TRACK);
            }
        }else{
        	throw new IllegalArgumentException("illegal input!"+HexUtil2.encode(new byte[]{tractInfoFlag}));
        }
        return readModels.toArray(new SwiperReadModel[readModels.size()]);
    }
	
	/**
	 * Decodes trackIndicatingbit again on each call; nothing is cached.
	 */
	public SwiperReadModel[] getReadModels() {
		return parseReadModels(this.trackIndicatingbit);
	}

	public byte[] getFirstTrackData() {
		return firstTrackData;
	}

	public byte[] getSecondTrackData() {
		return secondTrackData;
	}

	public byte[] getThirdTrackData() {
		return thirdTrackData;
	}

	public String getValidDate() {
		return validDate;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	/**
	 * Returns the array itself, not a copy; the same holds for the track, ksn and extInfo getters.
	 */
	public byte[] getKsn() {
		return ksn;
	}

	public byte[] getExtInfo() {
		return extInfo;
	}
	

}
