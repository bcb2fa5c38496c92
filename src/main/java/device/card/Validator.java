/*
 * Declares string predicates, each returning boolean and none throwing checked exceptions:
 * equality, emptiness, prefix, numeric, hex, ASCII, validity and pattern checks.
 */
package device.card;

public interface Validator {
    boolean equalsAny(String candidate, String reference);
    boolean isEmpty(String data);
    boolean startsWith(String input, String prefix);
    boolean isNumeric(String input);
    boolean isHex(String data);
    boolean isValid(String input);
    boolean isAscii(String data);
    boolean matches(String input, String pattern);
}
