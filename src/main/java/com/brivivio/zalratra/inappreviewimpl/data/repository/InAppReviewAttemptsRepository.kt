/*
 * Declares suspending operations that read stored in-app review attempt data and update it by
 * recording a user response, a first-launch timestamp, or a counter reset.
 */
package com.brivivio.zalratra.inappreviewimpl.data.repository

import com.brivivio.zalratra.inappreviewimpl.data.model.InAppReviewAttemptsData
import com.brivivio.zalratra.inappreviewimpl.data.model.InAppReviewUserResponse

interface InAppReviewAttemptsRepository {
    suspend fun getInAppReviewAttempts(): InAppReviewAttemptsData

    suspend fun markReviewAsked(response: InAppReviewUserResponse)

    suspend fun setFirstLaunchTimestamp(timestamp: Long)

    suspend fun resetReviewCounter()
}
