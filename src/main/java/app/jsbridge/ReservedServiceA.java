/*
 * An empty service class that adds nothing to ParamChecker.
 */
package app.jsbridge;

import app.check.ParamChecker;

public class ReservedServiceA extends ParamChecker {

}
