/*
 * Holds a shared 500-millisecond delay for the presentation layer.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation

import kotlin.time.Duration.Companion.milliseconds

val REFRESH_DELAY = 500.milliseconds
