package com.brivivio.zalratra.recognitionandrewards.data.repository

import com.brivivio.zalratra.accountswitch.CurrentCompanyCodeProvider
import com.brivivio.zalratra.base.extensions.mapToUnit
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.recognitionandrewards.data.dto.RecognitionDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.SubmitRecognitionRequestDto
import com.brivivio.zalratra.recognitionandrewards.data.remote.RecognitionApi
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionsHolder
import com.brivivio.zalratra.recognitionandrewards.domain.repository.CommentsRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class RecognitionRepositoryImpl(
    private val recognitionApi: RecognitionApi,
    private val currentCompanyCodeProvider: CurrentCompanyCodeProvider,
    private val _recognitions: MutableStateFlow<RecognitionsHolder?>,
) : RecognitionRepository, CommentsRepository, ReactionOperationsRepository {

    /**
     * Cursor for the next page. It is null on the first fetch and after any response without the
     * next-token header, and null also marks the list as complete.
     */
    private var recognitionsNextPageToken: String? = null

    /**
     * Appends one page to the shared state instead of replacing it. Callers read results from the
     * flow, so success carries no data.
     */
    private suspend fun fetchRecognitions(query: RecognitionFilterQuery): Result<Unit> =
        apiCall {
            recognitionApi.fetchRecognitions(
                companyId = currentCompanyCodeProvider.requireCompanyCode(),
                query = query.toApiQuery(),
                nextToken = recognitionsNextPageToken,
                appName = "social/stats"
            )
        }.mapCatching { response ->
            response.body()
                ?.let { recognitions ->
                    recognitions
                        .let { fillAttachmentUrls(it) }
                        .let { fillBadgeUrls(it) }
                        .let { reportUnexpectedS3Image(it) }
                        .also { recognitionsNextPageToken = response.headers().get(NEXT_TOKEN_HEADER) }
                        .let { dtoRecognitions ->
                            // Append the new page, keeping the first recognition for each id
                            _recognitions.update { currentState ->
                                RecognitionsHolder(
                                    (currentState?.recognitionTiles.orEmpty() + dtoRecognitions.map { mapRecognitionToDomain(it) }).distinctBy { it.id },
                                    recognitionsNextPageToken != null
                                )
                            }
                        }
                }
                .let {
                    // A missing body becomes a failure through mapCatching, leaving both the token
                    // and the state unchanged.
                    it ?: run {
                        throw ApiDataException(message = "Response body is missing")
                    }
                }
        }.onFailure {
            // Failures are logged and still returned to the caller.
            logApiWarning("Failed to fetch recognitions: $it", "fetchRecognitions")
        }.mapToUnit()

    override suspend fun submitRecognition(
        request: SubmitRecognitionRequestDto,
        companyId: String,
    ): Result<RecognitionDto> = apiCall {
        // Uses the caller's companyId, not the current company provider.
        recognitionApi.submitRecognition(companyId, request)
    }.onFailure { exception ->
        logApiWarning("Failed to post recognition: $exception", "submitRecognition")
    }

    companion object {
        /**
         * Header that carries the cursor for the next page.
         */
        private const val NEXT_TOKEN_HEADER = "X-Pcty-Next-Token"
    }
}
