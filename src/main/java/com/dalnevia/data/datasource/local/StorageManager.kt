/*
 * Writes byte files into per-id folders under the app's external files directory and can pack one
 * such folder into an in-memory zip. saveData and getZipData share that layout: content saved with
 * deaId X and fileName N goes to <external>/X/N and becomes zip entry N. getData reads from the
 * internal filesDir, and loadAndAccessZipFile reads a zip from internal storage. Errors are
 * printed and returned as false, null or an empty map rather than thrown.
 */
package com.dalnevia.data.datasource.local

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import javax.inject.Inject

@Suppress("unused")
class StorageManager @Inject constructor(
    @ApplicationContext private val context: Context
) {
    fun saveData(deaId: String, fileName: String, fileContent: ByteArray): Boolean {
        //app-specific directory
        return try {
            // This directory is app-specific and needs no storage permission.
            val directory = context.getExternalFilesDir(null)
            val dir = File(directory, deaId)
            dir.mkdirs()  // Create the directory if it doesn't exist.
            val file = File(dir, fileName)
            // An existing file with the same name is overwritten.
            file.writeBytes(fileContent)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }


    fun getData(fileName: String): ByteArray? {
        return try {
            // fileName may contain slashes to reach subfolders of filesDir.
            val path = context.filesDir.absolutePath + "/" + fileName
            val fileContent = File(path).readBytes()
            fileContent
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Zips the files saveData wrote under <external app files>/<zipFileName>/.
     */
    fun getZipData(zipFileName: String): ByteArray? {
        // A missing directory, or one with no files, gives null.
        val byteArrays = loadSavedFiles(zipFileName).ifEmpty {
            return null
        }
        return createZipFileFromByteArrays(byteArrays)
    }

    private fun loadSavedFiles(deaId: String): Map<String, ByteArray> {
        val dir = File(context.getExternalFilesDir(null), deaId)
        // listFiles gives null when the folder is missing, which maps to emptyMap. Subfolders are
        // skipped, so a folder holding a.txt, b.bin and a subfolder yields two zip entries.
        return dir.listFiles()?.filter { it.isFile }?.associate { it.name to it.readBytes() } ?: emptyMap()
    }

    private fun createZipFileFromByteArrays(files: Map<String, ByteArray>): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val zipOutputStream = ZipOutputStream(byteArrayOutputStream)

        files.forEach { (name, content) ->
            val entry = ZipEntry(name)
            entry.size = content.size.toLong()
            zipOutputStream.putNextEntry(entry)
            zipOutputStream.write(content)
            zipOutputStream.closeEntry()
        }

        // close writes the zip's central directory, so it must come before toByteArray.
        zipOutputStream.close()
        return byteArrayOutputStream.toByteArray()
    }


    private fun loadAndAccessZipFile(zipFileName: String): Map<String, ByteArray> {
        val mapByteArrays = mutableMapOf<String, ByteArray>()
        try {
            val fileInputStream = context.openFileInput(zipFileName)
            val bufferedInputStream = BufferedInputStream(fileInputStream)
            // use closes the zip stream and the streams it wraps, even when an exception is
            // thrown.
            ZipInputStream(bufferedInputStream).use { zipInputStream ->
                var entry: ZipEntry? = zipInputStream.nextEntry
                while (entry != null) {
                    val fileName = entry.name
                    // readBytes stops at the end of the current entry, not at the end of the
                    // archive.
                    val byteArray = zipInputStream.readBytes()

                    println("Content of $fileName:\n$byteArray")
                    mapByteArrays[fileName] = byteArray
                    zipInputStream.closeEntry()
                    entry = zipInputStream.nextEntry
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Entries read before an exception stay in the map, so the result can be partial.
        return mapByteArrays
    }

}
