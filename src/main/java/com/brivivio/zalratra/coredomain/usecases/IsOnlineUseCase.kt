/*
 * Exposes connectivity as one shared Boolean flow and reports analytics events when the device
 * goes offline or back online. The monitor's flow is deduplicated, paired with its previous value,
 * debounced by one second, and each transition is reported before the current value is passed on.
 * stateIn shares this one pipeline in the given scope, so the events are sent once per change
 * however many callers collect.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.extensions.withPrevious
import com.brivivio.zalratra.coredata.utils.NetworkMonitor
import com.brivivio.zalratra.coredomain.model.ConnectivityStatusAnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class IsOnlineUseCase(
    networkMonitor: NetworkMonitor,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    coroutineScope: CoroutineScope
) {

    /**
     * Lazily starts collecting at the first subscriber and keeps running in the scope; the null
     * seed is removed by filterNotNull so collectors see only real values.
     */
    private val isOnline = withConnectivityStatusTracking(
        networkMonitor.isOnline.distinctUntilChanged()
    ).stateIn(
        coroutineScope,
        SharingStarted.Lazily,
        null
    ).filterNotNull()

    operator fun invoke(): Flow<Boolean> {
        return isOnline
    }

    private fun withConnectivityStatusTracking(flow: Flow<Boolean>): Flow<Boolean> {
        return flow.withPrevious()
            .debounce(1.toDuration(DurationUnit.SECONDS))
            .onEach { (wasOnline, isOnline) ->
                when {
                    wasOnline == true && !isOnline -> {
                        trackAnalyticsActionUseCase(ConnectivityStatusAnalyticsEvent.wentOffline)
                    }

                    wasOnline == false && isOnline -> {
                        trackAnalyticsActionUseCase(ConnectivityStatusAnalyticsEvent.wentOnline)
                    }

                    else -> Unit
                }
            }
            .map { it.second }
    }
}
