/*
 * Extends RequestChannel without adding methods, marking channels of this kind.
 */
package sunrise.callback;

public interface ReliableChannel extends RequestChannel {
}
