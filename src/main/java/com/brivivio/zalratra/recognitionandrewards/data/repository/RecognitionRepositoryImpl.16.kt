package com.brivivio.zalratra.recognitionandrewards.data.repository

import android.content.Context
import com.brivivio.zalratra.accountswitch.CurrentCompanyCodeProvider
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.instant
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.emojipicker.data.repository.EmojiRepository
import com.brivivio.zalratra.recognitionandrewards.data.dto.FileUploadUrlRequestDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.FileUploadUrlResponseDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.toDomain
import com.brivivio.zalratra.recognitionandrewards.data.dto.RecognitionDto
import com.brivivio.zalratra.recognitionandrewards.data.remote.RecognitionApi
import com.brivivio.zalratra.recognitionandrewards.data.remote.UserContext
import com.brivivio.zalratra.recognitionandrewards.domain.model.LeaderboardListModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.LeaderboardSortType
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionsHolder
import com.brivivio.zalratra.recognitionandrewards.domain.repository.CommentsRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionBadgeRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.session.domain.model.UserSession
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.update

/**
 * One instance backs three repository interfaces, so they all share the same recognitions state.
 */
internal class RecognitionRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val recognitionApi: RecognitionApi,
    private val recognitionBadgeRepository: RecognitionBadgeRepository,
    private val emojiRepository: EmojiRepository,
    private val timeProvider: TimeProvider,
    private val currentCompanyCodeProvider: CurrentCompanyCodeProvider,
) : RecognitionRepository, CommentsRepository, ReactionOperationsRepository {
    private val imageBaseUrl = ""

    /**
     * Stays null until recognitions are loaded. The badge merge leaves a null holder as it is.
     */
    private val _recognitions = MutableStateFlow<RecognitionsHolder?>(null)

    companion object

    // Puts the image URLs of loaded badges into the badges of the current recognitions.
    private fun observeCachedBadgesAndMergeWithRecognitionsAsync() =
        recognitionBadgeRepository
            .getBadgeState()
            .filterIsInstance<BadgeListState.Loaded>()
            .combine(getRecognitions()) { loadedBadges, _ ->
                _recognitions.update { recognitions ->
                    recognitions?.copy(
                        recognitionTiles = recognitions.recognitionTiles.map { recognition ->
                            loadedBadges.badges.firstOrNull { it.imageGuid == recognition.badge.imageGuid }?.imageUrl
                                ?.let { imageUrl -> recognition.copy(badge = recognition.badge.copy(imageUrl = imageUrl)) }
                                ?: recognition
                        },
                    )
                }
            }

    /**
     * The session and the emoji list are fetched again on every call, so mapping many recognitions
     * repeats both lookups.
     */
    private suspend fun mapRecognitionToDomain(recognition: RecognitionDto): RecognitionModel {
        val session = getUserSession()
        val currentUserPersonId = session.personId
        val allEmojis = emojiRepository.getEmojis()

        // The full name is first and last name joined by one space, even if either part is empty.
        return recognition.toDomain(
            imageBaseUrl = imageBaseUrl,
            currentUserId = currentUserPersonId,
            allEmojis = allEmojis,
            currentUserEmployee = session.userName,
            currentUserFullName = "${session.firstName} ${session.lastName}",
            today = timeProvider.instant,
        )
    }

    /**
     * For the next page, pass the nextToken from the previous result as nextPageToken. A missing
     * "X-Pcty-Next-Token" header gives a null nextToken.
     */
    private suspend fun getLeaderboard(
        query: RecognitionFilterQuery?,
        sort: LeaderboardSortType? = null,
        limit: Int,
        imageBaseUrl: String,
        userContext: UserContext?,
        nextPageToken: String? = null,
    ): Result<LeaderboardListModel> {
        // A null response body becomes an empty list, not a failure. A failure is passed on
        // unchanged, so callers see the original exception.
        return apiCall {
            recognitionApi.fetchLeaderboard(
                companyCode = currentCompanyCodeProvider.requireCompanyCode(),
                sort = sort,
                query = query?.toApiQuery(),
                token = nextPageToken,
                limit = limit,
                userContext = userContext,
            )
        }.fold(
            onSuccess = { response ->
                val domainModel =
                    response.body()?.map {
                        // This uses the imageBaseUrl parameter, which shadows the class property
                        // of the same name.
                        it.toDomain(imageBaseUrl)
                    } ?: emptyList()

                val nextToken = response.headers()["X-Pcty-Next-Token"]

                Result.success(
                    LeaderboardListModel(
                        employees = domainModel,
                        nextToken = nextToken,
                    ),
                )
            },
            onFailure = { exception ->
                Result.failure(exception)
            },
        )
    }

    private suspend fun createFileUploadUrl(
        fileName: String,
        fileSize: Int,
        fileType: String,
    ): Result<FileUploadUrlResponseDto> {
        val response =
            apiCall {
                // Every upload URL is requested under the fixed "feedImages" category, whatever
                // the file type.
                recognitionApi.createFileUploadUrl(
                    fileCategory = "feedImages",
                    body =
                        FileUploadUrlRequestDto(
                            fileName = fileName,
                            fileSize = fileSize,
                            fileType = fileType,
                        ),
                )
            }

        // A failure is logged and still returned to the caller. A success is not logged.
        response.exceptionOrNull()?.let {
            logApiWarning(
                humanReadableMessage = "Failed to create upload file: $it",
                methodName = "createFileUploadUrl",
            )
        }
        return response
    }
}
