/*
 * Holds the signature field constants and maps server data to presentation types, turning an
 * acknowledgement plus a signature into metadata.
 */
package com.brivivio.zalratra.signature.presentation

import com.brivivio.zalratra.base.extensions.Base64Signature
import com.brivivio.zalratra.base.extensions.stripBase64Prefix
import com.brivivio.zalratra.signature.domain.model.SignatureAcknowledgement

const val SIGNATURE_FIELD_ID = "Signature"

const val MAX_TYPED_SIGNATURE_CHARS = 40

fun SignatureAcknowledgement.toMetadata(signatureValue: SignatureUi) =
    SignatureMetadata(
        acknowledgedBy = acknowledgedBy,
        ipAddress = ipAddress,
        signature = signatureValue,
        date = date,
    )

/**
 * A string with the PNG data-URI prefix becomes a Bitmap built from the prefix-stripped text; any
 * other string, even an empty one, becomes Typed unchanged.
 */
fun String.toSignatureUi(): SignatureUi =
    if (startsWith("data:image/png;base64,")) {
        SignatureUi.Bitmap(base64 = Base64Signature(stripBase64Prefix("image/png")))
    } else {
        SignatureUi.Typed(value = this)
    }
