/*
 * A celebration item of unrecognised kind; title defaults to an empty string and milestone year
 * count to null.
 */
package com.brivivio.zalratra.calendar.domain.model

import kotlinx.datetime.LocalDate

data class UnknownCelebrationItem(
    override val id: String,
    override val startDate: LocalDate,
    override val title: String = "",
    override val milestoneYearCount: Int? = null,
) : CelebrationItem
