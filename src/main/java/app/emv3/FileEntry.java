/*
 * Pairs a File with an int slot; the static accessors read those two fields from a given entry.
 */
package app.emv3;

import java.io.File;

public class FileEntry {
	public File file;
	public int slot;

	public FileEntry(File file, int slot) {
		this.file = file;
		this.slot = slot;
	}

	public static File fileOf(FileEntry entry) {
		return entry.file;
	}

	public static int slotOf(FileEntry entry) {
		return entry.slot;
	}
}
