package com.brivivio.zalratra.recognitionandrewards.data.repository

import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.mapToUnit
import com.brivivio.zalratra.base.extensions.instant
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.recognitionandrewards.data.dto.DismissRecommendationRequestDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.RecognitionDetailPatchDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.RecommendationDto
import com.brivivio.zalratra.recognitionandrewards.data.remote.RecognitionApi
import com.brivivio.zalratra.recognitionandrewards.data.remote.RecommendationsApi
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionsHolder
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecommendationModel
import com.brivivio.zalratra.recognitionandrewards.domain.repository.CommentsRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import kotlinx.coroutines.flow.MutableStateFlow

class RecognitionRepositoryImpl(
    private val recognitionApi: RecognitionApi,
    private val recommendationsApi: RecommendationsApi,
    private val timeProvider: TimeProvider,
) : RecognitionRepository, ReactionOperationsRepository, CommentsRepository {

    private val dismissedRecommendationsIds: MutableList<String> = mutableListOf()

    private val _recognitions = MutableStateFlow<RecognitionsHolder?>(null)

    private val _recommendations = MutableStateFlow(listOf<RecommendationModel>())

    private var recognitionsNextPageToken: String? = null

    companion object

    override suspend fun invalidateRecognitions() {
        // The page token is cleared even when no recognitions are cached.
        recognitionsNextPageToken = null
        if (_recognitions.value != null) {
            _recognitions.emit(null)
        }
    }

    override suspend fun fetchRecommendations(): Result<Unit> {
        // The dismissed-id list is reset on every fetch, whether the fetch then succeeds or fails.
        dismissedRecommendationsIds.clear()
        val recommendations: Result<List<RecommendationDto>> =
            apiCall {
                val companyCode = getUserSession().companyCode
                val employeeId = getUserSession().employeeId

                recommendationsApi.fetchRecommendations(companyCode, employeeId)
            }.map { dtos ->
                dtos.filter { dto ->
                    dto.employeeId.isNotBlank() && dto.companyId.isNotBlank()
                }
            }

        // On failure the previously cached recommendations stay in place and only the error is
        // logged.
        recommendations.onSuccess {
            _recommendations.emit(fetchImagesAndMapToDomain(it))
        }

        recommendations.exceptionOrNull()?.let { error ->
            logApiWarning("Failed to fetch recommendations: $error", "fetchRecommendations")
        }

        return recommendations.mapToUnit()
    }

    override suspend fun dismissRecommendation(recommendation: RecommendationModel): Result<Unit> {
        // The timestamp is taken before the cache update and the network call, so it reflects when
        // the dismissal was requested.
        val occurredAt = timeProvider.instant.format()
        // The recommendation leaves the cache before the server call and is not restored if that
        // call fails.
        removeRecommendationFromCache(recommendation.id)

        val companyCode = getUserSession().companyCode
        val employeeId = getUserSession().employeeId
        val recommendationId = recommendation.id
        val request = DismissRecommendationRequestDto(
            companyCode = companyCode,
            employeeId = employeeId,
            source = "People to Recognize",
            recommendationId = recommendationId,
            occurredAt = occurredAt,
        )

        val result: Result<Unit> = apiCall {
            // The endpoint takes a list of events; a single dismissal is sent as a one-element
            // list.
            recommendationsApi.dismissRecommendationEvent(listOf(request))
        }
        result.exceptionOrNull()?.let { error ->
            logApiWarning("Failed to dismiss recommendation: $error", "dismissRecommendation")
        }
        return result
    }

    override suspend fun removeAttachments(recognitionId: String): Result<Unit> {
        val result = apiCall {
            val companyCode = getUserSession().companyCode
            // A "replace" on /attachments with an empty list clears every attachment in one
            // operation.
            recognitionApi.patchRecognitionDetail(
                companyCode = companyCode,
                recognitionId = recognitionId,
                requestBody = listOf(
                    RecognitionDetailPatchDto(
                        operation = "replace",
                        path = "/attachments",
                        values = emptyList(),
                    ),
                ),
            )
        }

        result.exceptionOrNull()?.let { error ->
            logApiWarning("Failed to remove attachments: $error", "removeAttachments")
        }

        return result
    }

}
