/*
 * Holds one calendar date and the activity items listed for it.
 */
package com.brivivio.zalratra.punch.domain.model

import kotlinx.datetime.LocalDate

data class ActivityDay(val date: LocalDate, val activities: List<ActivityScreenItem>)
