/*
 * Groups static helpers for copying streams, resolving a Uri to a file path, reading a text file
 * into a string, writing bytes or streams to files, and deleting files by modification time. Each
 * helper lives in a companion object and is marked @JvmStatic, so Java can call it as IOUtil.copy
 * or IOUtil.File.save. File.save(InputStream, path) writes through copy, and readAsString reads
 * through readFully, which closes the reader and leaves the chunk loop to readFullyNoClose. The
 * helpers share no state.
 */
package com.didi.sdk.tools.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.Closeable
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Reader
import java.io.StringWriter

class IOUtil {
    companion object {

        /**
         * 流中拷贝数据到另一个流
         */
        @Throws(IOException::class)
        @JvmStatic
        fun copy(inputStream: InputStream, out: OutputStream): Int {
            // Running total of bytes written, returned when read gives -1; a 10,000-byte input
            // with the 8192-byte DEFAULT_BUFFER_SIZE arrives as 8192 then 1808, returning 10000.
            var count = 0
            try {
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                var n = 0
                do {
                    n = inputStream.read(buffer)
                    if (-1 == n) {
                        return count
                    }
                    count += n
                    out.write(buffer, 0, n)
                } while (true)
            } finally {
                // Runs even when read or write throws; neither stream is closed here, so the
                // caller keeps ownership of both.
                out.flush()
            }
        }

        @JvmStatic
        fun getFilePath(context: Context, uri: Uri): String? {
            // A file-scheme Uri already carries its path, so no query is made; any other scheme
            // goes through the ContentResolver.
            if (ContentResolver.SCHEME_FILE == uri.scheme) {
                return uri.path
            }
            var filePath: String? = null
            val cursor = context.contentResolver.query(uri,
                    null, null, null, null)
            // query may return null, and then filePath stays null.
            if (null != cursor) {
                try {
                    if (cursor.moveToFirst()) {
                        // Reads the _data column (the file path) of the first row; no rows, or
                        // no such column, yields null.
                        filePath = cursor.getColumnIndex("_data").takeIf { it >= 0 }?.let { cursor.getString(it) }
                    }
                } finally {
                    // Closed in finally so the cursor is released even if reading the column
                    // throws.
                    cursor.close()
                }
            }
            return filePath
        }

        /**
         * 获取文件中的内容
         */
        @JvmStatic
        fun readAsString(path: String): String? {
            var result: String? = null
            // Any failure, such as a missing file or an I/O error, is swallowed and yields null;
            // on success the text is trimmed, so a file holding only whitespace gives an empty
            // string.
            try {
                val reader = FileReader(path)
                result = readFully(reader).trim()
            } catch (ignored: Throwable) {
            }
            return result
        }

        @Throws(IOException::class)
        private fun readFully(reader: Reader): String {
            // use closes the reader after reading, also when reading throws.
            reader.use { `in` ->
                return readFullyNoClose(`in`)
            }
        }

        /**
         * Returns the contents of the reader.
         */
        @Throws(IOException::class)
        private fun readFullyNoClose(reader: Reader): String {
            val buffer = CharArray(1024)
            val result = StringWriter()
            var read = 0
            // Reads 1024-char chunks until -1 and writes only the count actually read, so a short
            // last chunk adds no stale characters from the buffer.
            while (reader.read(buffer).also { read = it } != -1) {
                result.write(buffer, 0, read)
            }
            return result.toString()
        }
    }

    class Stream{
        companion object{
            @JvmStatic
            fun getInputStream(context: Context, uri: Uri): InputStream?{
                try{
                    // Null means the provider could not open the Uri; a returned stream must be
                    // closed by the caller.
                    return context.getContentResolver().openInputStream(uri)
                } catch (e: FileNotFoundException){
                    return null
                }

            }

            @JvmStatic fun closeQuietly(closeable: Closeable?): Closeable? {
                // Java-callable wrapper that returns whatever the closeQuietly extension returns.
                return closeable.closeQuietly()
            }
        }
    }

    class File{
        companion object{
            /**
             * 通过uri 保存数据
             */
            @JvmStatic
            fun save(uri: Uri, buffer: ByteArray?) {
                // Only the Uri's path component is used, whatever its scheme; an IOException is
                // printed and otherwise ignored.
                val path: String? = uri.getPath()
                try {
                    val stream = BufferedOutputStream(FileOutputStream(path))
                    stream.write(buffer)
                    stream.flush()
                    stream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }

            @JvmStatic
            fun save(inputStream: InputStream?, path: String?): Boolean {
                // A null stream or path returns false without touching the filesystem.
                if (inputStream == null || path == null) {
                    return false
                }
                var saved = false
                try {
                    // FileOutputStream creates or truncates the file, and use closes it; saved
                    // becomes true only after copy returns, every Throwable is swallowed, and
                    // inputStream is left open.
                    FileOutputStream(path).use { outputStream ->
                        IOUtil.copy(inputStream, outputStream)
                        saved = true
                    }
                } catch (ignored: Throwable) {
                }
                return saved
            }

            @JvmStatic
            fun save(bytes: ByteArray?, path: String?): Boolean {
                // Wrapping the array lets the bytes go through the same copy-and-report path as a
                // stream.
                return save(ByteArrayInputStream(bytes), path)
            }

            @JvmStatic
            fun deleteExpired(f: java.io.File?, accept:(Long) -> Boolean) {
                // A null or missing file is a no-op.
                if (f == null || !f.exists()) return
                // Directories are walked recursively, but only non-directory entries are tested
                // and deleted, so directories remain even when emptied.
                if (f.isDirectory) {
                    // listFiles can return null, and then nothing below this directory is visited.
                    val files = f.listFiles()
                    if (files != null) for (`in` in files) {
                        deleteExpired(`in`, accept)
                    }
                } else {
                    deleteExpiredFile(f, accept)
                }
            }

            @JvmStatic
            private fun deleteExpiredFile(file: java.io.File, accept:(Long) -> Boolean) {
                // accept gets lastModified in epoch milliseconds and returns true to delete; for
                // example { it < now - 86_400_000 } removes files unmodified for over a day. The
                // result of delete is ignored.
                if (file.exists() && accept.invoke(file.lastModified())) {
                    file.delete()
                }
            }
        }
    }
}
