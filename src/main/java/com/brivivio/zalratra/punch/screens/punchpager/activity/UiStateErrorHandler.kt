package com.brivivio.zalratra.punch.screens.punchpager.activity

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Handles errors of [PunchPagerActivityViewModel.uiState]: logs the error and emits
 * a UiState with the error screen.
 */
internal object UiStateErrorHandler {
    suspend fun handle(collector: FlowCollector<PunchPagerActivityViewModel.UiState>, e: Throwable) {
        Timber.w("[PunchPagerActivityViewModel]::[uiState]::[$e]")
        // Only screenUiState is set to Error; every other field keeps its constructor default.
        collector.emit(
            PunchPagerActivityViewModel.UiState(
                screenUiState = PunchPagerActivityViewModel.ScreenUiState.Error,
            )
        )
    }
}
