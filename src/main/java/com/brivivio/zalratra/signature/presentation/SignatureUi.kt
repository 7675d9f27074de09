/*
 * Represents a signature either as typed text or as a drawn image carried as Base64Signature.
 */
package com.brivivio.zalratra.signature.presentation

import com.brivivio.zalratra.base.extensions.Base64Signature

sealed interface SignatureUi {
    data class Typed(val value: String) : SignatureUi
    data class Bitmap(
        val base64: Base64Signature,
    ) : SignatureUi
}
