/*
 * Pairs a flow of review-request signals with the origin of the latest request; requestReview
 * supplies both.
 */
package com.brivivio.zalratra.inappreviewimpl.data

import com.brivivio.zalratra.inappreview.domain.model.InAppReviewOrigin
import kotlinx.coroutines.flow.Flow

interface InAppReviewMonitor {
    val isReviewRequested: Flow<Boolean>
    val requestOrigin: InAppReviewOrigin

    suspend fun requestReview(origin: InAppReviewOrigin)
}
