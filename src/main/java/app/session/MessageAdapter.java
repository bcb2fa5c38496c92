/*
 * Final subclass of BaseHandler that adds no members of its own.
 */
package app.session;

public final class MessageAdapter
        extends BaseHandler {
}
