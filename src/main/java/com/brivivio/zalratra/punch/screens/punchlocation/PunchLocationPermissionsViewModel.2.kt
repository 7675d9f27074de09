package com.brivivio.zalratra.punch.screens.punchlocation

import kotlin.time.Duration.Companion.milliseconds

/**
 * A top-level value of 120 ms, shared across this package.
 */
val humanReactionLimit = 120.milliseconds
