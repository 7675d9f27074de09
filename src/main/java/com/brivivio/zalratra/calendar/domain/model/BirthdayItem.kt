/*
 * Birthday entry implementing CelebrationItem; equality covers id, date, title and the nullable
 * milestone count.
 */
package com.brivivio.zalratra.calendar.domain.model

import kotlinx.datetime.LocalDate

data class BirthdayItem(
    override val id: String,
    override val startDate: LocalDate,
    override val title: String,
    override val milestoneYearCount: Int?
) : CelebrationItem
