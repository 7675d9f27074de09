/*
 * Forwards an event-tracking request to the analytics use case and answers with an empty JSON
 * object. A DTO that toAnalyticsAction maps to null fails with DeserializationFailed before
 * anything is tracked.
 */
package com.brivivio.zalratra.airbaseimpl.data.handlers

import com.brivivio.zalratra.airbaseimpl.data.model.ObdaviaException
import com.brivivio.zalratra.airbaseimpl.data.model.ErrorType
import com.brivivio.zalratra.airbaseimpl.data.model.TrackEventRequestDto
import com.brivivio.zalratra.airbaseimpl.data.model.toAnalyticsAction
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase

internal class TrackEventHandler(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) {
    fun handle(trackEventRequestDto: TrackEventRequestDto): Result<String> {
        val action = trackEventRequestDto.toAnalyticsAction()
            ?: return Result.failure(ObdaviaException(ErrorType.DeserializationFailed))

        trackAnalyticsActionUseCase.invoke(action)
        // Every mapped event gets the same empty JSON body.
        return Result.success("{}")
    }
}
