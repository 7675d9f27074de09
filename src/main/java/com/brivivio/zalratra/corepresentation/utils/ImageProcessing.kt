/*
 * Re-encodes a JPEG file in place at the given quality and then restores its EXIF orientation,
 * since Bitmap.compress writes no EXIF. Any exception is caught and returned as a failed Result.
 */
package com.brivivio.zalratra.corepresentation.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.exifinterface.media.ExifInterface
import java.io.FileOutputStream
import kotlin.math.floor

fun compressJpegImageInPlace(
    filePath: String,
    @ImageQuality quality: Float,
): Result<Unit> {
    return runCatching {
        val exif = ExifInterface(filePath)
        // Orientation must be read before the file is overwritten.
        val orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION)

        val bitmap = BitmapFactory.decodeFile(filePath)
        // Quality is a 0..1 fraction scaled to 0..100, e.g. 0.857 gives 85 after floor.
        val qualityInt = floor(quality * 100).toInt().coerceIn(0, 100)
        FileOutputStream(filePath).use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, qualityInt, it)
        }

        if (orientation != null) {
            ExifInterface(filePath).apply {
                setAttribute(ExifInterface.TAG_ORIENTATION, orientation)
                saveAttributes()
            }
        }
    }
}
