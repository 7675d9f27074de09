/*
 * Loads available shift items between two kotlinx LocalDate bounds, with includeMyShifts passed
 * through as an extra filter; failure comes back as a failed Result.
 */
package com.brivivio.zalratra.schedulingimpl.domain.usecase

import com.brivivio.zalratra.schedulingimpl.domain.model.availableshifts.AvailableShiftItem
import kotlinx.datetime.LocalDate

interface FetchAvailableShiftsUseCase {
    suspend fun fetchAvailableShifts(
        from: LocalDate,
        to: LocalDate,
        includeMyShifts: Boolean
    ): Result<List<AvailableShiftItem>>
}
