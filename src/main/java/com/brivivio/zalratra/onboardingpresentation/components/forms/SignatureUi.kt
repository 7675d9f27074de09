/*
 * Holds a signature either as a Base64 image in Bitmap or as typed text in Typed; the sealed
 * interface keeps when checks exhaustive.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.brivivio.zalratra.base.extensions.Base64Signature

sealed interface SignatureUi {
    data class Bitmap(val base64: Base64Signature) : SignatureUi
    data class Typed(val value: String) : SignatureUi
}
