/*
 * Adapts ContentManagementApi to the repository interface, holding no state beyond that API. Each
 * of the four methods turns its VideoProduct into a string key with getKey. It passes that key and
 * the LogCategory to the matching API call, and returns what apiCall produces as a Result.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.model.EmbeddedVideoMetadataDto
import com.brivivio.zalratra.coredata.model.PatchVideoRequestDto
import com.brivivio.zalratra.coredata.model.VidGridDataDto
import com.brivivio.zalratra.coredata.model.VideoUploadTokenRequestDto
import com.brivivio.zalratra.coredata.model.VideoUploadTokenResponseDto
import com.brivivio.zalratra.coredata.remote.ContentManagementApi

class ContentManagementRepositoryImpl(
    private val contentManagementApi: ContentManagementApi,
) : ContentManagementRepository {

    override suspend fun fetchVideoUrlLegacy(
        videoId: String,
        videoProduct: VideoProduct,
        logCategory: LogCategory,
    ): Result<VidGridDataDto> = apiCall {
        // The enum is not sent as is; for example, RnR goes over the wire as "recognition".
        contentManagementApi.fetchVideoUrlLegacy(
            videoId = videoId,
            videoProduct = videoProduct.getKey(),
            logCategory = logCategory,
        )
    }

    override suspend fun getVideoUploadToken(
        videoProduct: VideoProduct,
        logCategory: LogCategory,
    ): Result<VideoUploadTokenResponseDto> {
        return apiCall {
            // The request body always asks for a "direct_upload" token, so callers cannot choose
            // another upload mode.
            contentManagementApi.getVideoUploadToken(
                requestBody = VideoUploadTokenRequestDto("direct_upload"),
                videoProduct = videoProduct.getKey(),
                logCategory = logCategory,
            )
        }
    }

    override suspend fun getEmbeddedVideoMetadata(
        url: String,
        videoProduct: VideoProduct,
        logCategory: LogCategory,
    ): Result<EmbeddedVideoMetadataDto> = apiCall {
        contentManagementApi.getEmbeddedVideoMetadata(
            url = url,
            videoProduct = videoProduct.getKey(),
            logCategory = logCategory,
        )
    }

    override suspend fun patchVideo(
        videoId: String,
        viewPermission: PatchVideoRequestDto.PropertiesDto.ViewPermissionDto,
        videoProduct: VideoProduct,
        logCategory: LogCategory,
    ): Result<Unit> {
        return apiCall {
            // Only the view permission is sent, nested in PropertiesDto inside
            // PatchVideoRequestDto, and a success carries no data.
            contentManagementApi.patchVideo(
                videoId = videoId,
                requestBody = PatchVideoRequestDto(
                    properties = PatchVideoRequestDto.PropertiesDto(
                        viewPermission = viewPermission,
                    ),
                ),
                videoProduct = videoProduct.getKey(),
                logCategory = logCategory,
            )
        }
    }
}
