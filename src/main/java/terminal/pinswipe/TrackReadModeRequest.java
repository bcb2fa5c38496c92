/*
 * Builds the 0xd1 0x04 track-read request, answered by SwipeDataResponse. Its one field is a mode
 * byte that the constructor builds from one bit per requested track.
 */
package terminal.pinswipe;

import com.newland.me.swiper.SwipeDataResponse;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtypex.dispatch.BaseRequest2;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.ByteCodec;

@TypeMapping(payload = { (byte) 0xd1, 0x04 }, target = SwipeDataResponse.class)
public class TrackReadModeRequest extends BaseRequest2 {

	// Same flag values as the SwipePinRequest track flags.
	public static final int TRACK1_FLAG = 0x01;
	public static final int TRACK2_FLAG = 0x02;
	public static final int TRACK3_FLAG = 0x04;
	
	@FieldSpec(slot = 1, offset = 1, length = 1, type = ByteCodec.class, label = "模式")
	public byte mode;
	
	public TrackReadModeRequest(SwiperReadModel[] mode) {
		super();
		// A null array throws NullPointerException from the encoding loop.
		this.mode = encodeReadModel(mode);
	}

	// 将各磁道读取模式合并为位标志
	public final byte encodeReadModel(SwiperReadModel[] mode) {
		// Example: second and third tracks give 0x02 | 0x04 = 0x06. Repeats change nothing, an
		// empty array gives 0, and other models throw IllegalArgumentException.
		int modeVal = 0;
		for (SwiperReadModel readModel : mode) {
			switch (readModel) {
			case READ_FIRST_TRACK:
				modeVal |= TRACK1_FLAG;
				break;
			case READ_SECOND_TRACK:
				modeVal |= TRACK2_FLAG;
				break;
			case READ_THIRD_TRACK:
				modeVal |= TRACK3_FLAG;
				break;
			default:
				throw new IllegalArgumentException("not support read model!");
			}
		}
		return (byte) (modeVal & 0xff);
	}
}
