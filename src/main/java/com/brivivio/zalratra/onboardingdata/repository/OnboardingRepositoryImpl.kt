package com.brivivio.zalratra.onboardingdata.repository

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * A Duration, so it compares directly with the difference of two kotlinx.datetime Instants.
 */
private val fileValidity = 5.toDuration(DurationUnit.HOURS)
