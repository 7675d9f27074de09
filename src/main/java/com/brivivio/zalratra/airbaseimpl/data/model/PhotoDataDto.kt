/*
 * Serializable record pairing a photo's uri string with its name.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PhotoDataDto(
    val uri: String,
    val name: String,
)
