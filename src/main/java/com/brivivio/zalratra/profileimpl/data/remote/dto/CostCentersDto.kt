/*
 * kotlinx serializable cost center: code must be present in the JSON, while description may be
 * left out.
 */
package com.brivivio.zalratra.profileimpl.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class CostCentersDto(
    val description: String? = null,
    val code: String?
)
