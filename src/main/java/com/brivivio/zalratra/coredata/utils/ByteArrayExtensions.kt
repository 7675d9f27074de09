/*
 * Base64-encodes a byte array chunk by chunk through in-memory streams, concatenating each chunk's
 * standard-alphabet output into one string; an empty array yields an empty string.
 */
package com.brivivio.zalratra.coredata.utils

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.Base64
import kotlin.io.use

// Chunks must be a multiple of 3 bytes so the encoded chunks concatenate without inner padding
fun ByteArray.encodeToBase64(chunkSize: Int = 1026): String {
    // The default 1026 is 342×3, so each full chunk encodes to 1368 characters with no padding and
    // only the final, shorter chunk may end in '='.
    if (chunkSize % 3 != 0) {
        throw IllegalArgumentException("Chunk size needs to be divisible by 3")
    }
    return ByteArrayOutputStream().use { outputStream ->
        ByteArrayInputStream(this).use { inputStream ->
            val chunk = ByteArray(chunkSize)
            var bytesRead: Int
            while (inputStream.read(chunk).also { bytesRead = it } != -1) {
                val encodedChunk =
                    Base64.getEncoder().encodeToString(chunk.copyOfRange(0, bytesRead))
                        .toByteArray()
                outputStream.write(encodedChunk)
            }
        }
        outputStream.toString()
    }
}
