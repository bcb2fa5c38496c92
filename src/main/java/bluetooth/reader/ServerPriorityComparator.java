/*
 * Sorts servers by ascending priority(): priorities 3 and 1 put the priority-1 server first, and
 * equal priorities compare as 0.
 */
package bluetooth.reader;

import com.renletro.reader.ReaderServerInfo;

import java.util.Comparator;

public class ServerPriorityComparator implements Comparator<ReaderServerInfo> {
    public final ReaderServerManager driver;

    public ServerPriorityComparator(ReaderServerManager manager) {
        super();
        driver = manager;
    }

    @Override
    public int compare(ReaderServerInfo o1, ReaderServerInfo o2) {
        return o1.priority() - o2.priority();
    }
}
