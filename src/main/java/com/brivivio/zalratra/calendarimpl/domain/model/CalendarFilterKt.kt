/*
 * Classifies a filter by exact, case-sensitive comparison of its filterId with fixed ids, so any
 * other id fails every check.
 */
@file:JvmName("CalendarFilterKt")

package com.brivivio.zalratra.calendarimpl.domain.model

fun CalendarFilter.hasShifts(): Boolean {
    return this.filterId == "shifts-personal"
}

fun CalendarFilter.hasCelebrations(): Boolean {
    return this.filterId == "celebrations-birthdays" || this.filterId == "celebrations-anniversaries"
}

fun CalendarFilter.hasTimeOffs(): Boolean {
    return this.filterId == "timeOff-personal"
}
