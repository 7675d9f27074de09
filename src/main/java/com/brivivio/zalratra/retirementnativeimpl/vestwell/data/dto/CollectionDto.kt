/*
 * Generic wrapper for payloads whose list of items sits under a collection key.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class CollectionDto<T>(
    val collection: List<T>,
)
