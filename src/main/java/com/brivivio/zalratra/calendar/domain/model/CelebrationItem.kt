/*
 * Adds a title and a nullable milestone count to CalendarItem; AnniversaryItem and BirthdayItem
 * implement it.
 */
package com.brivivio.zalratra.calendar.domain.model

sealed interface CelebrationItem : CalendarItem {
    val title: String
    val milestoneYearCount: Int?
}
