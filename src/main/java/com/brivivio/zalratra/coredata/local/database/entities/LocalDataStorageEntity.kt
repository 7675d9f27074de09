/*
 * Holds one nullable string value, addressed by a scope and key pair.
 */
package com.brivivio.zalratra.coredata.local.database.entities

data class LocalDataStorageEntity(
    val scope: String,
    val key: String,
    val value: String?,
)
