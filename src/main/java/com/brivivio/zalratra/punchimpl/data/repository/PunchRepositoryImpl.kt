package com.brivivio.zalratra.punchimpl.data.repository

import kotlin.time.Duration.Companion.minutes

/**
 * How long fetched data is considered valid (cache liveliness)
 */
val DEFAULT_CACHE_LIVELINESS = 5.minutes

/**
 * Period to recheck if health-check should be performed
 */
val PUNCH_HEALTH_CHECK_TICK_PERIOD = 1.minutes
