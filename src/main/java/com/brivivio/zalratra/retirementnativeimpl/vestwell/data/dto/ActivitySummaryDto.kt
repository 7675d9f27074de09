/*
 * Serializable wrapper whose one required field holds the contributions data.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class ActivitySummaryDto(
    val contributions: ContributionsDto
)
