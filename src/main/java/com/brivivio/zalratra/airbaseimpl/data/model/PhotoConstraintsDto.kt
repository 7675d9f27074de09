/*
 * Serializable pair of maximum photo width and height, as Ints.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PhotoConstraintsDto(
    val maxWidth: Int,
    val maxHeight: Int,
)
