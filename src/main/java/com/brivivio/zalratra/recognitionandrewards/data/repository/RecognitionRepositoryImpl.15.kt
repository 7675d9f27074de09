package com.brivivio.zalratra.recognitionandrewards.data.repository

import android.net.Uri
import com.brivivio.zalratra.base.FileSize
import com.brivivio.zalratra.base.environment.getAvailableExternalStorageSpace
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.FetchEmployeesInfoRequestDto
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.utils.images.createImageUrl
import com.brivivio.zalratra.recognitionandrewards.data.dto.RecommendationDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.VideoStatusDto
import com.brivivio.zalratra.recognitionandrewards.data.remote.RecognitionApi
import com.brivivio.zalratra.recognitionandrewards.data.remote.RecommendationsApi
import com.brivivio.zalratra.recognitionandrewards.domain.model.LeaderboardSortType
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecommendationModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.mapToDomain
import com.brivivio.zalratra.recognitionandrewards.domain.repository.CommentsRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import java.io.File
import java.text.NumberFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class RecognitionRepositoryImpl(
    private val recognitionApi: RecognitionApi,
    private val recommendationsApi: RecommendationsApi,
    private val imageBaseUrl: String,
) : RecognitionRepository, CommentsRepository, ReactionOperationsRepository {

    companion object

    /**
     * Null is kept distinct from an empty list of recommendations.
     */
    private val _recommendations = MutableStateFlow<List<RecommendationModel>?>(null)
    private val dismissedRecommendationsIds = mutableListOf<String>()
    private val _leaderboardSortType = MutableStateFlow(LeaderboardSortType.Votes)

    private suspend fun getVideoUploadStatus(url: String, key: String): Result<VideoStatusDto> =
        apiCall {
            recognitionApi.getVideoUploadStatus(url, key)
        }

    /**
     * The copy is blocking file I/O, so it runs on the IO dispatcher.
     */
    private suspend fun Uri.asTempFile(): Result<File> = withContext(Dispatchers.IO) {
        copyToTempFile(this@asTempFile)
    }

    /**
     * Available space is read twice, so the message and the attribute can differ slightly.
     */
    private fun FileSize.log() {
        // Uses the default locale's grouping, so 2048 KB may print as "2,048".
        fun formatAsKilobytes(size: FileSize): String = NumberFormat.getInstance().format(
            size.inWholeKilobytes
        )

        Logger.info(
            message = "RecognitionRepositoryImpl#log: Uploading attachment of " +
                    "${formatAsKilobytes(this)} kilobytes with " +
                    "${formatAsKilobytes(getAvailableExternalStorageSpace())} kilobytes available",
            category = LogCategory.Rnr,
            listOf(
                LogAttribute.Message(
                    mapOf(
                        "required kilobytes" to inWholeKilobytes,
                        "available kilobytes " to getAvailableExternalStorageSpace().inWholeKilobytes,
                    )
                )
            ),
        )
    }

    override fun setLeaderboardSortType(sortType: LeaderboardSortType) {
        // Setting the value the flow already holds emits nothing to collectors.
        _leaderboardSortType.value = sortType
    }

    private suspend fun List<RecommendationDto>.fetchImagesAndMapToDomain(): List<RecommendationModel> =
        this.map {
            FetchEmployeesInfoRequestDto.Companion.CompanyIdEmployeeId(it.companyId, it.employeeId)
        }.let { dtos ->
            if (dtos.isEmpty()) return@let emptyList<RecommendationModel>()

            // A failed image lookup still maps the recommendations, just without images
            val imageKeys = apiCall {
                recommendationsApi.fetchInfoForEmployees(FetchEmployeesInfoRequestDto.create(dtos))
            }.getOrNull() ?: emptyList()

            // A recommendation gets an image only when both employeeId and companyId match; the
            // first match wins, and no match gives a null image URL.
            this.map { recommendationDto ->
                val imageKey = imageKeys.find { imageKeyDto ->
                    imageKeyDto.employeeId == recommendationDto.employeeId &&
                            imageKeyDto.companyId == recommendationDto.companyId
                }?.imageFileKey
                recommendationDto.mapToDomain(imageKey?.let { createImageUrl(imageBaseUrl, it) })
            }
        }

    private fun removeRecommendationFromCache(recommendationId: String) {
        // The id stays in the dismissed list even when the cache is still null, so it is recorded
        // before any recommendations arrive.
        dismissedRecommendationsIds.add(recommendationId)
        // A null cache stays null here rather than becoming an empty list.
        _recommendations.update {
            it?.filter { recommendation -> recommendation.id != recommendationId }
        }
    }
}
