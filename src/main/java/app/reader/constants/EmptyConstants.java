/*
 * Declares no members, so only the implicit default constructor exists.
 */
package app.reader.constants;

public class EmptyConstants {
}
