package app.device.protocol;

/**
 * A request to the terminal: a class marked with {@link TypeMapping} whose {@link FieldSpec}
 * fields are packed into the frame by {@link FieldLayout}.
 */
public interface Channel2 {
}
