/*
 * Counts completions for a server manager under the object's lock, and reports complete only when
 * the count equals the target exactly.
 */
package bluetooth.reader;

public class CompletionCounter{
    public final ReaderServerManager manager;
    public int count;
    public int target;

    public CompletionCounter(ReaderServerManager manager,int count,int target){
        this.manager = manager;
        this.count = count;
        this.target = target;
    }

    public synchronized void increment(){
        count += 1;
    }

    public synchronized boolean isComplete(){
        return count == target;
    }
}
