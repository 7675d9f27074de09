/*
 * Enumerates twelve punch kinds; each ordinal follows declaration order, so reordering entries
 * changes the ordinals.
 */
package com.brivivio.zalratra.costcentersapi.domain.model

enum class CostCenterSuggestionPunchType {
    NonWork,
    Transfer,
    StartLunch,
    StartBreak,
    ClockIn,
    ClockOut,
    EndLunch,
    EndBreak,
    SwipeAndGo,
    Callback,
    SplitShift,
    MakeUpTime
}
