/*
 * Wraps one lookup key for kotlinx serialization, encoded under the required field key.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
data class StorageGetRequestDto(val key: String)
