/*
 * Pairs one calendar date with the activity items listed for it.
 */
package com.brivivio.zalratra.punchimpl.domain.model

import kotlinx.datetime.LocalDate

data class ActivityDay(
    val date: LocalDate,
    val activities: List<ActivityScreenItem>
)
