/*
 * Groups five nullable fields that default to null; requiresAcknowledgement is a Boolean?, so null
 * stays distinct from false.
 */
package com.brivivio.zalratra.coredomain.model

data class TermsOfUse(
    val ackTitle: String? = null,
    val acknowledgementText: String? = null,
    val requiresAcknowledgement: Boolean? = null,
    val portalAcknowledgementId: Int? = null,
    val termsOfUseUrl: String? = null,
)
