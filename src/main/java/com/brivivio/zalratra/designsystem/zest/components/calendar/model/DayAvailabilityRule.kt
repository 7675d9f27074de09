package com.brivivio.zalratra.designsystem.zest.components.calendar.model

import java.time.LocalDate
import kotlinx.collections.immutable.ImmutableSet

/**
 * Calendar-only rule set for deciding which dates can be selected.
 */
sealed interface DayAvailabilityRule {
    /**
     * Every date can be selected.
     */
    data object AlwaysEnabledRule : DayAvailabilityRule
    /**
     * Only dates in disabledDates are unselectable; an empty set disables nothing.
     */
    data class SpecificDatesDisabledRule(val disabledDates: ImmutableSet<LocalDate>) : DayAvailabilityRule
}
