/*
 * Serializable pair of a security symbol and its description; neither field has a default, so both
 * are required.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class SecurityDto(
    val symbol: String,
    val description: String,
)
