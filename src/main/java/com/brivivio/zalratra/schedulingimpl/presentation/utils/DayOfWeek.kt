/*
 * Holds the set of all seven java.time DayOfWeek values.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.utils

import java.time.DayOfWeek

internal val daysOfWeekSet = DayOfWeek.entries.toSet()
