/*
 * Constant string ids for calendar filter sections; the uncategorized one is "0", unlike the
 * descriptive rest.
 */
package com.brivivio.zalratra.calendarimpl.domain.model

internal object FilterSectionIds {
    const val TIMEOFF = "timeOff-personal"
    const val ANNIVERSARY = "celebrations-anniversaries"
    const val BIRTHDAY = "celebrations-birthdays"
    const val SHIFT = "shifts-personal"
    const val UNCATEGORIZED = "0"
}
