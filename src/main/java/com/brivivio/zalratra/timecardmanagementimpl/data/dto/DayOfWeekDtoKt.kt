/*
 * Converts between the serialized weekday enum and java.time.DayOfWeek in both directions, one
 * constant to one constant, so a round trip returns the starting value.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import java.time.DayOfWeek

/**
 * Exhaustive when with no else branch: adding a DayOfWeekDto constant stops compilation until it
 * is mapped here.
 */
internal fun DayOfWeekDto.toDomain(): DayOfWeek = when (this) {
    DayOfWeekDto.Sunday -> DayOfWeek.SUNDAY
    DayOfWeekDto.Monday -> DayOfWeek.MONDAY
    DayOfWeekDto.Tuesday -> DayOfWeek.TUESDAY
    DayOfWeekDto.Wednesday -> DayOfWeek.WEDNESDAY
    DayOfWeekDto.Thursday -> DayOfWeek.THURSDAY
    DayOfWeekDto.Friday -> DayOfWeek.FRIDAY
    DayOfWeekDto.Saturday -> DayOfWeek.SATURDAY
}

/**
 * Exhaustive over DayOfWeek's seven values, so no input falls through.
 */
internal fun DayOfWeek.toData(): DayOfWeekDto = when (this) {
    DayOfWeek.SUNDAY -> DayOfWeekDto.Sunday
    DayOfWeek.MONDAY -> DayOfWeekDto.Monday
    DayOfWeek.TUESDAY -> DayOfWeekDto.Tuesday
    DayOfWeek.WEDNESDAY -> DayOfWeekDto.Wednesday
    DayOfWeek.THURSDAY -> DayOfWeekDto.Thursday
    DayOfWeek.FRIDAY -> DayOfWeekDto.Friday
    DayOfWeek.SATURDAY -> DayOfWeekDto.Saturday
}
