/*
 * Pairs a newly signed file URL with the instant it was fetched, for the signed-URL cache.
 */
package com.brivivio.zalratra.onboardingdata.repository

import kotlinx.datetime.Instant

internal data class UpdateFileUrlHolder(
    val url: String,
    val loadTimestamp: Instant
)
