/*
 * Records one AnalyticsAction through a non-suspending call. The track extension first converts
 * any ActionEvent with toAnalyticsEvent, so the action name and type of such events stay null.
 */
package com.brivivio.zalratra.analytics.domain.usecases

import com.brivivio.zalratra.analytics.domain.model.ActionEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.analytics.domain.model.toAnalyticsEvent

fun interface TrackAnalyticsActionUseCase {

    operator fun invoke(action: AnalyticsAction)
}

// Tracks an analytics event implementing ActionEvent
fun TrackAnalyticsActionUseCase.track(event: ActionEvent) = invoke(event.toAnalyticsEvent())
