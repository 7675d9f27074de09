/*
 * Stores the latest origin in a property and announces each request on a flow that emits only
 * true.
 */
package com.brivivio.zalratra.inappreviewimpl.data

import com.brivivio.zalratra.inappreview.domain.model.InAppReviewOrigin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class InAppReviewMonitorImpl : InAppReviewMonitor {

    /**
     * No replay or buffer: with no collector the signal is dropped, otherwise emit waits for
     * collectors.
     */
    private val _isReviewRequested = MutableSharedFlow<Boolean>()

    override val isReviewRequested: Flow<Boolean> = _isReviewRequested

    override var requestOrigin: InAppReviewOrigin = InAppReviewOrigin.Unknown
        private set

    override suspend fun requestReview(origin: InAppReviewOrigin) {
        // Set before emitting so collectors see the new origin.
        requestOrigin = origin
        _isReviewRequested.emit(true)
    }
}
