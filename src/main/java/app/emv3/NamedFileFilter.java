/*
 * A java.io.FileFilter for File.listFiles that compares the last path component with
 * String.equals, so matching is exact and case-sensitive.
 */
package app.emv3;

import java.io.File;
import java.io.FileFilter;

// Accepts only regular files with the given name.
public final class NamedFileFilter implements FileFilter {
    public final String fileName;

    public NamedFileFilter(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public boolean accept(File pathname) {
        
        return pathname.isFile() && pathname.getName().equals(this.fileName);
    }
}
