/*
 * Carries paperless-delivery flags and a description, each null when not supplied.
 */
package com.brivivio.zalratra.profileimpl.domain.model

data class PaperlessProfile(
    val description: String? = null,
    val info1095C: Boolean? = null,
    val showPaperless: Boolean? = null,
    val w2Info: Boolean? = null
)
