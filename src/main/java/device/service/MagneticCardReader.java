/*
 * Reads raw bytes from the "service_magnetic" binder and turns them into a digit string. getValue
 * calls readRawData, which reconnects through ensureConnected when the binder is gone.
 * decodeTrack2 then cuts a fixed byte window, and decodeTrack searches that window for a
 * 5-bit-per-character field starting with ';', trying several bit alignments in both reading
 * directions. Failures along the way, from a missing service to an unreadable field, end as null
 * rather than an exception.
 */
package device.service;

import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.Arrays;

import com.renletro.exception.DeviceException;
import lookup.ServiceLookup;
import sunrise.callback.Credential;
import magnetic.MagneticService;
import magnetic.MagneticServiceStub;

final public class MagneticCardReader implements Credential
{
	public static final char[] DIGITS_CHAR_SET = "0123456789:;<=>?".toCharArray();
    public static final char[] ALPHABET_CHAR_SET = " !'#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_".toCharArray();
	// odd parity bit for each 4-bit value
	public static final byte[] DIGITS_CHAR_MASKS = {(byte) 0x01, 0x00, 0x00, (byte) 0x01, 0x00, (byte) 0x01, (byte) 0x01, 0x00, 0x00, (byte) 0x01, (byte) 0x01, 0x00, (byte) 0x01, 0x00, 0x00, (byte) 0x01};
    /**
     * Entry i holds i with its mask bit in bit 4, which is exactly the 5-bit value that
     * isValidNibble accepts for index i.
     */
    public static final byte[] DIGITS_CHAR_MASK_INVERTED = new byte[DIGITS_CHAR_MASKS.length];
	static {
		for (int i = 0; i < DIGITS_CHAR_MASKS.length;i++)
		{
            DIGITS_CHAR_MASK_INVERTED[i] = (byte) (i | DIGITS_CHAR_MASKS[i] << 4);
        }
	}
	public MagneticService magneticService;
	public WeiposSdk context;
	public MagneticCardReader() throws DeviceException
	{
		context = (WeiposSdk) WeiposSdk.getInstance();
		if (!context.ensureConnected()) return;
		connectService();
	}
	/**
	 * Returns the index of the first value that decodeChar rejects, or the full length if every
	 * value decodes; an empty array gives 0.
	 */
	public static int countValidBytes(byte[] data){
        int validLength = data.length;
        for(int i=0; i<data.length; i++)
            if(decodeChar(data[i]) == 0)
            {
                validLength = i;
                break;
            }
        return validLength;
    }
    /**
     * Finds the first pair of equal adjacent bytes. Both "no pair" and "pair at index 0" return 0,
     * and decodeTrack rejects that as too short.
     */
    public static int indexOfDoubledByte(byte[] data, byte withSingle){
        for(int i=0; i<data.length-1; i++)
        {
            if(data[i] == withSingle && data[i+1] == withSingle) return i;
        }
        return 0;
    }
    /**
     * A value is valid only when its bits above the low four equal the mask entry for those four
     * bits, so any value with bits set above bit 4 fails.
     */
    public static boolean isValidNibble(int b){
        return (b >> 4) == (int)DIGITS_CHAR_MASKS[b & 0x0F];
    }
    // reads 5-bit groups (least significant bit first), forward or backward between the two bit positions
    public static byte[] extractPackedBits(byte[] data, int fromBitInclusive, int toBitExclusive){
        // Bits are numbered from the top bit of data[0], and the first bit read lands in bit 0 of
        // the value. For example, a forward read from 0 to 40 yields 8 values; the second is built
        // from bits 5 to 9, the low three of data[0] and then the top two of data[1]. A partial
        // trailing group is dropped by the integer division.
        if (fromBitInclusive <= toBitExclusive){
            byte[] result = new byte[(toBitExclusive - fromBitInclusive)/5];
            for (int i = 0; i < result.length;i++){
                int start = 5 * i + fromBitInclusive;
                int value = 0;
                for (int bit = 0; bit < 5; bit++){
                    value |= ((data[(start + bit) >> 3] >> (7 - ((start + bit) & 0x07)) & 1 )) << bit;
                }
                result[i] = (byte) value;
            }
            return result;
        }
        // In the backward case, group i starts just below fromBitInclusive and walks downward.
        // From 40 to 0, the first value takes bits 39, 38, 37, 36 and 35 into its bits 0 to 4.
        int bitsRest = (fromBitInclusive - toBitExclusive);
        byte[] result = new byte[bitsRest / 5];
        for (int i = 0; i < result.length; i++){
            int start = fromBitInclusive - 5 * i - 1;
            int value = 0;
            for (int bit = 0; bit < 5; bit++){
                value |= ((data[(start - bit) >> 3] >> (7 - ((start - bit) & 0x07)) & 1)) << bit;
            }
            result[i] = (byte) value;
        }
        return result;
    }
    public static char decodeChar(int b){
        if (isValidNibble(b)){
            return DIGITS_CHAR_SET[b & 0x0F];
        }
        return 0x00;
    }

    public static void invertBytes(byte[] data){
        for (int i = 0; i < data.length; i++)
        {
            // The compound assignment narrows back to byte, so this flips all eight bits of each
            // element in place.
            data[i] ^= 0xFFFFFFFF;
        }
    }

    public static String decodeTrack(byte[] data){
        String parsed = "";
        // The data is cut at the first pair of 0xFF bytes, and a cut at index 4 or less rejects
        // the input.
        int preliminaryEnd = indexOfDoubledByte(data, (byte) 0xFF);
        if (preliminaryEnd<=4) return null;
        data = Arrays.copyOf(data, preliminaryEnd);
        invertBytes(data);
        // Eight backward start points, from data.length*8 down to data.length*8-7, cover every
        // alignment of the 5-bit groups. The longest field that opens with ';', followed by a
        // valid character, wins.
        for (int i = 0; i < 8; i++){
            byte[] tmp = extractPackedBits(data, data.length * 8 - i, 0);
            if (decodeChar(tmp[0]) == ';'){
                if (decodeChar(tmp[1]) == 0)continue;
                int limit = countValidBytes(tmp);
                StringBuilder localParsed = new StringBuilder();
                for (int j = 1; j < limit; j++)
                {
                    char c = decodeChar(tmp[j]);
                    if (c == 0 || c == '?') break;
                    localParsed.append(c);
                }
                if (parsed.length() < localParsed.length()){
                    parsed = localParsed.toString();
                }
            }
        }
        // A backward result of five or more characters is returned directly. Otherwise one forward
        // read from bit 0 is tried, and if it starts with ';' it replaces the backward result.
        if (parsed.length()>4)
            return parsed;
        byte[] tmp = extractPackedBits(data, 0, data.length * 8);
        if (decodeChar(tmp[0]) == ';' && decodeChar(tmp[1]) != 0){
            int limit = countValidBytes(tmp);
            StringBuilder localParsed = new StringBuilder();
            for (int j = 1; j < limit; j++)
            {
                char c = decodeChar(tmp[j]);
                if (c == 0 || c == '?') break;
                localParsed.append(c);
            }
            System.out.println(localParsed);
            parsed = localParsed.toString();
        }
        // A result of exactly four characters is still returned; anything shorter gives null.
        if (parsed==null||parsed.length()<4)
            return null;
        return parsed;
    }

    public static String decodeTrack2(byte[] data){
	    // Inputs under 270 bytes give null; otherwise only bytes 90 to 177 are decoded.
	    if (data.length < 270)return null;
	    data = Arrays.copyOfRange(data, 90, 178);
	    return decodeTrack(data);
    }

	/**
	 * Exceptions from the remote call are printed and turned into a null return, the same as when
	 * no service is bound.
	 */
	public byte[] readRawData(){
		ensureConnected();
		if (magneticService != null){
			try
			{
				return magneticService.readRawData();
			}
			catch (DeadObjectException e)
			{
				e.printStackTrace();
			}
			catch (Exception e)
            {
                e.printStackTrace();
            }
		}
		return null;
	}

	public final void connectService() throws DeviceException
	{
		ServiceLookup lb = context.getService();
		try
		{
			IBinder binder = lb.getBinder("service_magnetic");
			if (binder == null)
			{
				context.sendErrorMessage(String.format("不支持 %s能力！", "MagneticReader"));
				return;
			}
			magneticService = MagneticServiceStub.asInterface(binder);
			if (magneticService != null)
			{
				magneticService.init(context.getPackageName());
			}
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
			context.sendErrorMessage(e.getMessage());
		}
	}

	/**
	 * Does nothing while the SDK is disconnected. Otherwise, a null service or a binder that is
	 * dead or fails a ping triggers connectService, and a service that is still missing is logged
	 * under this class name.
	 */
	public final void ensureConnected(){
		if (!context.ensureConnected()) return;
		boolean connected = true;
		if (magneticService != null)
		{
			IBinder binder = magneticService.asBinder();
			if (!binder.isBinderAlive() || !binder.pingBinder())
			{
				connected = false;
			}
		}
		else
        {
            connected = false;
        }

		if (!connected)
		{
			magneticService = null;
			connectService();
			if (magneticService==null){
				context.logMissingService(MagneticCardReader.class.getName());
			}
		}
	}

	@Override
	public String getValue()
	{
		byte[] data = readRawData();
		if (data != null){
			return decodeTrack2(data);
		}
		return null;
	}
}
