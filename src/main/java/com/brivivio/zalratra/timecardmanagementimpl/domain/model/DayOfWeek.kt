/*
 * Days of the week in Sunday-first order, so Sunday's ordinal is 0.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model

enum class DayOfWeek {
    Sunday, Monday, Tuesday, Wednesday, Thursday, Friday, Saturday
}
