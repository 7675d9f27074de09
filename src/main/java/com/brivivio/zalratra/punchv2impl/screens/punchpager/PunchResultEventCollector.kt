package com.brivivio.zalratra.punchv2impl.screens.punchpager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Extension function to observe punch result events in the punch pager.
 *
 * Connects the PunchResultEventHandler to the view model's punchResultEvent
 * flow and launches the collection in this scope. The collection ends when
 * the scope is cancelled.
 *
 * @param viewModel The view model of the punch pager
 */
internal fun CoroutineScope.collectPunchResultEvents(
    viewModel: PunchPagerViewModel
) {
    // The Job returned by launchIn is discarded, so this collection cannot be stopped on its own;
    // calling this twice starts a second collection.
    viewModel
        .punchResultEvent
        .onEach(PunchResultEventHandler(viewModel))
        .launchIn(this)
}
