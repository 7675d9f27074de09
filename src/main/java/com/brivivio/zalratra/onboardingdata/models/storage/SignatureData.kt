/*
 * Pairs a Base64Signature with a string key, visible only within the module.
 */
package com.brivivio.zalratra.onboardingdata.models.storage

import com.brivivio.zalratra.base.extensions.Base64Signature

internal data class SignatureData(
    val signature: Base64Signature,
    val uniqueKey: String
)
