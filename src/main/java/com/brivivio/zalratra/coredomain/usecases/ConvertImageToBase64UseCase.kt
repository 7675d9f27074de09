/*
 * Turns an image Uri into a JPEG data URI string: the image is decoded to a bitmap, compressed at
 * quality 70 into memory, then Base64-encoded without line breaks and prefixed with the
 * data:image/jpeg header.
 */
package com.brivivio.zalratra.coredomain.usecases

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.brivivio.zalratra.coredata.utils.toBase64StringNoWrap
import com.brivivio.zalratra.coredomain.usecases.extensions.toBitmap
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConvertImageToBase64UseCase(
    private val context: Context,
) {
    suspend operator fun invoke(image: Uri) =
        withContext(Dispatchers.Default) {
            val bitmap = image.toBitmap(context = context)

            bitmap
                .let { bmp ->
                    val stream = ByteArrayOutputStream()
                    bmp.compress(Bitmap.CompressFormat.JPEG, 70, stream)
                    stream.toByteArray()
                }
                .let { byteArray ->
                    "data:image/jpeg;base64," + byteArray.toBase64StringNoWrap()
                }
        }
}
