/*
 * Package constants; MISSED_PUNCHES_LIMIT supplies getMissedPunches' default page size.
 */
package com.brivivio.zalratra.punchv2impl.data.remote

internal const val MISSED_PUNCHES_LIMIT = 50
internal const val PUNCH_ACTIVITIES_DAYS_LIMIT = 10
