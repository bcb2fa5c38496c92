/*
 * Final subclass of BaseConnection that adds no members of its own.
 */
package app.session;

public final class SessionAdapter
        extends BaseConnection {
}
