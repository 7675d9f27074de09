/*
 * Contract for sending a feedback message, with optional sender details for public submissions.
 */
package com.brivivio.zalratra.coredata.repository

interface FeedbackRepository {
    suspend fun submitFeedback(
        message: String,
        isPublic: Boolean,
        userName: String? = null,
        companyId: String? = null,
        email: String? = null,
    ): Result<Boolean>
}
