/*
 * Serializable user record that carries only a single hash string.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PctyUserDto(
    val hash: String
)
