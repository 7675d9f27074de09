package com.brivivio.zalratra.punch.screens.punchpager.activity

import com.brivivio.zalratra.punch.R

/**
 * Handles a click on a missing punch: shows the closed pay period banner when the punch is
 * locked, otherwise sends ShowFillMissingPunch unless a payroll lockout is active.
 */
internal class MissingPunchClickAction(
    private val missingPunch: DayUiState.MissingPunchUiState,
    private val model: PunchPagerActivityViewModel,
) {
    suspend operator fun invoke() {
        when {
            // Checked first, so a locked punch shows the closed pay period banner even while a
            // payroll lockout is active.
            missingPunch.isLocked -> {
                model.showBanner(R.string.punch_record_detail_closed_pay_period)
            }

            // No event is sent here, so the fill screen never opens during a lockout.
            model.isPayrollLockoutActive() -> {
                // Payroll lockout active: nothing to open.
            }

            else -> {
                model._uiEvent.send(
                    PunchPagerActivityViewModel.UiEvent.ShowFillMissingPunch(
                        missingPunch.id,
                    )
                )
            }
        }
    }
}
