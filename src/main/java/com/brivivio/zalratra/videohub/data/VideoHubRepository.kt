/*
 * Declares one data source that serves as the folder, video list and video URL use cases, with
 * each fetch wrapped in a Result.
 */
package com.brivivio.zalratra.videohub.data

import com.brivivio.zalratra.videohub.domain.model.Folder
import com.brivivio.zalratra.videohub.domain.model.Video
import com.brivivio.zalratra.videohub.domain.model.VideoPage
import com.brivivio.zalratra.videohub.domain.usecase.FetchFoldersUseCase
import com.brivivio.zalratra.videohub.domain.usecase.FetchVideoUrlUseCase
import com.brivivio.zalratra.videohub.domain.usecase.FetchVideosUseCase

interface VideoHubRepository : FetchFoldersUseCase, FetchVideosUseCase, FetchVideoUrlUseCase {

    override suspend fun fetchFolders(parentFolderId: String?): Result<List<Folder>>

    override suspend fun fetchVideoUrl(videoId: String): Result<Video>

    /**
     * Offset and page limit are nullable, so callers may leave paging unset.
     */
    override suspend fun fetchVideos(parentFolderId: String?, offset: Int?, pageLimit: Int?): Result<VideoPage>
}
