package com.brivivio.zalratra.retirementimpl.presentation.screen.home

import com.brivivio.zalratra.retirementimpl.domain.model.RetirementProfile
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * For each incoming profile result, switches to emitting the recent deposits results.
 */
class TrackingEventsFlatMapLatest(private val viewModel: RetirementHomeViewModel) :
    suspend (FlowCollector<Any?>, Result<RetirementProfile>) -> Unit {

    /**
     * The profile value itself is ignored; each incoming result triggers emitting everything from
     * the view model's recent deposits results.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Result<RetirementProfile>) {
        collector.emitAll(viewModel.recentDepositsResult)
    }
}
