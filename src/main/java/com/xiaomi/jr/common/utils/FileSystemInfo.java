/*
 * Holds total and free byte counts for a file system.
 */
package com.xiaomi.jr.common.utils;

public class FileSystemInfo {
  public long totalBytes;
  public long freeBytes;
}
