package com.brivivio.zalratra.homeimpl.presentation.screens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Returns right after launching; collection stops only when this scope is cancelled.
 */
internal suspend fun CoroutineScope.collectPunchResultEvents(viewModel: HomeViewModel) {
    // Forward each punch result event to the view model within this scope
    viewModel.punchResultEvent.onEach(viewModel::onPunchResultEventReceived).launchIn(this)
}
