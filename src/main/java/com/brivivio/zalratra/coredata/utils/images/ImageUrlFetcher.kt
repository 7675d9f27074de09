/*
 * Turns a batch of image GUIDs of one type into URL records and returns failure as a Result.
 */
package com.brivivio.zalratra.coredata.utils.images

import com.brivivio.zalratra.coredata.model.ImageUrlDto

interface ImageUrlFetcher {
    suspend fun fetchGuidImageUrls(
        guids: List<String>,
        guidType: GuidType,
        identityKey: String,
        companyCode: String,
    ): Result<List<ImageUrlDto>>
}
