/*
 * A serializable pair of a toggle id and a nullable boolean value.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import kotlinx.serialization.Serializable

@Serializable
data class FeatureToggleResponseDto(
    val toggleId : Int,
    val value : Boolean?
)
