/*
 * Wraps a UserAction flow so that every collection passes through ScreenIdFilterCollector, which
 * forwards only actions whose screenId equals the view model's. The filter is applied lazily, once
 * per collect.
 */
package com.brivivio.zalratra.airbaseimpl.presentation

import com.brivivio.zalratra.airbaseimpl.domain.UserAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ScreenIdFilteredFlow(
    private val flow: Flow<UserAction>,
    private val viewModel: ObdaviaViewModel
) : Flow<UserAction> {
    override suspend fun collect(collector: FlowCollector<UserAction>) {
        flow.collect(ScreenIdFilterCollector(collector, viewModel))
    }
}

internal fun Flow<UserAction>.filteredByScreenIdFlow(
    viewModel: ObdaviaViewModel
): Flow<UserAction> {
    return ScreenIdFilteredFlow(this, viewModel)
}
