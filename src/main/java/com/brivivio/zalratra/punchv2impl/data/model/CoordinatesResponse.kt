/*
 * Serializable holder for a geography that is null when absent.
 */
package com.brivivio.zalratra.punchv2impl.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CoordinatesResponse(
    val geography: GeographyResponse? = null,
)
