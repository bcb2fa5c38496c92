package codec;

/**
 * A count of records, four bytes big-endian.
 */
public class RecordCountCodec extends IntCodec {
}
