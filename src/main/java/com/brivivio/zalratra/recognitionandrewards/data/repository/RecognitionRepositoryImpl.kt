/*
 * Implements the recognition and rewards data layer by calling the recognition, recommendation and
 * core HR APIs through apiCall, mapping DTOs to domain models and keeping the results in state
 * flows that callers collect. Every recognition list passes through the same chain before mapping:
 * attachment URLs, badge and abstract-originator image URLs, then an S3 location check.
 * fetchRecognitionDetail, reactions and comments then patch single tiles inside the shared holder.
 * Wallets load on first collection and again after a delayed refetch, and their transfers are
 * paged by offset per wallet type. Attachments are copied to size-checked temp files before
 * upload; a video also needs an upload token, a status lookup and a patch.
 */
package com.brivivio.zalratra.recognitionandrewards.data.repository

import android.content.Context
import android.net.Uri
import com.brivivio.zalratra.accountswitch.CurrentCompanyCodeProvider
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.FileSize
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.environment.getAvailableExternalStorageSpace
import com.brivivio.zalratra.base.extensions.asTempFile
import com.brivivio.zalratra.base.extensions.equalsIgnoreCase
import com.brivivio.zalratra.base.extensions.getFileSizeOrZero
import com.brivivio.zalratra.base.extensions.getInitials
import com.brivivio.zalratra.base.extensions.getLocalDate
import com.brivivio.zalratra.base.extensions.initials
import com.brivivio.zalratra.base.extensions.instant
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.extensions.isNotNullOrEmpty
import com.brivivio.zalratra.base.extensions.mapToUnit
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.api.ApiAuthorization
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.totalCountHeaderOrNull
import com.brivivio.zalratra.coredata.model.AssignmentsResponseDto
import com.brivivio.zalratra.coredata.model.FetchEmployeesInfoRequestDto
import com.brivivio.zalratra.coredata.model.FileUploadResult
import com.brivivio.zalratra.coredata.model.ImageUrlDto
import com.brivivio.zalratra.coredata.model.PatchVideoRequestDto
import com.brivivio.zalratra.coredata.model.VideoUploadTokenResponseDto
import com.brivivio.zalratra.coredata.remote.CoreHrApi
import com.brivivio.zalratra.coredata.remote.HateoasApiHandler
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository
import com.brivivio.zalratra.coredata.repository.ContentManagementRepository
import com.brivivio.zalratra.coredata.repository.FileRepository
import com.brivivio.zalratra.coredata.repository.VideoProduct
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.utils.images.GuidType
import com.brivivio.zalratra.coredata.utils.images.ImageUrlFetcher
import com.brivivio.zalratra.coredata.utils.images.createImageUrl
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.toDto
import com.brivivio.zalratra.corepresentation.extensions.fileExtensionOrNull
import com.brivivio.zalratra.corepresentation.extensions.mimeTypeOrNull
import com.brivivio.zalratra.emojipicker.data.repository.EmojiRepository
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.recognitionandrewards.data.dataSource.CommentsLocalDataSource
import com.brivivio.zalratra.recognitionandrewards.data.dto.AttachmentTypeDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.DismissRecommendationRequestDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.FileUploadUrlRequestDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.FileUploadUrlResponseDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.PersonDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.RecognitionDetailPatchDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.RecognitionDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.RecommendationDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.RedeemValueDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.RefineAIAssistRequestDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.ReportRecognitionRequestDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.SubmitRecognitionRequestDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.VideoStatusDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.isAbstract
import com.brivivio.zalratra.recognitionandrewards.data.dto.toDomain
import com.brivivio.zalratra.recognitionandrewards.data.dto.wallet.WalletDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.wallet.WalletTypeDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.wallet.toData
import com.brivivio.zalratra.recognitionandrewards.data.dto.wallet.toDomain
import com.brivivio.zalratra.recognitionandrewards.data.remote.RecognitionApi
import com.brivivio.zalratra.recognitionandrewards.data.remote.RecommendationsApi
import com.brivivio.zalratra.recognitionandrewards.data.remote.UserContext
import com.brivivio.zalratra.recognitionandrewards.domain.model.AddComment
import com.brivivio.zalratra.recognitionandrewards.domain.model.Assignment
import com.brivivio.zalratra.recognitionandrewards.domain.model.CelebrationsHolder
import com.brivivio.zalratra.recognitionandrewards.domain.model.CompanyConfiguration
import com.brivivio.zalratra.recognitionandrewards.domain.model.EmployeeDetail
import com.brivivio.zalratra.recognitionandrewards.domain.model.GivenAndReceivedModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.LeaderboardListModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.LeaderboardModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.LeaderboardSortType
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionLink
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionsHolder
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecommendationModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.RefineAIAssistOption
import com.brivivio.zalratra.recognitionandrewards.domain.model.SocialIntegration
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.CommentLink
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Reaction
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.ReactionOriginator
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.ReactionOriginatorItemModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.mapToDomain
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletListState
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletTransfersState
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletType
import com.brivivio.zalratra.recognitionandrewards.domain.repository.CommentsRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionBadgeRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.WalletTransfersHolder
import com.brivivio.zalratra.session.domain.model.UserSession
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import java.io.File
import java.io.IOException
import java.text.NumberFormat
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Reads the "key" form input of the upload token and replaces the literal ${filename} placeholder
 * in it with the given name. For example, "videos/${filename}" with "clip.mp4" gives
 * "videos/clip.mp4". It returns null when the token has no "key" input, and uploadVideoAttachment
 * turns that into a failure.
 */
private fun VideoUploadTokenResponseDto.getCloudKey(filename: String): String? =
    data.formInputs["key"]?.replace("\${filename}", filename)

/**
 * Delegates comment and reaction calls to the injected repositories and keeps recognitions,
 * recommendations, wallets and settings in state flows.
 * Each operation sends the method and path carried by the given RecognitionLink, so the server's
 * link, not this class, decides which HTTP verb and endpoint are used.
 * One instance backs three repository interfaces, so they all share the same recognitions state.
 * Keeps recognition comment counts in step with comment changes and pages wallet transfers.
 */
@Suppress("TooManyFunctions", "LargeClass")
class RecognitionRepositoryImpl(
    private val context: Context,
    private val recognitionApi: RecognitionApi,
    private val recommendationsApi: RecommendationsApi,
    private val coreHrApi: CoreHrApi,
    private val apiAuthorization: ApiAuthorization,
    private val hateoasApiHandler: HateoasApiHandler,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val recognitionBadgeRepository: RecognitionBadgeRepository,
    private val coroutineScope: CoroutineScope,
    private val emojiRepository: EmojiRepository,
    apiEnvironmentRepository: ApiEnvironmentRepository,
    private val imageUrlFetcher: ImageUrlFetcher,
    private val fileRepository: FileRepository,
    private val dispatchers: Dispatchers,
    private val contentManagementRepository: ContentManagementRepository,
    private val commentsRepository: CommentsRepository,
    private val reactionOperationsRepository: ReactionOperationsRepository,
    private val localCommentsDataSource: CommentsLocalDataSource,
    private val timeProvider: TimeProvider,
    private val currentCompanyCodeProvider: CurrentCompanyCodeProvider,
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
) : RecognitionRepository,
    CommentsRepository by commentsRepository,
    ReactionOperationsRepository by reactionOperationsRepository {
    // The image base is read once, when the repository is built, and stored as a string. Avatar,
    // transfer, recommendation and recognition image URLs all use this value, so this instance
    // does not see a later change of the selected environment.
    private val imageBaseUrl = apiEnvironmentRepository.selectedApiEnvironment.imageUrl

    // Holds the ids dismissed since the last fetchRecommendations. The public recommendations flow
    // filters these ids out of every emission, and fetchRecommendations clears the list before it
    // reloads.
    private val dismissedRecommendationsIds = mutableListOf<String>()

    // Set by setRedeemTransactionFlag and passed as hasPendingTransaction to every wallet that is
    // not a Boost wallet on the next fetchWallets. It is cleared by resetPendingTransactionFlags.
    private var hasPendingRedeemTransaction = false

    // Works like the redeem flag, but only Boost wallets read it when fetchWallets maps them.
    private var hasPendingBoostTransaction = false

    /**
     * Null means recognitions have not been loaded yet, which is different from an empty result.
     * Null until something is loaded; fetchRecognitionDetail updates only the fetched tile.
     * Stays null until recognitions are loaded. The badge merge leaves a null holder as it is.
     * Null means no recognitions are held yet. Every update goes through holder?.copy, so
     * reactions made before a load leave it null.
     */
    private val _recognitions = MutableStateFlow<RecognitionsHolder?>(null)

    // Holds the token from NEXT_TOKEN_HEADER of the last recognitions page. It is null both before
    // the first load and after the last page, which is why refreshRecognitionsIfNeeded also checks
    // the holder. invalidateRecognitions resets it so that the next fetch starts from the first
    // page.
    private var recognitionsNextPageToken: String? = null

    // Because of filterNotNull, collectors get no emission while the holder is null. An
    // invalidation therefore never pushes an empty or null list to them, and the next value they
    // see is the next loaded holder.
    override val recognitions = _recognitions.filterNotNull()

    // Null until the first successful fetchRecommendations. The public flow turns null into an
    // empty list, so collectors cannot tell "not loaded" apart from "none".
    private val _recommendations = MutableStateFlow<List<RecommendationModel>?>(null)

    // Hides the recommendations the user has dismissed
    override val recommendations: Flow<List<RecommendationModel>> = _recommendations.map { recommendations ->
        recommendations.orEmpty().filterNot { it.id in dismissedRecommendationsIds }
    }

    // Starts as Loading. Nothing fetches wallets until getWallets is collected or fetchWallets or
    // fetchWalletsAsynchronous is called.
    private val wallets = MutableStateFlow<WalletListState>(WalletListState.Loading)

    // Null until fetchCompanyConfiguration finishes. After that it holds the last Result, success
    // or failure, and each call replaces it.
    private val _companyConfiguration = MutableStateFlow<Result<List<CompanyConfiguration>>?>(null)

    override val companyConfiguration: Flow<Result<List<CompanyConfiguration>>?> =
        _companyConfiguration

    // The pending delayed refetch started by fetchWalletsAsynchronous. Each call to that method
    // cancels the previous job before it stores a new one.
    private var walletJob: Job? = null

    // Holds one state flow per WalletType entry, each starting at None. Because every entry is
    // created here, getValue in getWalletTransferState finds a flow for any wallet type, and the
    // ?. lookups elsewhere always find one.
    private val rewardsTransfers =
        WalletType.entries.associateWith { MutableStateFlow<WalletTransfersState>(WalletTransfersState.None) }

    // Starts at LeaderboardSortType.defaultValue() and changes only through
    // setLeaderboardSortType. Nothing in this class reads it when fetching a leaderboard; the sort
    // is passed in as a parameter instead.
    private val _leaderboardSortType = MutableStateFlow(LeaderboardSortType.defaultValue())

    override val leaderboardSortType = _leaderboardSortType.asStateFlow()

    // With loadMore false, the holder and the page token are cleared first, so fetchRecognitions
    // requests the first page and the result replaces the old list. With loadMore true, both are
    // kept, so the request asks for the page after the stored token and the result is appended.
    override suspend fun refreshRecognitions(
        query: RecognitionFilterQuery,
        loadMore: Boolean
    ): Result<Unit> {
        if (loadMore.not()) {
            invalidateRecognitions()
        }
        // Starts the FetchRecognitions trace under the Recognition parent before the request.
        // Nothing in this method completes or cancels the trace.
        PerformanceMonitor.startTraces(
            trace = Trace.RnR.Recognition.FetchRecognitions,
            parent = Trace.RnR.Recognition
        )

        return fetchRecognitions(query)
    }

    // Loads the first page only when no holder exists and no next-page token is stored, which is
    // the case before the first load or after invalidateRecognitions. Otherwise it does nothing,
    // so it can be called each time a screen starts without refetching.
    override suspend fun refreshRecognitionsIfNeeded(query: RecognitionFilterQuery) {
        if (_recognitions.value == null && recognitionsNextPageToken == null) {
            refreshRecognitions(query, loadMore = false)
        }
    }

    // Lets only the first collection of getWallets trigger a fetch. Later collections reuse the
    // current state unless that state is an Error.
    private var isWalletsFirstEmission = true

    // Fetches the wallets on the first collection and again after an error
    override val getWallets: Flow<WalletListState> = wallets
        .onStart {
            // onStart runs for each new collector before any value reaches it. When a fetch is
            // needed, the collector waits for the whole fetchWallets call, which writes Loaded or
            // Error into wallets before the collector starts receiving values.
            if (isWalletsFirstEmission || wallets.value is WalletListState.Error) {
                isWalletsFirstEmission = false
                wallets.value = WalletListState.Loading
                fetchWallets()
            }
        }

    // Starts the badge merge in coroutineScope as soon as the repository is built. combine waits
    // for both a Loaded badge state and a non-null recognitions holder, so nothing changes until
    // both exist. After that, each new value from either side rewrites the tiles' badge URLs.
    init {
        observeCachedBadgesAndMergeWithRecognitionsAsync()
            .launchIn(coroutineScope)
    }

    // Resets paging and sets the holder to null, emitting only when something was held. Public
    // collectors never see the null, and refreshRecognitionsIfNeeded will load again afterwards.
    override suspend fun invalidateRecognitions() {
        recognitionsNextPageToken = null
        if (_recognitions.value != null) {
            _recognitions.emit(null)
        }
    }

    // Clears the dismissed ids and then fetches recommendations for the session's company and
    // employee. Entries with a blank employeeId or companyId are dropped before the image lookup.
    // Only a success replaces the cached list; after a failure the previous list stays and a
    // warning is logged. A missing session makes getUserSession throw inside the apiCall block.
    override suspend fun fetchRecommendations(): Result<Unit> {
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

        recommendations.onSuccess {
            // fetchImagesAndMapToDomain makes one more request, for employee images. If that
            // request fails, the recommendations are still mapped, just without image URLs.
            _recommendations.emit(it.fetchImagesAndMapToDomain())
        }

        recommendations.exceptionOrNull()?.let { error ->
            logApiWarning("Failed to fetch recommendations: $error", "fetchRecommendations")
        }

        return recommendations.mapToUnit()
    }

    // The recommendation is hidden locally before the request is sent, so the list updates at
    // once. If the request fails, only a warning is logged. The item stays hidden until the next
    // fetchRecommendations clears the dismissed ids.
    override suspend fun dismissRecommendation(recommendation: RecommendationModel): Result<Unit> {
        // The dismissal time is taken from timeProvider and formatted before any other work, so it
        // records when the user dismissed the item, not when the request completes.
        val occurredAt = timeProvider.instant.format()
        removeRecommendationFromCache(recommendation.id)

        val companyCode = getUserSession().companyCode
        val employeeId = getUserSession().employeeId
        val recommendationId = recommendation.id
        // The use-case label is a fixed string. The request is sent as a one-element list, which
        // matches what dismissRecommendationEvent takes.
        val request = DismissRecommendationRequestDto(
            companyId = companyCode,
            employeeId = employeeId,
            useCase = "People to Recognize",
            recommendationId = recommendationId,
            dismissedDate = occurredAt,
        )

        val result: Result<Unit> = apiCall {
            recommendationsApi.dismissRecommendationEvent(listOf(request))
        }
        result.exceptionOrNull()?.let { error ->
            logApiWarning("Failed to dismiss recommendation: $error", "dismissRecommendation")
        }
        return result
    }

    // Sends one JSON Patch "replace" of /attachments with an empty list, so all attachments of the
    // recognition are cleared in a single request. The cached tile in the holder is not changed
    // here.
    override suspend fun removeAttachments(recognitionId: String): Result<Unit> {
        val result = apiCall {
            val companyCode = getUserSession().companyCode
            recognitionApi.patchRecognitionDetail(
                companyId = companyCode,
                recognitionId = recognitionId,
                patches = listOf(
                    RecognitionDetailPatchDto(
                        operation = "replace",
                        path = "/attachments",
                        value = emptyList(),
                    ),
                ),
            )
        }

        result.exceptionOrNull()?.let { error ->
            logApiWarning("Failed to remove attachments: $error", "removeAttachments")
        }

        return result
    }

    // With FetchMode.Cache, a tile already in the holder is returned without a request. Any other
    // mode, or a tile that is not cached, fetches the detail with comments, reactions and stats.
    // The result goes through the same enrichment chain as the feed and is then written back to
    // the holder. On success the comments cache is seeded with the fetched comments and comment
    // count; RefreshAll also drops previously cached comments.
    @Suppress("LongMethod")
    override suspend fun fetchRecognitionDetail(
        recognitionId: String,
        fetchMode: RecognitionRepository.FetchMode,
    ): Result<RecognitionModel> {
        // Captured before the request. Its presence later decides whether the fetched model
        // replaces an existing tile or is appended to the list.
        val currentRecognitionModel =
            _recognitions.value?.recognitionTiles?.find { it.id == recognitionId }

        if (currentRecognitionModel != null && fetchMode == RecognitionRepository.FetchMode.Cache) {
            return Result.success(currentRecognitionModel)
        }
        val recognitionDto = apiCall {
            // The company code comes from currentCompanyCodeProvider rather than from the user
            // session, which is also how the feed, leaderboard and celebration calls choose it.
            val companyCode = currentCompanyCodeProvider.requireCompanyCode()
            recognitionApi.fetchRecognitionDetail(
                companyId = companyCode,
                recognitionId = recognitionId,
                include = "comments,reactions,stats",
            )
        }.map {
            val model = mapRecognitionToDomain(
                listOf(it)
                    .fillAttachmentUrls()
                    .fillBadgeUrls()
                    .reportUnexpectedS3Image()
                    .first()
            )
            // If the holder was cleared while the request was in flight, a new holder is built
            // from this tile alone with hasMore set to true. recognitionsNextPageToken stays null
            // in that case.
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
                } ?: RecognitionsHolder(listOf(model), hasMore = true)
            }
            model
        }

        // Seeding runs only on success. totalCommentCount may be null when the recognition has no
        // social section or no stats.
        recognitionDto.onSuccess { model ->
            localCommentsDataSource.setInitialComments(
                comments = model.social?.comments.orEmpty(),
                totalCommentCount = model.social?.stats?.commentCount,
                dropCachedComments = fetchMode == RecognitionRepository.FetchMode.RefreshAll,
            )
        }

        recognitionDto.onFailure {
            logApiWarning("Failed to fetch detail: $it", "fetchRecognitionDetail")
        }

        return recognitionDto
    }

    // The session use case can return null, and this helper turns that into an ApiDataException.
    // Code that calls it inside an apiCall block gets the exception there; code that calls it
    // outside, as in fetchWallets and getWalletTransfers, gets it thrown directly.
    private suspend fun getUserSession(): UserSession {
        return getUserSessionUseCase()
            ?: throw ApiDataException(message = "UserSession was null")
    }

    // Resolves badge image GUIDs for all recognitions, together with the image keys of abstract
    // originators, in one fetchGuidImageUrls call of type RecognitionBadge. The list is returned
    // unchanged when there is nothing to resolve or the lookup fails, so no recognition is ever
    // dropped. The session is read before the empty check, so a missing session throws even when
    // the list has no GUIDs.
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

        // GUIDs are not de-duplicated: a badge used by three recognitions appears three times in
        // the request.
        val guids = this.mapNotNull { recognition ->
            recognition.badge.imageGuid
        } + (usernameGuid)

        // Returning early avoids sending a lookup with an empty GUID list.
        if (guids.isEmpty()) return this

        return imageUrlFetcher.fetchGuidImageUrls(
            guids = guids,
            guidType = GuidType.RecognitionBadge,
            identityKey = userSession.identityKey,
            companyCode = userSession.companyCode,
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

    /**
     * Logs recipient and originator image locations that point to S3.
     * Originators of an abstract type are skipped.
     */
    private fun List<RecognitionDto>.reportUnexpectedS3Image(): List<RecognitionDto> = apply {
        // Builds the id logged for the person as companyId-employeeId; for example, company C1 and
        // employee 42 give "C1-42".
        fun PersonDto.log(parentType: String, recognition: RecognitionDto) {
            val parentId = assignment.companyId + "-" + assignment.employeeId
            Logger.error(
                "Detected unhandled `S3` image location for" +
                    " $parentType $parentId in recognition ${recognition.id}",
                LogCategory.Rnr
            )
        }

        // Checks every recipient regardless of type. The comparison ignores case, so both "S3" and
        // "s3" are logged.
        fun RecognitionDto.log() {
            recipients.forEach { recipient ->
                if (recipient.imageFile.location.equalsIgnoreCase("s3"))
                    recipient.log("recipient", this)
            }
        }

        fun RecognitionDto.checkS3Images() {
            // Originators of an abstract type are skipped. mapOriginatorUrls marks resolved
            // abstract originators as "S3", so those resolved images do not produce this error.
            if (!originator.type.isAbstract() && originator.imageFile.location.equalsIgnoreCase("s3"))
                originator.log("originator", this)
            log()
        }

        // Logging is the only effect; apply returns the same list, so the call can sit inside the
        // mapping chain.
        forEach { recognition -> recognition.checkS3Images() }
    }

    // Gathers the ids of Image attachments across all recognitions, skipping null ids, and
    // resolves them in one RecognitionAttachment lookup. Every attachment whose id matches a
    // returned GUID gets that URL; all other attachments keep their url. A failed lookup is logged
    // and the input is returned unchanged.
    private suspend fun List<RecognitionDto>.fillAttachmentUrls(): List<RecognitionDto> {

        val session = getUserSession()
        // A recognition with null attachments contributes no ids.
        val guidList = flatMap { it.attachments?.filter { attachment -> attachment.type == AttachmentTypeDto.Image }?.mapNotNull { it.id } ?: emptyList() }
        // When there are no image ids, no request is made and the list is returned as it is.
        if (guidList.isEmpty()) {
            return this
        }

        return imageUrlFetcher.fetchGuidImageUrls(
            guidList,
            GuidType.RecognitionAttachment,
            session.identityKey,
            session.companyCode
        ).fold(onSuccess = { urls ->
            map { recognition ->
                recognition.copy(attachments = recognition.attachments?.map {
                    // If several URL entries share a GUID, the first one wins.
                    val url = urls.firstOrNull { urlDto -> urlDto.guid == it.id }?.url
                    if (url != null) {
                        it.copy(url = url)
                    } else {
                        it
                    }
                })
            }
        }, onFailure = { exception ->
            logApiWarning("Failed to fetch attachment urls: $exception", "fillAttachmentUrls")
            this
        })
    }

    // Sets badge.imageUrl from the first returned URL whose guid equals the badge's imageGuid.
    // Recognitions with no match keep whatever imageUrl they already had.
    private fun List<RecognitionDto>.mapBadgeUrls(urls: List<ImageUrlDto>) = map { recognition ->
        val urlDto = urls.firstOrNull { it.guid == recognition.badge.imageGuid }
        if (urlDto != null) {
            recognition.copy(
                badge = recognition.badge.copy(
                    imageUrl = urlDto.url
                )
            )
        } else {
            recognition
        }
    }

    // Matches the originator's image key against every returned GUID. The replacement therefore
    // applies to any originator whose key is among the results, not only to originators whose key
    // was gathered because they are abstract.
    private fun List<RecognitionDto>.mapOriginatorUrls(urls: List<ImageUrlDto>) =
        map { recognition ->
            val urlDto = urls.firstOrNull { it.guid == recognition.originator.imageFile.key }
            if (urlDto != null) {
                recognition.copy(
                    originator = recognition.originator.copy(
                        // An S3 location makes the mapper use the key itself as the URL.
                        imageFile = recognition.originator.imageFile.copy(
                            key = urlDto.url,
                            location = "S3",
                        )
                    )
                )
            } else {
                recognition
            }
        }

    // Requests the page after recognitionsNextPageToken using the query's API filter and social
    // stats, then enriches it. It stores the new token from NEXT_TOKEN_HEADER and merges the page
    // into the holder, with hasMore true exactly when a token came back. If earlier tiles [a, b]
    // are held and the page brings [b, c], the result is [a, b, c] with the earlier b. A null body
    // becomes a logged failure.
    private suspend fun fetchRecognitions(query: RecognitionFilterQuery): Result<Unit> =
        apiCall {
            // The stored token is sent as-is. It is null on the first page, and also after the
            // last page if loadMore is requested again.
            recognitionApi.fetchRecognitions(
                companyId = currentCompanyCodeProvider.requireCompanyCode(),
                filter = query.toApiQuery(),
                nextPageToken = recognitionsNextPageToken,
                include = "social/stats"
            )
        }.mapCatching { response ->
            response.body()
                ?.let { recognitions ->
                    recognitions
                        .fillAttachmentUrls()
                        .fillBadgeUrls()
                        .reportUnexpectedS3Image()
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
                    // A missing body fails the Result through mapCatching. The holder and the
                    // token are left untouched because the let above did not run.
                    it ?: run {
                        throw ApiDataException(message = "Response body is missing")
                    }
                }
        }.onFailure {
            logApiWarning("Failed to fetch recognitions: $it", "fetchRecognitions")
        }.mapToUnit()

    // Returns the created DTO from the server. The held feed is not updated or invalidated here.
    override suspend fun submitRecognition(
        request: SubmitRecognitionRequestDto,
        companyId: String,
    ): Result<RecognitionDto> = apiCall {
        recognitionApi.submitRecognition(companyId, request)
    }.onFailure { exception ->
        logApiWarning("Failed to post recognition: $exception", "submitRecognition")
    }

    // Sends the link's method and path to the gateway with no body. On success the whole feed is
    // invalidated instead of removing one tile, so the next refreshRecognitionsIfNeeded reloads
    // from the first page.
    override suspend fun deleteRecognition(
        recognitionLink: RecognitionLink,
    ): Result<Unit> = apiCall {
        hateoasApiHandler.sendRequest<Unit>(
            auth = Auth.SentinetGateway,
            httpMethod = recognitionLink.method.toDto(),
            baseUrl = apiAuthorization.getUrlFor(BaseUrl.SentinetGateway),
            path = recognitionLink.path
        )
    }.also { result ->
        result.onSuccess { invalidateRecognitions() }
        result.onFailure {
            logApiWarning(
                humanReadableMessage = "Failed to delete recognition: $it",
                methodName = "deleteRecognition"
            )
        }
    }

    // Uses the typed sendRequest with ReportRecognitionRequestDto as the body type and Unit as the
    // response type. A failure is only logged.
    override suspend fun reportRecognition(
        recognitionLink: RecognitionLink,
        reportReasonText: String,
    ): Result<Unit> = apiCall {
        // The reason text travels as the body's reason field; report and unreport never call
        // invalidateRecognitions(), even on success.
        hateoasApiHandler.sendRequest<ReportRecognitionRequestDto, Unit>(
            auth = Auth.SentinetGateway,
            httpMethod = recognitionLink.method.toDto(),
            baseUrl = apiAuthorization.getUrlFor(BaseUrl.SentinetGateway),
            path = recognitionLink.path,
            requestBody = ReportRecognitionRequestDto(
                reason = reportReasonText,
            )
        )
    }.also { result ->
        result.onFailure {
            logApiWarning(
                humanReadableMessage = "Failed to report recognition: $it",
                methodName = "reportRecognition"
            )
        }
    }

    // Builds the same request as deleteRecognition: the method and path come from the link and no
    // body is sent. The result is returned unchanged apart from logging a failure.
    override suspend fun unreportRecognition(
        recognitionLink: RecognitionLink,
    ): Result<Unit> = apiCall {
        hateoasApiHandler.sendRequest<Unit>(
            auth = Auth.SentinetGateway,
            httpMethod = recognitionLink.method.toDto(),
            baseUrl = apiAuthorization.getUrlFor(BaseUrl.SentinetGateway),
            path = recognitionLink.path
        )
    }.also { result ->
        result.onFailure {
            logApiWarning(
                humanReadableMessage = "Failed to unreport recognition: $it",
                methodName = "unreportRecognition"
            )
        }
    }

    override suspend fun getEmployeeDetail(
        companyId: String,
        employeeId: String,
    ): Result<EmployeeDetail> = apiCall {
        recognitionApi.getEmployeeDetail(
            companyId = companyId,
            employeeId = employeeId
        )
    }.onFailure {
        logApiWarning(
            humanReadableMessage = "Failed to get employee for recipient ($employeeId): $it",
            methodName = "getEmployeeDetail"
        )
    }.map {
        it.toDomain()
    }

    // Sends the message and refinement id as a one-element list and returns generatedMessage from
    // the first response item. An empty response list makes first() throw inside the apiCall
    // block.
    override suspend fun refineAIAssist(
        originalMessage: String,
        option: RefineAIAssistOption
    ): Result<String> = apiCall {
        recognitionApi.refineAssistGpt(
            requestBody = listOf(
                RefineAIAssistRequestDto(
                    message = originalMessage,
                    refinementTypeId = option.id
                )
            )
        ).first().generatedMessage
    }.onFailure {
        logApiWarning(
            humanReadableMessage = "Failed to refine recognition text: $it",
            methodName = "refineAiAssist"
        )
    }

    // The filters are wrapped in a RecognitionFilterQuery so that they are rendered by the same
    // toApiQuery as the feed.
    override suspend fun getGivenAndReceived(filters: List<RecognitionFilter>): Result<GivenAndReceivedModel> = apiCall {
        recognitionApi.fetchGivenAndReceived(
            companyId = currentCompanyCodeProvider.requireCompanyCode(),
            filter = filters?.let { RecognitionFilterQuery(filters = it) }?.toApiQuery()
        ).toDomain()
    }.onFailure {
        logApiWarning(
            humanReadableMessage = "Failed to fetch given and received: $it",
            methodName = "getGivenAndReceived"
        )
    }

    // Requests the leaderboard with UserContext.User and without a page token. Only the items are
    // returned; the next-page token from the response is dropped.
    override suspend fun getTopLeaderboard(
        filters: List<RecognitionFilter>,
        limit: Int,
        sort: LeaderboardSortType,
        imageBaseUrl: String,
    ): Result<List<LeaderboardModel>> =
        getLeaderboard(
            query = filters?.let { RecognitionFilterQuery(filters = it) },
            sort = sort,
            limit = limit,
            imageBaseUrl = imageBaseUrl,
            userContext = UserContext.User
        ).onFailure {
            logApiWarning(
                humanReadableMessage = "Failed to load top leaderboard: $it",
                methodName = "getTopLeaderboard"
            )
        }.map {
            it.items
        }

    // Unlike getTopLeaderboard, this uses UserContext.None, forwards the caller's page token and
    // returns the full list model, including the next token, so callers can page.
    override suspend fun getLeaderboard(
        filters: List<RecognitionFilter>,
        limit: Int,
        sort: LeaderboardSortType,
        imageBaseUrl: String,
        nextPageToken: String?
    ): Result<LeaderboardListModel> {
        val filterQuery = filters?.let { RecognitionFilterQuery(it) }
        val getLeaderboard = getLeaderboard(filterQuery, sort, limit, imageBaseUrl, UserContext.None, nextPageToken)

        getLeaderboard.exceptionOrNull()?.let {
            logApiWarning(humanReadableMessage = "Failed to fetch leaderboard: $it", methodName = "getLeaderboard")
        }

        return getLeaderboard
    }

    // Reuses the recognitions endpoint and appends the programType filter after any caller query,
    // separated by a space. A query rendering as X gives "X programType in
    // (Birthday,Anniversary)"; with no query, the celebration filter is sent alone. A missing body
    // yields an empty list instead of a failure. Nothing is stored in the holder; the page token
    // goes back to the caller.
    override suspend fun getRecentCelebrations(
        nextPageToken: String?,
        limit: Int,
        query: RecognitionFilterQuery?,
    ): Result<CelebrationsHolder> {
        val celebrationsQuery = "programType in (Birthday,Anniversary)"
        // Adds the trailing space only when a query exists, so the celebration clause never starts
        // with a space.
        val queryPart = query?.toApiQuery()?.let { "$it " } ?: ""
        val queryValue = "$queryPart$celebrationsQuery"

        // No include is sent here, unlike the recognition feed, which asks for social stats.
        val getRecentCelebrations = apiCall {
            recognitionApi.fetchRecognitions(
                companyId = currentCompanyCodeProvider.requireCompanyCode(),
                filter = queryValue,
                limit = limit,
                nextPageToken = nextPageToken,
                include = null,
            )
        }.map { response ->
            CelebrationsHolder(
                recognitions = response.body()
                    .orEmpty()
                    .fillAttachmentUrls()
                    .fillBadgeUrls()
                    .reportUnexpectedS3Image()
                    .map { mapRecognitionToDomain(it) },
                nextPageToken = response.headers()["X-Pcty-Next-Token"],
            )
        }

        getRecentCelebrations.exceptionOrNull()?.let {
            logApiWarning(humanReadableMessage = "Failed to load celebrations: $it", methodName = "getRecentCelebrations")
        }

        return getRecentCelebrations
    }

    // Before the request, it decides which wallets to fetch: employee wallets unless the session
    // user is a company or company-set admin, and the company wallet when the admin claim is
    // available. A user who passes both checks gets both. Each wallet is mapped with the pending
    // flag of its type. The final state is written to wallets and returned; the trace is
    // completed, or cancelled if an exception escapes.
    override suspend fun fetchWallets(): WalletListState {
        val trace: Trace = Trace.RnR.Rewards.FetchWallets
        PerformanceMonitor.startTraces(trace, true, parent = null)
        val state: WalletListState = try {
            val isRnrAdmin = isMenuItemAvailableUseCase(Claim.RecognitionAndRewardsAdmin)
            // Both checks run outside apiCall, so a missing session throws ApiDataException from
            // fetchWallets itself. The catch then cancels the trace and rethrows the exception.
            val isEmployee = !getUserSession().isCompanyOrCompanySetAdmin
            val walletListState: WalletListState = apiCall {
                // Sets Loading again inside the call, so collectors see Loading even when
                // fetchWallets was called directly rather than through getWallets.
                wallets.update { WalletListState.Loading }
                val userSession = getUserSession()
                val currentCompanyCode = currentCompanyCodeProvider.requireCompanyCode()
                buildList<WalletDto> {
                    // Add Employee wallet
                    if (isEmployee) {
                        addAll(
                            recognitionApi.getUserWallets(
                                companyId = currentCompanyCode,
                                employeeId = userSession.employeeId,
                            ),
                        )
                    }
                    // Add Company wallet
                    if (isRnrAdmin) {
                        add(
                            recognitionApi.getCompanyWallet(
                                companyId = currentCompanyCode,
                            ),
                        )
                    }
                }
            }.mapCatching { walletDtos ->
                walletDtos.map {
                    it.toDomain(
                        hasPendingTransaction =
                        when (it.walletType) {
                            WalletTypeDto.Boost -> hasPendingBoostTransaction
                            else -> hasPendingRedeemTransaction
                        },
                    )
                }
            }.fold(
                onSuccess = { WalletListState.Loaded(it) },
                onFailure = { error ->
                    logApiWarning(
                        humanReadableMessage = "Failed to fetch wallets: $error",
                        methodName = "fetchWallets",
                    )
                    WalletListState.Error(error)
                },
            )
            // Written after the fold, so a failed request leaves Error in wallets. getWallets then
            // fetches again on its next collection.
            wallets.value = walletListState
            walletListState
        } catch (e: Exception) {
            PerformanceMonitor.cancelTrace(trace)
            throw e
        }
        PerformanceMonitor.completeTrace(trace)
        return state
    }

    // Cancels any pending delayed fetch, waits WALLET_FETCH_DELAY (30 seconds) in coroutineScope,
    // then clears both pending flags and refetches. Calling it again within those 30 seconds
    // restarts the wait. The flags are cleared only if the delay runs to the end.
    override fun fetchWalletsAsynchronous() {
        cancelWalletsAsynchronousFetch()

        walletJob =
            coroutineScope.launch {
                delay(WALLET_FETCH_DELAY)
                resetPendingTransactionFlags()
                fetchWallets()
            }
    }

    // Cancelling before the delay ends also skips the flag reset, so any pending flags stay set.
    override fun cancelWalletsAsynchronousFetch() {
        walletJob?.cancel()
        walletJob = null
    }

    // Pages one wallet's transfers by limit and offset, using a reason-code filter chosen by
    // wallet type. Each transfer's badge takes its image URL from the badge cache before domain
    // mapping. A missing body becomes ApiDataException. The session is read outside apiCall, so a
    // missing session throws directly.
    private suspend fun getWalletTransfers(
        walletType: WalletType,
        limit: Int,
        offset: Int
    ): Result<WalletTransfersHolder> {
        val userSession = getUserSession()

        // Boost wallets filter on a different reason code than the other wallets
        val queryFilter = if (walletType == WalletType.Boost) {
            "reasonCode eq transfer1002"
        } else {
            "reasonCode eq transfer1016 or (reasonCode eq payment1003 and direction eq d and balanceType eq pending)"
        }

        return apiCall {
            recognitionApi.getWalletTransfers(
                companyId = userSession.companyCode,
                employeeId = userSession.employeeId,
                walletType = walletType.toData(),
                limit = limit,
                offset = offset,
                filter = queryFilter
            )
        }.mapCatching { response ->
            val transfersList = (response.body() ?: throw ApiDataException(message = "Response body is missing."))
                .map { dto ->
                    // Update badge image URL from cache if badge exists
                    val updatedBadge = dto.badge?.let { badge ->
                        recognitionBadgeRepository.updateImageUrlFromCache(badge)
                    }
                    dto.copy(badge = updatedBadge)
                }
                .map { it.toDomain(imageBaseUrl, userSession.employeeId) }
            // A missing total-count header becomes 0. hasMoreWalletTransfersToFetch then reports
            // false, because no list size is smaller than 0.
            val totalCount = response.totalCountHeaderOrNull ?: 0

            WalletTransfersHolder(
                transfers = transfersList,
                totalCount = totalCount
            )
        }
    }

    // Sets Loading, requests the first page of WALLET_TRANSFERS_PAGE_SIZE transfers at offset 0,
    // and stores either Loaded with page 1 or Error. Any earlier loaded transfers are replaced.
    override suspend fun fetchFirstWalletTransfers(walletType: WalletType) {
        this.rewardsTransfers[walletType]?.update { WalletTransfersState.Loading }

        getWalletTransfers(walletType, WALLET_TRANSFERS_PAGE_SIZE, 0/*First*/).fold(
            onSuccess = {
                rewardsTransfers[walletType]?.update { _ ->
                    WalletTransfersState.Loaded(
                        page = 1,
                        transfers = it.transfers,
                        totalCount = it.totalCount
                    )
                }
            },
            onFailure = {
                logApiWarning("Failed to fetch transactions: $it", "fetchFirstWalletTransfers")
                rewardsTransfers[walletType]?.update { _ -> WalletTransfersState.Error(it) }
            }
        )
    }

    // Only a Loaded state can page further. Idle and Error both start a request, so a failed page
    // can be retried. Loading returns at once, so a second call while a page is in flight does
    // nothing.
    override suspend fun fetchMoreWalletTransfers(walletType: WalletType) {
        val currentState = rewardsTransfers[walletType]?.value
        if (currentState !is WalletTransfersState.Loaded)
            return

        when (currentState.pagination) {
            WalletTransfersState.Loaded.Pagination.Error,
            WalletTransfersState.Loaded.Pagination.Idle -> fetchAndUpdateMoreWalletTransfers(
                walletType = walletType,
                currentState = currentState
            )

            WalletTransfersState.Loaded.Pagination.Loading -> return
        }
    }

    // Compares loaded transfers with the server total. For example, 10 of 23 gives true, while 23
    // of 23 gives false.
    override fun hasMoreWalletTransfersToFetch(walletType: WalletType): Boolean {
        val currentState = rewardsTransfers[walletType]?.value
        if (currentState !is WalletTransfersState.Loaded)
            return false

        return currentState.transfers.size < currentState.totalCount
    }

    // The pending redeem flag is not set here; it changes only through setRedeemTransactionFlag.
    override suspend fun redeemReward(amount: Money, bankAccountId: String): Result<Unit> {
        return apiCall {
            recognitionApi.redeemReward(
                companyId = getUserSession().companyCode,
                employeeId = getUserSession().employeeId,
                requestBody = RedeemValueDto(amount.amount.toBigInteger(), bankAccountId)
            )
        }.onFailure {
            logApiWarning("Failed to redeem: $it", "redeemReward")
        }
    }

    // Works in two steps: it asks for a signed upload URL sized to the byte array, then hands the
    // bytes to fileRepository for that URL. A failed URL request gives a failed Result. When the
    // upload returns false, the Result is still a success, but it carries
    // FileUploadResult.Failure.Generic, so callers must check the value as well as the Result.
    override suspend fun uploadFile(
        file: ByteArray,
        fileName: String,
        fileType: String
    ): Result<FileUploadResult> {
        return createFileUploadUrl(
            fileName = fileName,
            fileSize = file.size,
            fileType = fileType,
        ).map { urlResponse ->
            val signedUrl = urlResponse.signedUrl
            val uploadSuccess = fileRepository.uploadFile(
                uploadUrl = signedUrl,
                fileType = fileType,
                file = file
            )
            if (uploadSuccess) {
                FileUploadResult.Success(urlResponse.guid)
            } else {
                FileUploadResult.Failure.Generic(null)
            }
        }.onFailure { exception ->
            logApiWarning("Failed to upload file: $exception", "uploadFile")
        }
    }

    // Builds the display data for someone who reacted. Employee details are fetched only when
    // companyId equals the session company, and a failed fetch is treated as null. The name is
    // taken, in order, from the session user when the ids match, then from the fetched employee,
    // and otherwise from the nickname. Job title and avatar key come only from the fetched
    // details, so for other companies they are absent.
    override suspend fun getReactionOriginatorInfo(
        employeeId: String,
        companyId: String?,
        nickname: String
    ): ReactionOriginatorItemModel {
        val userSession = getUserSession()

        val employeeDetailResponse: AssignmentsResponseDto? = if (companyId == userSession.companyCode) {
            apiCall { coreHrApi.getEmployeeFullDetail(companyId = companyId, employeeId = employeeId) }.getOrNull()
        } else {
            null
        }
        // For the current user, the displayed name joins firstName and lastName, while the
        // initials come from fullName.
        val (displayName, initials) = if (userSession.employeeId == employeeId && userSession.companyCode == companyId) {
            Pair(
                userSession.firstName + " " + userSession.lastName,
                userSession.fullName.getInitials()
            )
        } else if (employeeDetailResponse != null) {
            employeeDetailResponse.employee?.let { employeeDetails ->
                Pair(
                    employeeDetails.firstName + " " + employeeDetails.lastName,
                    listOfNotNull(employeeDetails.firstName, employeeDetails.lastName).initials
                )
            } ?: Pair(nickname, nickname.getInitials())
        } else {
            Pair(nickname, nickname.getInitials())
        }

        return ReactionOriginatorItemModel(
            name = displayName,
            initials = initials,
            jobTitle = employeeDetailResponse?.jobTitle,
            avatarUrl = createImageUrl(
                imageBaseUrl,
                employeeDetailResponse?.employee?.imageFileKey,
            ),
        )
    }

    /**
     * Fetches the company configuration and stores the result in [_companyConfiguration].
     *
     * The company set is used when present, otherwise the company code.
     *
     * @return Result containing either success with the list of company configurations
     *         or failure with an exception
     */
    override suspend fun fetchCompanyConfiguration(): Result<List<CompanyConfiguration>> {
        // When the session has a non-empty company set, it is queried instead of the company code.
        // The fold maps only successful DTO lists; failures pass through unchanged. Every outcome
        // is stored in _companyConfiguration and replaces the earlier value.
        return apiCall {
            val companyId = if (getUserSession().companySet.isNotNullOrEmpty()) getUserSession().companySet else getUserSession().companyCode
            recognitionApi.fetchRelationshipsConfiguration(companyId)
        }.fold(
            onSuccess = { dtos ->
                Result.success(dtos.map { it.toDomain() })
            }, onFailure = { exception ->
                Result.failure(exception)
            }
        ).onFailure { exception ->
            logApiWarning("Failed to fetch company configuration: $exception", "fetchCompanyConfiguration")
        }.also {
            _companyConfiguration.value = it
        }
    }

    // Called by the delayed fetch in fetchWalletsAsynchronous just before it refetches, so that
    // fetch maps every wallet as having no pending transaction.
    override fun resetPendingTransactionFlags() {
        hasPendingBoostTransaction = false
        hasPendingRedeemTransaction = false
    }

    // Takes effect from the next fetchWallets mapping. Wallet states already emitted are not
    // changed.
    override fun setRedeemTransactionFlag() {
        hasPendingRedeemTransaction = true
    }

    // Takes effect from the next fetchWallets mapping, for Boost wallets only.
    override fun setBoostTransactionFlag() {
        hasPendingBoostTransaction = true
    }

    // getValue never misses, because rewardsTransfers was built with an entry for every
    // WalletType.
    override fun getWalletTransferState(
        walletType: WalletType
    ): Flow<WalletTransfersState> =
        rewardsTransfers.getValue(walletType)

    // Resolves the MIME type and copies the content to a temp file, subject to the size rules in
    // copyToTempFile. It then builds a multipart part named "file" and uploads it to the
    // RecognitionAttachment group of the session company. The Result carries the string returned
    // by uploadImageFile. Early failures, such as a missing MIME type or a failed copy, return
    // without logging.
    override suspend fun uploadImageAttachment(uri: Uri): Result<String> =
        run {
            // This return leaves uploadImageAttachment itself, not only the run block.
            val mimeType = uri.mimeTypeOrNull(context) ?: return Result.failure(
                exception = NullPointerException("Mime type cannot be null.")
            )

            // Resolves to the private suspend Uri.asTempFile below, which moves the copy onto
            // Dispatchers.IO.
            val file = uri.asTempFile()
                .getOrElse { return Result.failure(it) }

            // Building the multipart body reads the temp file, so it runs off the caller's thread
            val multipart = withContext(dispatchers.Default) {
                MultipartBody.Part.createFormData(
                    "file",
                    file.name,
                    file.asRequestBody(mimeType.toMediaTypeOrNull())
                )
            }

            // Only upload errors reach this logging; earlier failures returned before it.
            apiCall {
                val userSession = getUserSession()
                recognitionApi.uploadImageFile(
                    userSession.companyCode,
                    GuidType.RecognitionAttachment.group,
                    multipart
                )
            }.onFailure {
                logApiWarning("Failed to upload image attachment: $it", ::uploadImageAttachment.name)
            }
        }

  // Works in order: it copies the video to a temp file, gets an upload token from content
  // management, and posts the form fields plus the file to the token's URL. It then reads the
  // video id from the status at the callback URL and patches that video to public view permission.
  // Any failure ends the run block with that failure, and onFailure logs it.
  override suspend fun uploadVideoAttachment(uri: Uri): Result<String> {
    // Kept outside the run block so that also can delete the copy after both success and failure.
    // It stays null if the copy never happened.
    var tempFile: File? = null
    return run<Result<String>> {
      val mimeType = uri.mimeTypeOrNull(context)
        ?: return@run Result.failure(NullPointerException("Mime type cannot be null."))
      val file = uri.asTempFile().getOrElse { return@run Result.failure(it) }
      tempFile = file
      val tokenResultDto = contentManagementRepository
        .getVideoUploadToken(
          VideoProduct.RnR,
          LogCategory.Rnr,
        ).getOrElse { return@run Result.failure(it) }
      // When the temp file has no extension, the URI's extension is appended; for example, a temp
      // name "abc" with extension "mp4" becomes "abc.mp4". The same name is used for the cloud key
      // and for the file part.
      val fileName =
        if (file.extension.isEmpty()) {
          "${file.name}.${uri.fileExtensionOrNull(context)}"
        } else {
          file.name
        }
      // The key must be derived from the final file name, because the same value is sent as the
      // "key" form field and used for the status lookup.
      val fileKey = tokenResultDto.getCloudKey(fileName)
        ?: return@run Result.failure(NullPointerException("Missing key formField!"))

      // The "key" form field is replaced by the cloud key computed for this file.
      val formDataList = tokenResultDto.data.formInputs.map {
        val finalValue = if (it.key == "key") fileKey else it.value
        // Each form input becomes a text part without a file name, and the form inputs keep the
        // iteration order of formInputs.
        MultipartBody.Part.createFormData(it.key, null, finalValue.toRequestBody())
      }
      val multipart = withContext(dispatchers.Default) {
        videoContentPart(fileName, file, mimeType)
      }

      // The file part goes after all form fields in the list sent to the token's URL.
      apiCall {
        recognitionApi.uploadVideoFile(
          tokenResultDto.data.formAttributes.url,
          formDataList + multipart,
        )
      }.getOrElse { return@run Result.failure(it) }

      // Makes a single status request with the callback URL and the same key, without polling. The
      // id in the status data is the id that is then patched and returned.
      val videoId = getVideoUploadStatus(
        tokenResultDto.data.cloudUploadCallbackUrl,
        fileKey,
      ).map { it.data.id }
        .getOrElse { return@run Result.failure(it) }
      // Only a failure of the patch matters; its success value is discarded and the video id is
      // returned.
      contentManagementRepository.patchVideo(
        videoId,
        PatchVideoRequestDto.PropertiesDto.ViewPermissionDto.Public,
        VideoProduct.RnR,
        LogCategory.Rnr,
      ).getOrElse { return@run Result.failure(it) }
      Result.success(videoId)
    }.onFailure { error ->
      logApiWarning(
        humanReadableMessage = "Failed to upload video attachment: $error",
        methodName = "uploadVideoAttachment",
      )
    }.also { tempFile?.delete() }
  }

    // Issues a single request with no retry; the caller treats a failure as the end of the upload.
    private suspend fun getVideoUploadStatus(url: String, key: String): Result<VideoStatusDto> =
        apiCall {
            recognitionApi.getVideoUploadStatus(url, key)
        }

    // As a member extension, this one-argument version takes precedence inside the class. The
    // two-argument asTempFile(context, "tmp") used in copyToTempFile is the imported one. Wrapping
    // the copy in Dispatchers.IO keeps file I/O off the caller's dispatcher.
    private suspend fun Uri.asTempFile(): Result<File> = withContext(Dispatchers.IO) {
        copyToTempFile(this@asTempFile)
    }

    // A size of zero fails with "no size", and anything above 5 gigabytes fails with
    // InvalidFileSizeException. Any other size is copied. A failed copy becomes
    // InsufficientDiskSpaceException when it is an IOException and free external space is at most
    // the file size, and a generic IOException otherwise. For example, a 2 GB file with 1.5 GB
    // free whose copy throws IOException gives InsufficientDiskSpaceException.
    @Suppress("NestedBlockDepth")
    private fun copyToTempFile(uri: Uri): Result<File> {
        // The size is read from the URI before copying, so both limits are checked without
        // creating a file.
        val fileSize = uri.getFileSizeOrZero(context)
        // The size is logged before the checks, so rejected files are logged too.
        fileSize.log()
        // A zero size is treated as an attachment without a size.
        return fileSize.takeUnless { it == with(FileSize) { 0.bytes } }?.let { size ->
            when {
                // The comparison is strict, so a file of exactly 5 gigabytes is still copied.
                size > with(FileSize) { 5.gigabytes } ->
                    Result.failure<File>(RecognitionRepository.InvalidFileSizeException())
                else -> {
                    val result = runCatching {
                        uri.asTempFile(context, "tmp")
                    }
                    result.exceptionOrNull()?.let { error ->
                        Result.failure<File>(
                            if (error is IOException && getAvailableExternalStorageSpace() <= size) {
                                RecognitionRepository.InsufficientDiskSpaceException()
                            } else {
                                IOException("Impossible to create a temporary file!")
                            },
                        )
                    } ?: result
                }
            }
        } ?: Result.failure(NullPointerException("The attachment has no size!"))
    }

    // Logs the required and available sizes in kilobytes twice: once locale-formatted in the
    // message and once as raw numbers in a Message attribute. Available space is queried
    // separately for each use.
    private fun FileSize.log() {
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
        _leaderboardSortType.value = sortType
    }

    // Turns each recommendation into a company and employee id pair and requests image keys for
    // all of them in one call; an empty list skips the call. Each recommendation takes the first
    // key whose employee and company ids both match, and gets a URL built from imageBaseUrl and
    // that key. It gets null when nothing matched or the lookup failed.
    private suspend fun List<RecommendationDto>.fetchImagesAndMapToDomain(): List<RecommendationModel> =
        this.map {
            FetchEmployeesInfoRequestDto.Companion.CompanyIdEmployeeId(it.companyId, it.employeeId)
        }.let { dtos ->
            if (dtos.isEmpty()) return@let emptyList<RecommendationModel>()

            // A failed image lookup still maps the recommendations, just without images
            val imageKeys = apiCall {
                recommendationsApi.fetchInfoForEmployees(FetchEmployeesInfoRequestDto.create(dtos))
            }.getOrNull() ?: emptyList()

            this.map { recommendationDto ->
                val imageKey = imageKeys.find { imageKeyDto ->
                    imageKeyDto.employeeId == recommendationDto.employeeId &&
                            imageKeyDto.companyId == recommendationDto.companyId
                }?.imageFileKey
                recommendationDto.mapToDomain(imageKey?.let { createImageUrl(imageBaseUrl, it) })
            }
        }

    // The id is recorded so that the public flow keeps hiding the item even if _recommendations is
    // replaced later. The cached list also drops the item; a null list stays null.
    private fun removeRecommendationFromCache(recommendationId: String) {
        dismissedRecommendationsIds.add(recommendationId)
        _recommendations.update {
            it?.filter { recommendation -> recommendation.id != recommendationId }
        }
    }

    // Puts the image URLs of loaded badges into the badges of the current recognitions.
    private fun observeCachedBadgesAndMergeWithRecognitionsAsync() =
        recognitionBadgeRepository
            .getBadgeState()
            .filterIsInstance<BadgeListState.Loaded>()
            .combine(recognitions) { loadedBadges, _ ->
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

    // Called once per recognition, so mapping n recognitions reads the session and calls getEmojis
    // n times. The user's person id, username and full name let the mapper mark content as the
    // user's own, and now gives it the current time.
    private suspend fun mapRecognitionToDomain(recognition: RecognitionDto): RecognitionModel {
        val session = getUserSession()
        val currentUserPersonId = session.personId
        val allEmojis = emojiRepository.getEmojis()

        return recognition.toDomain(
            baseUrl = imageBaseUrl,
            myPersonId = currentUserPersonId,
            emojis = allEmojis,
            myUsername = session.userName,
            myName = "${session.firstName} ${session.lastName}",
            now = timeProvider.instant,
        )
    }

    // A missing body gives an empty item list instead of a failure. The next token is read from
    // the same next-token header that the feed uses.
    private suspend fun getLeaderboard(
        query: RecognitionFilterQuery?,
        sort: LeaderboardSortType? = null,
        limit: Int,
        imageBaseUrl: String,
        userContext: UserContext?,
        nextPageToken: String? = null,
    ): Result<LeaderboardListModel> {
        return apiCall {
            recognitionApi.fetchLeaderboard(
                companyId = currentCompanyCodeProvider.requireCompanyCode(),
                sort = sort,
                filter = query?.toApiQuery(),
                nextPageToken = nextPageToken,
                limit = limit,
                userContext = userContext,
            )
        }.fold(
            onSuccess = { response ->
                val domainModel =
                    response.body()?.map {
                        it.toDomain(imageBaseUrl)
                    } ?: emptyList()

                val nextToken = response.headers()["X-Pcty-Next-Token"]

                Result.success(
                    LeaderboardListModel(
                        items = domainModel,
                        nextPageToken = nextToken,
                    ),
                )
            },
            onFailure = { exception ->
                Result.failure(exception)
            },
        )
    }

    // Requests a signed URL in the "feedImages" group, sized by the byte count given. Failures are
    // logged here before the Result goes back to uploadFile.
    private suspend fun createFileUploadUrl(
        fileName: String,
        fileSize: Int,
        fileType: String,
    ): Result<FileUploadUrlResponseDto> {
        val response =
            apiCall {
                recognitionApi.createFileUploadUrl(
                    fileGroup = "feedImages",
                    requestBody =
                        FileUploadUrlRequestDto(
                            fileName = fileName,
                            fileSize = fileSize,
                            mimeType = fileType,
                        ),
                )
            }

        response.exceptionOrNull()?.let {
            logApiWarning(
                humanReadableMessage = "Failed to create upload file: $it",
                methodName = "createFileUploadUrl",
            )
        }
        return response
    }

    // Applies the update to the social section of the tile with the matching id. Tiles without a
    // social section, and a null holder, are left as they are.
    private fun updateCachedSocialOf(recognitionId: String, update: (SocialIntegration) -> SocialIntegration) {
        _recognitions.update { holder ->
            holder?.copy(
                recognitionTiles = holder.recognitionTiles.map { model ->
                    if (model.id == recognitionId) {
                        model.copy(social = model.social?.let(update))
                    } else {
                        model
                    }
                },
            )
        }
    }

    // Adds the current user as an originator of the emoji, creating the reaction if it is missing.
    private fun plusEmojiFromMe(
        list: List<Reaction>,
        emojiId: String,
        emoji: String,
        userSession: UserSession,
    ): List<Reaction> {
        val existing = list.indexOfFirst { it.emojiId == emojiId }
        // The originator carries today's local date in full style and the session username, which
        // mirrors what the server records for the reaction.
        val originator = ReactionOriginator(
            Assignment(userSession.companyCode, userSession.employeeId),
            timeProvider.getLocalDate().format(DateStyle.Full),
            userSession.userName,
        )
        // Here -1 means no reaction for this emoji yet, so a new one starts with the user as its
        // only originator and isSelected set.
        return if (existing == -1) {
            list + Reaction(
                emojiId,
                emoji,
                listOf(originator),
                true,
            )
        } else {
            val ex = list[existing]
            // Adds the user to the originators of the existing reaction and marks it selected. No
            // other entries in the list change.
            list.toMutableList().also { it[existing] = ex.copy(isSelected = true, originators = ex.originators + originator) }
        }
    }

    // Removes the current user from the emoji's originators, dropping the reaction when none remain.
    private fun minusEmojiFromMe(
        list: List<Reaction>,
        emojiId: String,
        userSession: UserSession,
    ): List<Reaction> {
        val existing = list.indexOfFirst { it.emojiId == emojiId }
        // An emoji that has no reaction leaves the list as it is.
        if (existing == -1) return list
        val ex = list[existing]
        // Matches on employeeId and company code, so every originator entry of the current user
        // for this emoji is removed.
        val remaining = ex.originators.filterNot {
            it.assignment.employeeId == userSession.employeeId &&
                it.assignment.companyId == userSession.companyCode
        }
        return list.toMutableList().also {
            // For example, originators [A, me] become [A] with isSelected false, while [me] alone
            // removes the reaction entirely.
            if (remaining.isEmpty()) {
                it.removeAt(existing)
            } else {
                it[existing] = ex.copy(isSelected = false, originators = remaining)
            }
        }
    }

    // Delegates to the reaction repository and mirrors the change in the cache only on success and
    // only when a session exists. A null session returns the successful result without touching
    // the cache. The matching tile gets the user added to the emoji and reactionCount raised by 1.
    // A tile with null social or null stats keeps that section null.
    override suspend fun addRecognitionReaction(emojiId: String, emoji: String, recognitionId: String): Result<Unit> {
        val r = reactionOperationsRepository.addRecognitionReaction(emojiId, emoji, recognitionId)
        if (!r.isSuccess) return r
        val session = getUserSessionUseCase() ?: return r
        _recognitions.update { holder ->
            holder?.copy(
                recognitionTiles = holder.recognitionTiles.map { model ->
                    if (model.id == recognitionId) {
                        model.copy(
                            social = model.social?.let { s ->
                                s.copy(
                                    reactions = plusEmojiFromMe(s.reactions, emojiId, emoji, session),
                                    stats = s.stats?.let { it.copy(reactionCount = it.reactionCount + 1) },
                                )
                            },
                        )
                    } else {
                        model
                    }
                },
            )
        }
        return r
    }

    // Mirrors the removal in the cache only after a successful request. The user is taken off the
    // emoji and reactionCount drops by 1, under the same null rules as addRecognitionReaction.
    override suspend fun removeRecognitionReaction(emojiId: String, recognitionId: String): Result<Unit> {
        val r = reactionOperationsRepository.removeRecognitionReaction(emojiId, recognitionId)
        if (!r.isSuccess) return r
        val session = getUserSessionUseCase() ?: return r
        _recognitions.update { holder ->
            holder?.copy(
                recognitionTiles = holder.recognitionTiles.map { model ->
                    if (model.id == recognitionId) {
                        model.copy(
                            social = model.social?.let { s ->
                                s.copy(
                                    reactions = minusEmojiFromMe(s.reactions, emojiId, session),
                                    stats = s.stats?.let { it.copy(reactionCount = it.reactionCount - 1) },
                                )
                            },
                        )
                    } else {
                        model
                    }
                },
            )
        }
        return r
    }

    // Comment reactions live in the comments cache, so the change is applied through
    // commentsRepository.updateComment rather than to the recognitions holder. This happens only
    // after a successful request with a session present.
    override suspend fun addCommentReaction(
        emojiId: String,
        emoji: String,
        commentId: String,
        recognitionId: String,
    ): Result<Unit> {
        val r = reactionOperationsRepository.addCommentReaction(emojiId, emoji, commentId, recognitionId)
        if (!r.isSuccess) return r
        val session = getUserSessionUseCase() ?: return r
        commentsRepository.updateComment(commentId) { c ->
            c.copy(reactions = plusEmojiFromMe(c.reactions, emojiId, emoji, session))
        }
        return r
    }

    override suspend fun removeCommentReaction(
        emojiId: String,
        commentId: String,
        recognitionId: String,
    ): Result<Unit> {
        val result = reactionOperationsRepository.removeCommentReaction(
            emojiId,
            commentId,
            recognitionId,
        )
        // A failed removal returns before the cache is touched, so the UI keeps showing the
        // reaction.
        if (!result.isSuccess) return result

        val userSession = getUserSessionUseCase.invoke() ?: return result

        commentsRepository.updateComment(commentId) { comment ->
            comment.copy(reactions = minusEmojiFromMe(comment.reactions, emojiId, userSession))
        }
        return result
    }

    // After a successful add, commentCount of the matching tile rises by 1. This applies whether
    // or not parentCommentId marks the comment as a reply.
    override suspend fun addComment(
        recognitionId: String,
        messageText: String,
        parentCommentId: String?,
    ): Result<AddComment> {
        return commentsRepository.addComment(recognitionId, messageText, parentCommentId)
            .onSuccess {
                _recognitions.update {
                    it?.copy(
                        recognitionTiles = it.recognitionTiles.map {
                            if (it.id == recognitionId) {
                                it.copy(
                                    social = it.social?.copy(
                                        stats = it.social?.stats?.let {
                                            it.copy(commentCount = it.commentCount + 1)
                                        },
                                    ),
                                )
                            } else {
                                it
                            }
                        },
                    )
                }
            }
    }

    // Lowers commentCount by however many comments the delete removed from the local cache. For
    // example, 12 cached before and 9 after gives a drop of 3. This relies on
    // commentsRepository.deleteComment updating localCommentsDataSource before it returns;
    // otherwise the delta is 0.
    override suspend fun deleteComment(
        recognitionId: String,
        commentId: String,
        commentLink: CommentLink,
    ): Result<Unit> {
        // Must be read before the delete call, because the delta is measured against this
        // snapshot.
        val sizeBefore = localCommentsDataSource.comments.value.size
        return commentsRepository.deleteComment(recognitionId, commentId, commentLink)
            .onSuccess {
                // Number of comments the delete removed from the local cache
                val comentCountDelta = sizeBefore - localCommentsDataSource.comments.value.size
                _recognitions.update {
                    it?.copy(
                        recognitionTiles = it.recognitionTiles.map {
                            if (it.id == recognitionId) {
                                it.copy(
                                    social = it.social?.copy(
                                        stats = it.social?.stats?.let {
                                            it.copy(commentCount = it.commentCount - comentCountDelta)
                                        },
                                    ),
                                )
                            } else {
                                it
                            }
                        },
                    )
                }
            }
    }

    // Marks pagination as Loading and requests the next page from paginationOffset. On failure it
    // restores the earlier snapshot with Error pagination and keeps the transfers already loaded.
    // On success it appends the page, raises page by 1, takes the new totalCount from the response
    // and returns to Idle. Each update writes a state built from the snapshot passed in.
    private suspend fun fetchAndUpdateMoreWalletTransfers(
        walletType: WalletType,
        currentState: WalletTransfersState.Loaded,
    ) {
        rewardsTransfers[walletType]?.update {
            currentState.copy(pagination = WalletTransfersState.Loaded.Pagination.Loading)
        }

        val result = getWalletTransfers(
            walletType,
            WALLET_TRANSFERS_PAGE_SIZE,
            currentState.paginationOffset,
        )
        result.exceptionOrNull()?.let { exception ->
            logApiWarning(
                "Failed to load more transactions: $exception",
                "fetchAndUpdateMoreWalletTransfers",
            )
            rewardsTransfers[walletType]?.update {
                currentState.copy(pagination = WalletTransfersState.Loaded.Pagination.Error)
            }
        } ?: result.getOrNull()?.let { data ->
            rewardsTransfers[walletType]?.update {
                WalletTransfersState.Loaded(
                    currentState.page + 1,
                    currentState.transfers + data.transfers,
                    data.totalCount,
                    WalletTransfersState.Loaded.Pagination.Idle,
                )
            }
        }
    }

    // Produces messages such as "Failed to redeem: …, RecognitionRepositoryImpl#redeemReward" at
    // warning level in the Rnr category.
    private fun logApiWarning(humanReadableMessage: String, methodName: String) {
        Logger.warning(
            "$humanReadableMessage, RecognitionRepositoryImpl#$methodName",
            LogCategory.Rnr,
        )
    }

    companion object {
        /**
         * This 30-second delay applies only to fetchWalletsAsynchronous.
         */
        private val WALLET_FETCH_DELAY = 30.toDuration(DurationUnit.SECONDS)

        /**
         * The feed reads this constant, while celebrations and leaderboards read the same header
         * name written inline.
         */
        private const val NEXT_TOKEN_HEADER = "X-Pcty-Next-Token"
        /**
         * The page size for every transfer request. Together with paginationOffset it decides
         * which transfers each page covers.
         */
        private const val WALLET_TRANSFERS_PAGE_SIZE = 10
    }
}
