package com.brivivio.zalratra.recognitionandrewards.data.repository

import com.brivivio.zalratra.accountswitch.CurrentCompanyCodeProvider
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.utils.images.GuidType
import com.brivivio.zalratra.coredata.utils.images.ImageUrlFetcher
import com.brivivio.zalratra.recognitionandrewards.data.dataSource.CommentsLocalDataSource
import com.brivivio.zalratra.recognitionandrewards.data.dto.RecognitionDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.isAbstract
import com.brivivio.zalratra.recognitionandrewards.data.remote.RecognitionApi
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionsHolder
import com.brivivio.zalratra.recognitionandrewards.domain.repository.CommentsRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.session.domain.model.UserSession
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

@Suppress("TooManyFunctions")
class RecognitionRepositoryImpl(
    private val recognitionApi: RecognitionApi,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val imageUrlFetcher: ImageUrlFetcher,
    private val localCommentsDataSource: CommentsLocalDataSource,
    private val currentCompanyCodeProvider: CurrentCompanyCodeProvider,
) : RecognitionRepository,
    CommentsRepository,
    ReactionOperationsRepository {

    /**
     * Null until something is loaded; fetchRecognitionDetail updates only the fetched tile.
     */
    private val _recognitions = MutableStateFlow<RecognitionsHolder?>(null)

    @Suppress("LongMethod")
    override suspend fun fetchRecognitionDetail(
        recognitionId: String,
        fetchMode: RecognitionRepository.FetchMode,
    ): Result<RecognitionModel> {
        val currentRecognitionModel =
            _recognitions.value?.recognitionTiles?.find { it.id == recognitionId }

        // Cached tiles are served only in Cache mode; any other mode, or an id not yet in the
        // list, goes to the network.
        if (currentRecognitionModel != null && fetchMode == RecognitionRepository.FetchMode.Cache) {
            return Result.success(currentRecognitionModel)
        }
        val recognitionDto = apiCall {
            val companyCode = currentCompanyCodeProvider.requireCompanyCode()
            recognitionApi.fetchRecognitionDetail(
                companyCode = companyCode,
                recognitionId = recognitionId,
                expand = "comments,reactions,stats",
            )
        }.map {
            // The single DTO is wrapped in a list to reuse the list-based URL helpers.
            val model = mapRecognitionToDomain(
                listOf(it)
                    .fillAttachmentUrls()
                    .fillBadgeUrls()
                    .reportUnexpectedS3Image()
                    .first()
            )
            // Only this one tile changes: a cached tile is replaced in place by id, keeping list
            // order, otherwise it is appended. With no holder yet, a one-tile holder is built and
            // marked stale.
            _recognitions.update { holder ->
                holder?.let {
                    val updatedTiles =
                        if (currentRecognitionModel.isNotNull()) {
                            it.recognitionTiles.map { tile ->
                                if (tile.id == model.id) {
                                    model
                                } else {
                                    tile
                                }
                            }
                        } else {
                            it.recognitionTiles + model
                        }
                    it.copy(recognitionTiles = updatedTiles)
                } ?: RecognitionsHolder(listOf(model), stale = true)
            }
            model
        }

        // Seeds the local comment store from the fetched model; RefreshAll also resets it.
        recognitionDto.onSuccess { model ->
            localCommentsDataSource.setInitialComments(
                commentList = model.social?.comments.orEmpty(),
                overrideServerCount = model.social?.stats?.commentCount,
                isReset = fetchMode == RecognitionRepository.FetchMode.RefreshAll,
            )
        }

        recognitionDto.onFailure {
            logApiWarning("Failed to fetch detail: $it", "fetchRecognitionDetail")
        }

        return recognitionDto
    }

    /**
     * Result.map does not catch exceptions, so this throw escapes fetchRecognitionDetail rather
     * than becoming a failed Result.
     */
    private suspend fun getUserSession(): UserSession {
        return getUserSessionUseCase()
            ?: throw ApiDataException(message = "UserSession was null")
    }

    private suspend fun List<RecognitionDto>.fillBadgeUrls(): List<RecognitionDto> {
        val userSession = getUserSession()
        // Images of abstract originators are fetched together with the badge GUIDs.
        val usernameGuid = this.mapNotNull { recognitionDto ->
            if (recognitionDto.originator.type.isAbstract()) {
                recognitionDto.originator.imageFile?.key
            } else {
                null
            }
        }

        // For example, two badge GUIDs plus one abstract originator key give three GUIDs.
        val guids = this.mapNotNull { recognition ->
            recognition.badge.imageGuid
        } + (usernameGuid)

        // Nothing to resolve, so the image request is skipped.
        if (guids.isEmpty()) return this

        // Badge and abstract-originator images share one request. On failure the list is returned
        // unchanged, so the detail still succeeds without image URLs.
        return imageUrlFetcher.fetchGuidImageUrls(
            fetchedGuids = guids,
            guidType = GuidType.RecognitionBadge,
            employeeId = userSession.identityKey,
            companyId = userSession.companyCode,
        ).fold(
            onSuccess = { fetchedUrls ->
                this.mapBadgeUrls(fetchedUrls)
                    .mapOriginatorUrls(fetchedUrls)
            },
            onFailure = {
                logApiWarning("Failed to fetch badges: $it", "fillBadgeUrlsIfGuidIsAvailable")
                this
            },
        )
    }

}
