package com.brivivio.zalratra.portalspresentation.screens

import kotlin.time.Duration.Companion.seconds

/**
 * Ten seconds, used as the portal's loading time limit.
 */
internal val portalLoadingThreshold = 10.seconds
