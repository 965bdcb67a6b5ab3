package exif

import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayInputStream
import java.io.File

object ExifHelper {
    private fun readRotation(bytes: ByteArray): Int {
        val exif = ExifInterface(ByteArrayInputStream(bytes))
        val rot = exif.getRotationDegrees()
        return rot
    }

    fun getRotationFromFile(file: File): Int {
        // Any failure to open or parse the file yields 0, the same value as an image with no
        // orientation tag.
        return try {
            val exif = ExifInterface(file.absolutePath)
            val rot = exif.getRotationDegrees()
            rot
        } catch (e: Exception) {
            0
        }
    }

    fun getRotationFromBytes(bytes: ByteArray): Int {
        return try {
            readRotation(bytes)
        } catch (e: Exception) {
            0
        }
    }
}
