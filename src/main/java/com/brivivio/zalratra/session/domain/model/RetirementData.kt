/*
 * Pairs a provider name and account id with its status and enrollment flag.
 */
package com.brivivio.zalratra.session.domain.model

data class RetirementData(
    val providerName: String,
    val accountId: String,
    val status: RetirementAccountStatus,
    val isEnrolled: Boolean,
)
