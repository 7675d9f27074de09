/*
 * Converts between DayOfWeekDto and java.time.DayOfWeek one constant to one in both directions;
 * both when expressions list all seven values without else, so adding a constant to either enum
 * stops compilation until its branch is added.
 */
@file:JvmName("DayOfWeekDtoKt")

package com.brivivio.zalratra.schedulingimpl.data.model

import java.time.DayOfWeek

fun DayOfWeekDto.toDomain(): DayOfWeek = when (this) {
    DayOfWeekDto.Sunday -> DayOfWeek.SUNDAY
    DayOfWeekDto.Monday -> DayOfWeek.MONDAY
    DayOfWeekDto.Tuesday -> DayOfWeek.TUESDAY
    DayOfWeekDto.Wednesday -> DayOfWeek.WEDNESDAY
    DayOfWeekDto.Thursday -> DayOfWeek.THURSDAY
    DayOfWeekDto.Friday -> DayOfWeek.FRIDAY
    DayOfWeekDto.Saturday -> DayOfWeek.SATURDAY
}

fun DayOfWeek.toData(): DayOfWeekDto = when (this) {
    DayOfWeek.SUNDAY -> DayOfWeekDto.Sunday
    DayOfWeek.MONDAY -> DayOfWeekDto.Monday
    DayOfWeek.TUESDAY -> DayOfWeekDto.Tuesday
    DayOfWeek.WEDNESDAY -> DayOfWeekDto.Wednesday
    DayOfWeek.THURSDAY -> DayOfWeekDto.Thursday
    DayOfWeek.FRIDAY -> DayOfWeekDto.Friday
    DayOfWeek.SATURDAY -> DayOfWeekDto.Saturday
}
