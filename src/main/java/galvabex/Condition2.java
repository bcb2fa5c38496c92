/*
 * Declares a single boolean check, run, which callers evaluate on demand.
 */
package galvabex;

public interface Condition2 {

  boolean run();
}
