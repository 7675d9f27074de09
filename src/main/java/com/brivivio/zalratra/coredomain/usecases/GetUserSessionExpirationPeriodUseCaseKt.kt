/*
 * Holds the session expiration periods as milliseconds: 300000 for 5 minutes and 1800000 for 30
 * minutes.
 */
@file:JvmName("GetUserSessionExpirationPeriodUseCaseKt")

package com.brivivio.zalratra.coredomain.usecases

import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal val TIN_EXPIRATION_TIME = 5.toDuration(DurationUnit.MINUTES).inWholeMilliseconds
internal val PROD_EXPIRATION_TIME = 30.toDuration(DurationUnit.MINUTES).inWholeMilliseconds
