/*
 * Maps a nullable punch type to the cost-center suggestion types to request, or to null when there
 * are none.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSuggestionPunchType
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSuggestionPunchType.ClockIn
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSuggestionPunchType.ClockOut
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSuggestionPunchType.EndBreak
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSuggestionPunchType.EndLunch
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSuggestionPunchType.StartBreak
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSuggestionPunchType.StartLunch
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSuggestionPunchType.Transfer
import com.brivivio.zalratra.punchv2.domain.model.PunchType

internal fun PunchType?.toCostCenterSuggestionPunchType(): List<CostCenterSuggestionPunchType>? =
    when (this) {
        // Each plain punch maps to a single suggestion type of the same kind.
        PunchType.ClockIn -> listOf(ClockIn)
        PunchType.ClockOut -> listOf(ClockOut)
        PunchType.StartBreak -> listOf(StartBreak)
        PunchType.EndBreak -> listOf(EndBreak)
        PunchType.StartLunch -> listOf(StartLunch)
        PunchType.EndLunch -> listOf(EndLunch)
        PunchType.CallBack -> listOf(CostCenterSuggestionPunchType.Callback)
        // Combined transfer punches request two types, the base punch first and then Transfer, so
        // ClockInTransfer gives [ClockIn, Transfer].
        PunchType.ClockInTransfer -> listOf(ClockIn, Transfer)
        PunchType.EndBreakTransfer -> listOf(EndBreak, Transfer)
        PunchType.EndLunchTransfer -> listOf(EndLunch, Transfer)
        PunchType.Transfer -> listOf(Transfer)
        // Unknown and a null receiver both give null. RefreshRecentCostCentersUseCase turns that
        // null into an IllegalArgumentException failure before any fetch.
        PunchType.Unknown -> null
        null -> null
    }
