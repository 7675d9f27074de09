package com.brivivio.zalratra.airbaseimpl.presentation

import com.brivivio.zalratra.airbaseimpl.domain.UserAction
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only the user actions that belong to the view model's screen.
 */
internal class ScreenIdFilterCollector<T>(
    private val collector: FlowCollector<T>,
    private val viewModel: ObdaviaViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast requires every value to be a UserAction. Any other type throws. Actions for
        // other screens are dropped silently.
        if ((value as UserAction).screenId == viewModel.screenId) {
            collector.emit(value)
        }
    }
}
