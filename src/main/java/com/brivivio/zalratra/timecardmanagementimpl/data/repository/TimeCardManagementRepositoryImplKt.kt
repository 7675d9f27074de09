/*
 * Defines a single module-internal Duration constant equal to three days.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal val employeeDetailOutdatedThreshold: Duration = 3.toDuration(DurationUnit.DAYS)
