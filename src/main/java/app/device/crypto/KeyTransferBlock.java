package app.device.crypto;

/**
 * The key material a DataTransformer is configured with.
 */
public interface KeyTransferBlock {
}
