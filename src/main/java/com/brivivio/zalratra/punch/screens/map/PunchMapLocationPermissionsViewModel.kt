package com.brivivio.zalratra.punch.screens.map

import kotlin.time.Duration.Companion.milliseconds

/**
 * Fixed 120 ms threshold, declared top-level so it needs no instance.
 */
val humanReactionLimit = 120.milliseconds
