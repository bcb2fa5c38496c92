/*
 * File helpers for the log SDK: resolving a storage root, deleting, creating and copying files and
 * folders, and zipping a file or tree. Failures are logged or swallowed and reported as false,
 * never thrown, with a few exceptions. logDirHolder builds the default log folder path from
 * storageDir() and MiLogUploader.pkgName, and Log.getLogDir reads it once and keeps the result.
 */
package com.xiaomi.milogsdk.holder

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.Process
import android.util.Log
import com.xiaomi.milogsdk.MiLogUploader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.jvm.JvmStatic

object FileCleaner {
    /**
     * return the app-level exclusive external storage dir, or an empty file instance if could not get external storage.
     */
    fun storageDir(): File {
        // If external storage is not mounted, the result is File(""), whose absolute path is the
        // process working directory, not a usable app folder.
        val state = Environment.getExternalStorageState()
        if (Environment.MEDIA_MOUNTED != state) {
            return File("")
        }

        // Below Android Q, the shared storage root is used only when WRITE_EXTERNAL_STORAGE is
        // granted to this process. Otherwise it falls back to the app-specific external files
        // directory.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val hasWss = MiLogUploader.context?.checkPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Process.myPid(), Process.myUid()
            )
            if (hasWss != null && hasWss == PackageManager.PERMISSION_GRANTED) {
                return Environment.getExternalStorageDirectory()
            }
        }

        return MiLogUploader.context?.getExternalFilesDir(null) ?: File("")
    }

    /**
     * delete a file or folder recursively.
     */
    @JvmStatic
    fun deleteFile(file: File): Boolean {
        // A thrown exception and a partial deletion both end up as false, and each false result is
        // logged.
        return kotlin.runCatching { file.deleteRecursively() }
            .onFailure { Log.e("FileUtils", "error deleting $file", it) }
            .getOrElse { false }
            .also {
                if (!it) {
                    Log.e("FileUtils", "deletion result is false!")
                }
            }
    }

    /**
     * create folder if not exists.
     */
    fun ensureDir(dir: File): Boolean {
        if (dir.exists()) return true
        try {
            // mkdirs can return false when another thread creates the folder at the same time, so
            // the result is judged by exists() instead.
            dir.mkdirs()
            return dir.exists()
        } catch (e: Exception) {
            Log.e("FileUtils", e.message, e)
        }

        return false
    }

    /**
     * close [closeable] quietly to avoid exception when closing resources.
     */
    fun closeQuietly(closeable: AutoCloseable?) {
        if (null != closeable) {
            try {
                closeable.close()
            } catch (e: Exception) {
                // no-op
            }
        }
    }

    fun zipFile(file: File?, path: String?): Boolean {
        if (file!!.exists()) {
            var zos: ZipOutputStream? = null
            try {
                // The output stream is opened before any entry is written, so an unwritable path
                // fails here and returns false.
                zos = ZipOutputStream(FileOutputStream(path))
                // A root directory is added with an empty path, so entries inside it carry
                // no folder prefix, e.g. dir/a.txt is stored as a.txt.
                addToZip(zos, file, if (file.isDirectory) "" else file.name)
                zos.close()
                // addToZip catches its own errors, so true means the archive was written and
                // closed, not that every file was added.
                return true
            } catch (e: Exception) {
                Log.e("FileUtils", e.message, e)
            } finally {
                closeQuietly(zos)
            }
        }
        return false
    }

    fun addToZip(zos: ZipOutputStream, file: File, path: String) {
        var fis: FileInputStream? = null
        try {
            if (file.isDirectory) {
                // A directory entry needs a trailing slash to be read as a folder. The root is
                // skipped when the path is empty, so no empty-named entry is created.
                if (path.isNotEmpty()) zos.putNextEntry(ZipEntry("$path/"))
                val subPath = if (path.isEmpty()) "" else "$path/"
                // listFiles returns null for unreadable folders, and such a folder then adds no
                // children. Any error is logged for this file alone, and the caller carries on
                // with its siblings.
                file.listFiles()?.forEach {
                    addToZip(zos, it, subPath + it.name)
                }
            } else {
                zos.putNextEntry(ZipEntry(path))
                fis = FileInputStream(file)
                val buffer = ByteArray(4098)
                var len: Int
                while (fis.read(buffer).also { len = it } != -1) {
                    zos.write(buffer, 0, len)
                }
            }
        } catch (e: Exception) {
            Log.e("FileUtils", e.message, e)
        } finally {
            closeQuietly(fis)
        }
    }

    /**
     * The path is built by create(), so it reflects storage state and permissions at the moment
     * Log.getLogDir first reads it.
     */
    @JvmField
    var logDirHolder: ValueHolder<String> = object : ValueHolder<String>() {
        override fun create(): String {
            return storageDir().absolutePath + "/MIUI/debug_log/" + MiLogUploader.pkgName
        }
    }

    fun copyFile(fromFile: File?, toFile: File): Boolean {
        try {
            // use closes the source stream even when copyStream returns early. Open errors such as
            // a missing source are IOExceptions and give false.
            FileInputStream(fromFile).use { `is` -> return copyStream(`is`, toFile) }
        } catch (ex: IOException) {
            return false
        }
    }

    fun copyStream(`is`: InputStream, dst: File): Boolean {
        try {
            // An existing destination must be deleted first. If deletion fails, nothing is written
            // and the result is false.
            if (!dst.exists() || dst.delete()) {
                val os = FileOutputStream(dst)
                try {
                    val buffer = ByteArray(4096)
                    var read: Int
                    while (`is`.read(buffer).also { read = it } >= 0) {
                        os.write(buffer, 0, read)
                    }
                } finally {
                    // Runs on success and on write errors alike. fd.sync pushes the bytes to the
                    // storage device before closing, and a sync failure is ignored. A write error
                    // still reaches the outer catch and returns false.
                    os.flush()
                    try {
                        os.fd.sync()
                    } catch (e: IOException) {
                        // no-op
                    }
                    os.close()
                }
                return true
            }
        } catch (e: IOException) {
            // no-op
        }
        return false
    }
    fun copyDir(sourceDir: String, targetDir: String) {
        val source = File(sourceDir)
        val target = File(targetDir)
        if (!source.exists()) {
            Log.d("FileUtils", "文件夹不存在")
            return
        } else if (!source.isDirectory) {
            Log.d("FileUtils", "源文件夹不是目录")
            return
        }
        if (!target.exists()) {
            // The result of mkdirs is not checked here, because the isDirectory test just below
            // catches both a failed creation and an existing plain file.
            target.mkdirs()
        }
        if (!target.isDirectory) {
            Log.d("FileUtils", "目标文件夹不是目录")
            return
        }
        val files = source.listFiles()
        if (files == null || files.isEmpty()) {
            return
        }
        for (file in files) {
            // Each child keeps its name under target. Folders recurse and files are copied over,
            // with copyFile results ignored, so one failed file does not stop the rest.
            val outDirPath = target.toString() + File.separator + file.name
            if (file.isDirectory) {
                copyDir(file.absolutePath, outDirPath)
            } else {
                copyFile(file, File(outDirPath))
            }
        }
    }
}
