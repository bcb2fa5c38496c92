package com.xiaomi.jr.common.utils;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * 判断文件路径是否包含".."
     * @param path
     * @return
     */
    private static boolean matchDirectoryTraversal(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        return path.contains("..");
    }

    public static boolean unzipFile(File zipFile, File targetDirectory) {
        ZipFile zfile = null;
        try {
            zfile = new ZipFile(zipFile);
            // This creates the parent of targetDirectory, not the directory itself. Each entry's
            // own parent directories are created as that entry is reached.
            targetDirectory.getParentFile().mkdirs();

            Enumeration<? extends ZipEntry> entries = zfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                // Any entry whose name contains ".." anywhere, even inside a name such as "a..b",
                // is skipped and nothing is written for it.
                if (ZipUtils.matchDirectoryTraversal(name)) {
                    continue;
                }

                File target = new File(targetDirectory, name);
                File parent = target.getParentFile();
                parent.mkdirs();

                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    BufferedInputStream bis = null;
                    BufferedOutputStream bos = null;
                    try {
                        bis = new BufferedInputStream(zfile.getInputStream(entry));
                        int size;
                        byte[] buffer = new byte[1024];
                        bos = new BufferedOutputStream(new FileOutputStream(target), buffer.length);
                        while ((size = bis.read(buffer, 0, buffer.length)) != -1) {
                            bos.write(buffer, 0, size);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        target.delete();
                        return false;
                    } finally {
                        Utils.closeSafely(bos);
                        Utils.closeSafely(bis);
                    }
                }

                // A nested .zip entry is extracted into the directory that holds it, and the
                // archive file is then deleted. Deeper nesting recurses the same way. The nested
                // call's result is ignored, so a failure inside it does not change this method's
                // return value.
                if (name.endsWith(".zip")) {
                    ZipUtils.unzipFile(target, parent);
                    if (!target.delete()) {
                        System.out.println("Could not delete zip");
                    }

                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            if (zfile != null) {
                try {
                    zfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return true;
    }

    /**
     * @param dirPath the file path which will be compressed.
     * @param zipFile the target zip file path
     * @return true if zip the files success, whatever if the target zip file exist.
     */
    public static boolean zipFile(String dirPath, String zipFile) {
        // Returns false for a null path, a missing path, or a path that is not a listable
        // directory.
        if (dirPath != null) {
            File dir = new File(dirPath);
            if (dir.exists()) {
                File[] files = dir.listFiles();
                if (files != null) {
                    List<String> fileList = new ArrayList<>();
                    for (File file : files) {
                        fileList.add(file.getName());
                    }
                    // Only top-level names are passed here; addFileToZip walks the subdirectories.
                    return zipFile(fileList, dirPath, zipFile, null);
                }
            }
        }
        return false;
    }

    /**
     * @param fileList the files which will be compressed to the target zip file.
     * @param dirPath the dir of files. Used with file list to determine the absolute path of file
     *                which will be compressed.
     * @param zipFile the target zip file.
     * @return true if zip the files success, whatever if the target zip file exist.
     */
    public static boolean zipFile(List<String> fileList, String dirPath, String zipFile) {
        return zipFile(fileList, dirPath, zipFile, null);
    }

    /**
     * @param fileList the files which will be compressed to the target zip file.
     * @param dirPath the dir of files. Used with file list to determine the absolute path of file
     *                which will be compressed.
     * @param zipFile the target zip file.
     * @param newName the path prefix of the zip entries, may be null
     * @return true if zip the files success, whatever if the target zip file exist.
     */
    private static boolean zipFile(List<String> fileList, String dirPath, String zipFile, String newName) {
        // This sorts the caller's list in place. Together with the sorted directory listings in
        // addToZip and the fixed entry time, it keeps the entry order stable, so the same input
        // files give the same zip content.
        Collections.sort(fileList);
        // fileList is the list of the source files.
        String srcPath;
        try {
            srcPath = new File(dirPath).getCanonicalPath();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        ZipOutputStream zos = null;
        try {
            FileOutputStream fos = new FileOutputStream(zipFile);
            zos = new ZipOutputStream(fos);
            zos.setLevel(Deflater.BEST_COMPRESSION);

            for (String filePath : fileList) {
                addFileToZip(filePath, srcPath, zos, newName);
            }
            zos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            Utils.closeSafely(zos);
        }
        return true;
    }

    private static void addFileToZip(String filePath, final String srcPath, ZipOutputStream zos, String newName) {
        // Entry names are paths relative to srcPath, joined with File.separator.
        String realFile = srcPath + File.separator + filePath;
        File file = new File(realFile);
        // An empty or unlistable directory adds no entry at all.
        if (file.isDirectory()) {
            String files[] = file.list();
            if (files != null) {
                Arrays.sort(files);
                for (String fileName : files) {
                    addFileToZip(filePath + File.separator + fileName, srcPath, zos, newName);
                }
            }
        } else { // 文件
            byte[] buf = new byte[1024];
            int len;
            FileInputStream in = null;
            try {
                in = new FileInputStream(realFile);
                String zipPath = newName != null ? newName + File.separator + filePath : filePath;
                ZipEntry zipEntry = new ZipEntry(zipPath);
                // Fixed entry time, so the same input files give the same zip content.
                zipEntry.setTime(0);
                zos.putNextEntry(zipEntry);
                while ((len = in.read(buf)) > 0) {
                    zos.write(buf, 0, len);
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            } finally {
                Utils.closeSafely(in);
            }
        }
    }

}
