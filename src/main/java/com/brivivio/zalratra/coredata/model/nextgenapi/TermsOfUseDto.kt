/*
 * Serializable record of terms-of-use acceptance, with optional terms text.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import kotlinx.serialization.Serializable

@Serializable
data class TermsOfUseDto(
    val accepted: Boolean,
    val termsOfUseVerbage: String?,
)
