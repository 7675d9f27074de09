/*
 * Fetches a video through the repository's legacy URL call and maps the first entry of the
 * returned data to a VidGridVideo. Repository failures pass through unchanged.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.remote.error.ApiDataErrorResult
import com.brivivio.zalratra.coredata.repository.ContentManagementRepository
import com.brivivio.zalratra.coredata.repository.VideoProduct
import com.brivivio.zalratra.coredomain.model.VidGridVideo
import com.brivivio.zalratra.coredomain.model.toDomain

class FetchLegacyVideoUrlUseCase(
    private val contentManagementRepository: ContentManagementRepository,
) {

    suspend operator fun invoke(
        videoId: String,
        videoProduct: VideoProduct,
        logCategory: LogCategory,
    ): Result<VidGridVideo> {
        return contentManagementRepository.fetchVideoUrlLegacy(videoId, videoProduct, logCategory)
            .mapCatching {
                it.data.firstOrNull()?.toDomain() ?: throw ApiDataErrorResult(
                    "No video found",
                )
            }
    }
}
