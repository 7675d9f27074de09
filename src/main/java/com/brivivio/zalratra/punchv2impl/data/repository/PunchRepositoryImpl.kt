package com.brivivio.zalratra.punchv2impl.data.repository

import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * These are Kotlin Durations. Convert them where an API needs a number; for example, 1.minutes is
 * 60000 ms.
 */
private val DEFAULT_CACHE_LIVELINESS = 5.minutes
private val IN_APP_REVIEW_AFTER_PUNCH_SUCCESS_DELAY = 4.seconds
private val PUNCH_HEALTH_CHECK_TICK_PERIOD = 1.minutes
