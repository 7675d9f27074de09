/*
 * Suspending fetch of a single Video by id, wrapped in Result.
 */
package com.brivivio.zalratra.videohub.domain.usecase

import com.brivivio.zalratra.videohub.domain.model.Video

interface FetchVideoUrlUseCase {
    suspend fun fetchVideoUrl(videoId: String): Result<Video>
}
