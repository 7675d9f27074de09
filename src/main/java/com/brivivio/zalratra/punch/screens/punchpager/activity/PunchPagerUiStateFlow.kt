/*
 * Merges seven source flows into one UiState, re-emitting whenever any flow emits once all have
 * emitted at least once. The flows array is read by position: days, screen state, banner,
 * pagination, correction settings, pending-processing flag, no-team flag. The settings supply the
 * time format and the payroll lock, and the pending flag becomes a second banner.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

import com.brivivio.zalratra.punch.domain.model.PunchCardCorrectionSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/**
 * Combines the seven source flows of [PunchPagerActivityViewModel] into a single
 * [PunchPagerActivityViewModel.UiState].
 */
internal class PunchPagerUiStateFlow(
    private val flows: Array<Flow<*>>,
) : Flow<PunchPagerActivityViewModel.UiState> {
    /**
     * Each collection starts a fresh combine over the same flows, so separate collectors do not
     * share upstream work.
     */
    override suspend fun collect(collector: FlowCollector<PunchPagerActivityViewModel.UiState>) {
        @Suppress("UNCHECKED_CAST")
        combine(*flows) { args ->
            val days = args[0] as List<DayUiState>
            // Each index must match the position of its flow in the constructor's array.
            val screenUiState = args[1] as PunchPagerActivityViewModel.ScreenUiState
            val bannerUiState = args[2] as PunchPagerActivityViewModel.BannerUiState
            val paginationUiState = args[3] as PunchPagerActivityViewModel.PaginationUiState
            val settings = args[4] as PunchCardCorrectionSettings
            val hasPendingProcessing = args[5] as Boolean
            val isNoTeamChosen = args[6] as Boolean

            val payrollLocked = settings.isPayrollLocked
            val is24HourFormat = settings.is24HourFormat
            // For example, true yields a Shown offline-pending banner and false yields Hidden.
            val pendingBanner: PunchPagerActivityViewModel.BannerUiState =
                if (hasPendingProcessing) {
                    PunchPagerActivityViewModel.BannerUiState.Shown(
                        com.brivivio.zalratra.punch.R.string.punch_offline_pending_processing_banner,
                    )
                } else {
                    PunchPagerActivityViewModel.BannerUiState.Hidden
                }

            // The arguments are positional, so their order must follow UiState's constructor
            // parameters.
            PunchPagerActivityViewModel.UiState(
                days,
                is24HourFormat,
                payrollLocked,
                bannerUiState,
                pendingBanner,
                screenUiState,
                paginationUiState,
                isNoTeamChosen,
            )
        }.collect(collector)
    }
}
