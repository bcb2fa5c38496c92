package codec;

/**
 * A file length, four bytes big-endian.
 */
public class FileLengthCodec extends IntCodec {
}
