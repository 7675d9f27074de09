/*
 * Declares the suspend operations for video content: an upload token, metadata for an embedded
 * video URL, a change to a video's view permission and a legacy URL fetch. Every call takes a
 * VideoProduct and a LogCategory and reports success or failure through Result.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.model.EmbeddedVideoMetadataDto
import com.brivivio.zalratra.coredata.model.PatchVideoRequestDto
import com.brivivio.zalratra.coredata.model.VidGridDataDto
import com.brivivio.zalratra.coredata.model.VideoUploadTokenResponseDto

interface ContentManagementRepository {
    suspend fun getVideoUploadToken(videoProduct: VideoProduct, logCategory: LogCategory): Result<VideoUploadTokenResponseDto>
    suspend fun getEmbeddedVideoMetadata(url: String, videoProduct: VideoProduct, logCategory: LogCategory): Result<EmbeddedVideoMetadataDto>
    /**
     * Only the view permission is sent as the change; success carries no data, hence Result of
     * Unit.
     */
    suspend fun patchVideo(videoId: String, viewPermission: PatchVideoRequestDto.PropertiesDto.ViewPermissionDto, videoProduct: VideoProduct, logCategory: LogCategory): Result<Unit>
    suspend fun fetchVideoUrlLegacy(videoId: String, videoProduct: VideoProduct, logCategory: LogCategory): Result<VidGridDataDto>
}
