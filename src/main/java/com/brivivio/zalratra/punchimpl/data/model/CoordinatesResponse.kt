/*
 * Serializable coordinates model with one optional geography field, null by default.
 */
package com.brivivio.zalratra.punchimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CoordinatesResponse(
    val geography: GeographyResponse? = null
)
