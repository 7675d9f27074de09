/*
 * Holds one calendar date together with the activity items shown for it.
 */
package com.brivivio.zalratra.punchv2impl.domain.model

import kotlinx.datetime.LocalDate

data class ActivityDay(
    val date: LocalDate,
    val activities: List<ActivityScreenItem>,
)
