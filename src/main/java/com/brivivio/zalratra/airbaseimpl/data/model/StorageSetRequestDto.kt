package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.Serializable

/**
 * @param key A string with the key.
 * @param value A string with the data that must be saved.
 */
@Serializable
internal data class StorageSetRequestDto(
    val key: String,
    val value: String,
)
