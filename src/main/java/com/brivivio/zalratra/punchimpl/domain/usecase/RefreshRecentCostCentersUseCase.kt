/*
 * Rebuilds the stored list of recent cost centers for a punch type. invoke first empties the
 * stored recents. It then translates the punch type into the suggestion types to ask for, and
 * saves whatever the suggestions call returns on success. toCostCenterSuggestionPunchType holds
 * that translation.
 */
package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.base.extensions.mapToUnit
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSuggestionPunchType
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSuggestions
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetCostCenterSuggestionsUseCase
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.domain.repository.CostCentersRepository

class RefreshRecentCostCentersUseCase(
    private val costCentersRepository: CostCentersRepository,
    private val getCostCenterSuggestionsUseCase: GetCostCenterSuggestionsUseCase,
) {
    /**
     * Any failure, whether from a null or Unknown type or from the fetch, leaves the recents
     * empty, since they were cleared first and are only written again on success.
     */
    suspend operator fun invoke(punchType: PunchType?): Result<Unit> {
        // Clear any stored recents before we try to refresh
        costCentersRepository.saveRecentCostCenters(
            data = CostCenterSuggestions(
                suggestions = emptyList(),
            ),
        )

        // An Unknown or missing punch type fails here, after the cache has already been emptied.
        val suggestionPunchType = punchType.toCostCenterSuggestionPunchType() ?: return Result.failure(
            IllegalArgumentException(
                "PunchType.Unknown is not a valid type for fetching recent cost centers",
            ),
        )

        // The result is reduced to Result<Unit>, so callers learn only whether the refresh worked,
        // not which suggestions came back.
        return getCostCenterSuggestionsUseCase
            .getCostCenterSuggestions(
                types = suggestionPunchType,
            ).onSuccess {
                costCentersRepository.saveRecentCostCenters(data = it)
            }.mapToUnit()
    }

    /**
     * Plain punches ask for their one matching suggestion type; the transfer variants ask for two,
     * the base punch plus Transfer.
     */
    private fun PunchType?.toCostCenterSuggestionPunchType(): List<CostCenterSuggestionPunchType>? {
        return when (this) {
            PunchType.ClockIn -> listOf(CostCenterSuggestionPunchType.ClockIn)

            // We treat transfers "specially", fetching suggestions for the
            // punch type and transfer so we have a bigger cache of suggestions.
            PunchType.ClockInTransfer -> listOf(
                CostCenterSuggestionPunchType.ClockIn,
                CostCenterSuggestionPunchType.Transfer,
            )

            PunchType.ClockOut -> listOf(CostCenterSuggestionPunchType.ClockOut)

            PunchType.StartBreak -> listOf(CostCenterSuggestionPunchType.StartBreak)

            // Same pairing as ClockInTransfer, with EndBreak as the base punch.
            PunchType.EndBreakTransfer -> listOf(
                CostCenterSuggestionPunchType.EndBreak,
                CostCenterSuggestionPunchType.Transfer,
            )

            PunchType.EndBreak -> listOf(CostCenterSuggestionPunchType.EndBreak)

            PunchType.StartLunch -> listOf(CostCenterSuggestionPunchType.StartLunch)

            PunchType.EndLunchTransfer -> listOf(
                CostCenterSuggestionPunchType.EndLunch,
                CostCenterSuggestionPunchType.Transfer,
            )

            PunchType.EndLunch -> listOf(CostCenterSuggestionPunchType.EndLunch)

            PunchType.CallBack -> listOf(CostCenterSuggestionPunchType.Callback)

            PunchType.Transfer -> listOf(CostCenterSuggestionPunchType.Transfer)

            // No suggestion type exists for these, so null is returned rather than an empty list.
            null,
            PunchType.Unknown,
            -> null
        }
    }
}
