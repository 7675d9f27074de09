/*
 * Serializable geography model whose two fields both default to null.
 */
package com.brivivio.zalratra.punchv2impl.data.model

import kotlinx.serialization.Serializable

@Serializable
data class GeographyResponse(
    val coordinateSystemId : Int? = null,
    val wellKnownText : String? = null,
)
