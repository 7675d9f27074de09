package com.dalvoza.androidsdk.domain.util

import android.graphics.Bitmap
import android.util.Base64
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.core.util.Generated
import java.io.ByteArrayOutputStream
import java.io.IOException

@Generated
object BitmapUtils {

    private const val TAG = "BitmapUtils"
    /**
     * Converts a Bitmap image to a byte array.
     *
     * This function compresses the given Bitmap into PNG format and outputs it
     * as a byte array. If an exception occurs during compression, it logs
     * the error and returns `null`.
     *
     * @param bitmap The Bitmap image to be converted.
     * @return A `ByteArray` representing the Bitmap, or `null` if conversion fails.
     */
    fun bitmapToBytes(bitmap: Bitmap): ByteArray? {
        val baos = ByteArrayOutputStream()
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
            return baos.toByteArray()
        } catch (e: Exception) {
            DSMLog.e(TAG, e)
        } finally {
            try {
                baos.close()
            } catch (e: IOException) {
                DSMLog.e(TAG, e)
            }
        }
        return null
    }

    /**
     * Converts a Base64-encoded string to a byte array.
     *
     * This function attempts to decode the given string into a byte array.
     * If decoding fails due to an exception, it logs the error and returns `null`.
     *
     * @param encodedString The Base64-encoded string to be converted.
     * @return A `ByteArray` representing the decoded string, or `null` if decoding fails.
     */
        internal fun stringToBytes(encodedString: String): ByteArray? {
            return try {
                Base64.decode(encodedString, Base64.DEFAULT)
            } catch (e: Exception) {
                DSMLog.e(TAG, e)
                null
            }
        }
}
