/*
 * Pairs a statement with its task; execute runs the task on the calling thread.
 */
package galvabex;

public class StatementRunner {
  public final Statement statement;
  public final Runnable task;

  public StatementRunner(Statement statement, Runnable task) {
    this.statement = statement;
    this.task = task;
  }

  public void execute() {
    task.run();
  }
}
