/*
 * Paged video listing under an optional parent folder, plus a check for private videos there.
 */
package com.brivivio.zalratra.videohub.domain.usecase

import com.brivivio.zalratra.videohub.domain.model.VideoPage

/**
 * Default page size when the caller omits pageLimit.
 */
private const val VIDEO_PAGE_LIMIT = 25

interface FetchVideosUseCase {
    suspend fun fetchVideos(
        parentFolderId: String?,
        offset: Int? = 0,
        pageLimit: Int? = VIDEO_PAGE_LIMIT
    ): Result<VideoPage>

    suspend fun containsPrivateVideos(parentFolderId: String?): Boolean
}
