/*
 * Turns a list of punch types into the comma-separated string sent as timeEntryType when cost
 * center suggestions are requested.
 */
package com.brivivio.zalratra.costcentersimpl.data.repository

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSuggestionPunchType

/**
 * Converts the input list of CostCenterSuggestionPunchTypes to a string format API services expect for querying cost center suggestions
 */
fun List<CostCenterSuggestionPunchType>.toPunchTypeString(): String =
    joinToString(",") {
        // The when has no else branch, so a new CostCenterSuggestionPunchType entry stops
        // compiling until it is given a string here.
        val punchTypeString = when (it) {
            CostCenterSuggestionPunchType.NonWork -> "NonWork"
            CostCenterSuggestionPunchType.Transfer -> "Transfer"
            CostCenterSuggestionPunchType.StartLunch -> "StartLunch"
            CostCenterSuggestionPunchType.StartBreak -> "StartBreak"
            CostCenterSuggestionPunchType.ClockIn -> "ClockIn"
            CostCenterSuggestionPunchType.ClockOut -> "ClockOut"
            CostCenterSuggestionPunchType.EndLunch -> "EndLunch"
            CostCenterSuggestionPunchType.EndBreak -> "EndBreak"
            CostCenterSuggestionPunchType.SwipeAndGo -> "SwipeAndGo"
            CostCenterSuggestionPunchType.Callback -> "Callback"
            CostCenterSuggestionPunchType.SplitShift -> "SplitShift"
            CostCenterSuggestionPunchType.MakeUpTime -> "MakeUpTime"
        }

        // Example: ClockIn followed by StartBreak gives "ClockIn,StartBreak". Order is kept, and
        // duplicates are repeated rather than removed.
        punchTypeString
    }
