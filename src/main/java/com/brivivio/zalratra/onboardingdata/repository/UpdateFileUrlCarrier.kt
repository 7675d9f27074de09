/*
 * Pairs a picture URL with the kotlinx-datetime Instant at which it was loaded.
 */
package com.brivivio.zalratra.onboardingdata.repository

import kotlinx.datetime.Instant

internal data class UpdateFileUrlCarrier(
    val pictureUrl: String,
    val loadTimestamp: Instant
)
