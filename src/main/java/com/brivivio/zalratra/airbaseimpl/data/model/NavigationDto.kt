/*
 * Serializable deep-link target: a URL with a nullable map of integer parameters keyed by name.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NavigationDto(
    val deeplinkUrl: String,
    val deeplinkParams: Map<String, Int>?,
)
