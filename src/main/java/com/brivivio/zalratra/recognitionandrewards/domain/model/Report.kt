/*
 * Moderation report on a recognition; only status is required, and every other field defaults to
 * null.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

data class Report(
    val reason: String? = null,
    val reportedBy: Person? = null,
    val reportedDate: String? = null,
    val resolvedBy: Person? = null,
    val resolvedDate: String? = null,
    val status: ReportedRecognitionStatus
)
