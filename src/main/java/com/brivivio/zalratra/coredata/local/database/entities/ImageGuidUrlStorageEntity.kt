/*
 * Links an image guid and its guid type to an image URL.
 */
package com.brivivio.zalratra.coredata.local.database.entities

data class ImageGuidUrlStorageEntity(
    val imageGuid: String,
    val imageUrl: String,
    val imageGuidType: String,
)
