/*
 * Keeps named TableEntry objects in a map, and every operation synchronizes on that map. open
 * creates an entry on first use. truncate, rename and delete return -1 when the name is unknown or
 * its entry is busy.
 */
package app.emv3;

import java.util.HashMap;
import java.util.Map;

public class FileTable {
	public Map entries = new HashMap();

	public static final FileTable create() {
		return new FileTable();
	}

	public int truncate(String fileName, int fileSize) {
		synchronized (this.entries) {

			System.out.println(">>>>>>>>truncate......." + fileName);
			TableEntry entry = (TableEntry) this.entries.get(fileName);
			if (entry == null || entry.isBusy()) {
				return -1;
			}
			return entry.truncate(fileSize);
		}

	}

	public int rename(String oldFileName, String newFileName) {
		synchronized (this.entries) {

			System.out.println(">>>>>>>>rename......." + oldFileName + "," + newFileName);
			TableEntry oldEntry = (TableEntry) this.entries.get(oldFileName);
			if (oldEntry == null || oldEntry.isBusy()) {
				return -1;
			}
			// The remove cannot return null here because the lookup above ran under the same lock;
			// put replaces any entry already stored under newFileName.
			oldEntry = (TableEntry) this.entries.remove(oldFileName);
			if (oldEntry != null) {
				this.entries.put(newFileName, oldEntry);
			}
		}
		return 0;
	}

	public TableEntry open(String fileName) {
		synchronized (this.entries) {
			TableEntry entry = (TableEntry) this.entries.get(fileName);
			// Repeated opens of the same name return the same entry object.
			if (entry == null) {
				entry = TableEntry.create(fileName);
				this.entries.put(fileName, entry);
			}
			return entry;
		}
	}

	public int delete(String fileName) {
		synchronized (this.entries) {

			System.out.println(">>>>>>>>delete......." + fileName);
			TableEntry entry = (TableEntry) this.entries.get(fileName);
			if (entry == null || entry.isBusy()) {
				return -1;
			}
			this.entries.remove(fileName);
			return 0;
		}
	}

}
