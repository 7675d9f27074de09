/*
 * Describes a signature as first loaded, with who acknowledged it and from which IP, and exposes
 * it as typed text or a decoded bitmap, plus local time and date strings that are null without a
 * date.
 */
package com.brivivio.zalratra.signature.presentation

import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.TimeStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.extensions.base64ToBitmap
import com.brivivio.zalratra.base.extensions.toLocalDateTime
import kotlinx.datetime.Instant

data class SignatureMetadata(
    val acknowledgedBy: String?,
    val ipAddress: String?,
    val signature: SignatureUi,
    private val date: Instant?,
) {
    val typedSignature = (signature as? SignatureUi.Typed)?.value

    /**
     * Decoded lazily, once per instance; null for typed signatures.
     */
    val signatureBitmap by lazy {
        (signature as? SignatureUi.Bitmap)?.base64?.base64ToBitmap()
    }

    val formattedTime: String?
        get() = date?.toLocalDateTime()?.format(TimeStyle.ShortWithZone)
    val formattedDate: String?
        get() = date?.toLocalDateTime()?.format(DateStyle.ShortWithYear)
}
