/*
 * Reads the EXIF rotation in degrees from an image file or its bytes, returning 0 whenever reading
 * fails.
 */
package exif

import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayInputStream
import java.io.File

object ExifHelper {
    private fun readRotation(bytes: ByteArray): Int {
        // Wraps the array in a stream so ExifInterface can parse in-memory data.
        return ExifInterface(ByteArrayInputStream(bytes)).rotationDegrees
    }

    fun getRotationFromFile(file: File): Int {
        return try {
            ExifInterface(file.absolutePath).rotationDegrees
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
