/*
 * Declares a call with no arguments and no result that clears rate adjustments.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase

interface ClearRateAdjustmentsUseCase {
    fun clearAdjustments()
}
