/*
 * Shared limits for punch requests, and MISSED_PUNCHES_LIMIT serves as the default Limit of
 * getMissedPunches.
 */
@file:JvmName("TimeApiKt")

package com.brivivio.zalratra.punch.data.remote

const val MISSED_PUNCHES_LIMIT = 50

const val PUNCH_ACTIVITIES_DAYS_LIMIT = 10
