/*
 * Runs the recognition detail screen. At construction it loads one recognition through
 * RecognitionRepository, then publishes separate StateFlows for the recognition itself, its
 * attachment, the comment feed, the add-comment sheet and general screen state. One-off
 * navigation, snackbar and scroll requests go out as UiEvents. The feed combines the repository's
 * comment data with the recognition's reactions, and the reply highlight is layered on top of
 * that. Most user actions call the repository and then refresh from cache, which republishes all
 * the state. The emoji picker and comment deletion both write currentItemId first, and
 * getOriginOfRecentAction later reads and clears it to find the target.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import android.net.Uri
import androidx.annotation.StringRes
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.clearText
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.extensions.getInitials
import com.brivivio.zalratra.base.extensions.isNotNullOrEmpty
import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.DataRevisionRepository
import com.brivivio.zalratra.coredata.repository.VideoProduct
import com.brivivio.zalratra.coredata.utils.images.createImageUrl
import com.brivivio.zalratra.coredomain.usecases.FetchLegacyVideoUrlUseCase
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.embeddedvideoplayer.embedVideoUrlInIframe
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionDetailNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionType
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.data.repository.ReactionExceedLimitError
import com.brivivio.zalratra.recognitionandrewards.domain.model.AttachmentType
import com.brivivio.zalratra.recognitionandrewards.domain.model.CommentsPagingData
import com.brivivio.zalratra.recognitionandrewards.domain.model.GifAttachment
import com.brivivio.zalratra.recognitionandrewards.domain.model.PagingState
import com.brivivio.zalratra.recognitionandrewards.domain.model.Person
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionAttachment
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionLink
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.SocialIntegration
import com.brivivio.zalratra.recognitionandrewards.domain.model.SocialProfile
import com.brivivio.zalratra.recognitionandrewards.domain.model.analytics.RecognitionAndRewardsHomeSpaceEvent
import com.brivivio.zalratra.recognitionandrewards.domain.model.community.CommunityReactionOrigin
import com.brivivio.zalratra.recognitionandrewards.domain.model.community.ConfirmDialogType
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Comment
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Reaction
import com.brivivio.zalratra.recognitionandrewards.domain.model.isReported
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetGifByIdOrNullUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.PollVideoUrlUseCase
import com.brivivio.zalratra.recognitionandrewards.presentation.OpenProfileLogger
import com.brivivio.zalratra.recognitionandrewards.presentation.components.CommentValidationErrorUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.RecognitionUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.comment.AddCommentScreenResult
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.LoadMoreState
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model.AttachmentMenuItem
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model.CommentMenuItem
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model.DetailMenuItem
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model.MenuItem
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.profilesearch.RecipientProfileSearchNavArgs
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.reactions.ReactionsDetailParameters
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.report.ReportRecognitionReturnHolder
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlin.math.max
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import com.brivivio.zalratra.coredata.model.DataRevisionType
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.CommentLink
import com.brivivio.zalratra.recognitionandrewards.presentation.components.validateCommentLength
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.AddCommentUiState.Sheet
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.AttachmentUiState.ContentUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.FeedUiState
import kotlinx.coroutines.flow.FlowCollector

private const val UNIVERSAL_LINK_PATH_PREFIX = "/m/recognition/detail/"

/**
 * Picks the milestone text when the badge has a milestone program type. Otherwise it uses the
 * received-date text, so every recognition gets exactly one of the two.
 */
private fun RecognitionModel.dateText(): RecognitionUiState.Loaded.DateText =
    milestoneDateTextOrNull(this) ?: receivedDateText(this)

/**
 * Returns null only for BadgeProgramType.None. Each other program type maps to its own string
 * resource, whose argument is the milestone date formatted with DateStyle.Long.
 */
private fun milestoneDateTextOrNull(model: RecognitionModel): RecognitionUiState.Loaded.DateText.Milestone? {
    val resId = when (model.badge.programType) {
        RecognitionBadge.BadgeProgramType.None -> return null
        RecognitionBadge.BadgeProgramType.Birthday -> R.string.rnr_recognition_detail_milestone_birthday
        RecognitionBadge.BadgeProgramType.Anniversary -> R.string.rnr_recognition_detail_milestone_anniversary
        RecognitionBadge.BadgeProgramType.TrainingCompleted -> R.string.rnr_recognition_detail_milestone_training_completed
    }
    // Falls back to the received date when the program has no milestone date
    val milestoneDate = model.program?.milestoneDate
        ?.let { LocalDate.parse(it) }
        ?: Instant.parse(model.dateReceived).toLocalDate()

    return RecognitionUiState.Loaded.DateText.Milestone(
        UiText.StringResource(resId, milestoneDate.format(DateStyle.Long))
    )
}

/**
 * Uses DateStyle.Medium, where milestone text uses DateStyle.Long, so the two kinds of date text
 * are formatted differently.
 */
private fun receivedDateText(model: RecognitionModel): RecognitionUiState.Loaded.DateText.Received =
    RecognitionUiState.Loaded.DateText.Received(
        UiText.StringResource(
            R.string.rnr_recognition_detail_date_received,
            Instant.parse(model.dateReceived).toLocalDate().format(DateStyle.Medium)
        )
    )

/**
 * The constructor reads only the id and type from navArgs. Everything the screen shows is reached
 * through the public StateFlows and uiEvent, and the contract interfaces' callbacks are the entry
 * points for user actions.
 */
class RecognitionDetailViewModel(
    navArgs: RecognitionDetailNavArgs,
    private val recognitionRepository: RecognitionRepository,
    private val getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val dataRevisionRepository: DataRevisionRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val getGifByIdOrNullUseCase: GetGifByIdOrNullUseCase,
    private val pollVideoUrlUseCase: PollVideoUrlUseCase,
    private val fetchLegacyVideoUrlUseCase: FetchLegacyVideoUrlUseCase,
) : ViewModelWithParameters<RecognitionDetailNavArgs>(),
    UserSessionViewModel,
    RecognitionDetailContract,
    CommentRowContract,
    AddCommentSheetContract {
    // Holds the refresh in flight so the next refresh can cancel it first. If the older job is
    // cancelled before it finishes, it cannot publish a stale Loaded or Error state over the newer
    // one.
    private var fetchRecognitionDetailJob: Job? = null

    // Holds the attachment load in flight, which may still be waiting on a video URL fetch or
    // poll. A new load cancels it, so an older attachment cannot overwrite the newer one's
    // content.
    private var loadAttachmentJob: Job? = null

    private val recognitionId = navArgs.recognitionId

    private val recognitionType = navArgs.recognitionType

    // Written by showEmojiPicker and by the comment Delete menu option. getOriginOfRecentAction
    // reads it and resets it to null, so each stored id resolves to an origin at most once.
    private var currentItemId: String? = null

    // Built once at construction from the environment's universal-link base URL, the detail path
    // and the recognition id. copyLink sends it unchanged.
    private val recognitionDetailLink =
        androidx.compose.ui.text.buildAnnotatedString {
            append(getSelectedApiEnvironmentUseCase.getUniversalLinkBaseUrl())
            append("/m/recognition/detail/")
            append(recognitionId)
        }

    // Recognition-level reactions, sorted by descending reactionCount on each successful refresh.
    // Changing this flow makes the feed combine emit again.
    private val recognitionReactions = MutableStateFlow(emptyList<Reaction>())

    // Stays Hidden until a successful refresh finds a user session. fetchAddCommentUiState then
    // replaces it with a Sheet.
    private val _addCommentUiState =
        MutableStateFlow<AddCommentUiState>(AddCommentUiState.Hidden)

    val addCommentUiState =
        _addCommentUiState.asStateFlow()

    // Starts with no content and an empty menu. updateRecognitionAttachment fills both after each
    // successful fetch.
    private val _attachmentUiState = MutableStateFlow(AttachmentUiState(null, emptyList()))

    val attachmentUiState = _attachmentUiState.asStateFlow()

    private val _recognitionUiState =
        MutableStateFlow<RecognitionUiState>(RecognitionUiState.Loading)

    val recognitionUiState = _recognitionUiState.asStateFlow()

    // The title is chosen once from the navigation type. It does not change when the recognition
    // reloads.
    private val _uiState = MutableStateFlow(
        UiState(
            titleText = when (navArgs.recognitionType) {
                RecognitionType.Recognition -> UiText.StringResource(R.string.rnr_recognition_detail_title_recognition)
                RecognitionType.Celebration -> UiText.StringResource(R.string.rnr_recognition_detail_title_celebration)
            }
        )
    )

    val uiState = _uiState.asStateFlow()

    // Carries one-shot events. Every send happens inside a launched coroutine because sending is a
    // suspend call.
    private val _uiEvent = UiEventChannel<UiEvent>()

    val uiEvent = _uiEvent.receiveAsFlow()

    // The same TextFieldState instance is stored as textState in every Sheet. The validation
    // observer watches it, selectAddressee clears it on an addressee change, and a successful send
    // clears it.
    private val addCommentTextFieldState = TextFieldState()

    /**
     * The null seed lets the combine below emit before any comment sheet opens. Otherwise the feed
     * would stay Loading until then. Hiding the sheet emits nothing, so the comment being replied
     * to stays highlighted until the sheet opens again.
     */
    private val highlightedCommentId = addCommentUiState
        .filterIsInstance<AddCommentUiState.Sheet>()
        .map { it.replyComment?.commentId }
        .onStart { emit(null) }

    // Rebuilds the feed whenever the repository's comment data or the recognition reactions
    // change. Duplicate top-level ids are dropped, keeping the first occurrence, and ids missing
    // from the comments map are skipped. For example, ids [a, b, a, c] with no entry for c give
    // [a, b]. Each comment's reactions are then sorted by descending count before the feed items
    // are built.
    private val _feedUiState: StateFlow<FeedUiState> = stateInWhileSubscribed(
        combine(
            recognitionRepository.getCommentsData(),
            recognitionReactions
        ) { commentsDataHolder, reactions ->
            val orderedCommentIds = commentsDataHolder.commentsPagingData.commentIds
            val orderedComments = orderedCommentIds
                .distinct()
                .mapNotNull { commentsDataHolder.comments[it] }

            // Most used reactions first.
            val sortedComments = orderedComments.map { comment ->
                comment.copy(
                    reactions = comment.reactions.sortedByDescending { it.reactionCount }
                )
            }
            // The whole comments map goes in with the parents because replies are looked up in the
            // same map as top-level comments.
            val feedUiItems = buildFeedUiItems(
                allComments = commentsDataHolder.comments,
                parentComments = sortedComments,
                repliesPagingDataMap = commentsDataHolder.repliesPagingDataMap
            )

            FeedUiState.Loaded(
                commentsPagingUiState = commentsDataHolder.commentsPagingData.pagingState.toCommentsPagingUiState(),
                recognitionReactions = reactions,
                feedItems = feedUiItems.toImmutableList()
            )
        },
        FeedUiState.Loading
    )

    // Public feed: the Loaded feed with the id of the comment being replied to copied in. Loading
    // passes through unchanged, and each change to either source emits a new value.
    val feedUiState: StateFlow<FeedUiState> = stateInWhileSubscribed(
        combine(
            _feedUiState,
            highlightedCommentId,
            transform = { state, highlightedCommentId ->
                when (state) {
                    is FeedUiState.Loaded -> state.copy(highlightedCommentId = highlightedCommentId)

                    FeedUiState.Loading -> state
                }
            }
        ),
        FeedUiState.Loading
    )

    // Order matters here. The screen-presentation event is tracked first, then the full fetch
    // starts, and then the text validation observer and the sheet-state analytics are attached.
    init {
        trackAnalyticsActionUseCase(
            action = RecognitionAndRewardsHomeSpaceEvent
                .recognitionDetailScreenPresentation(
                    recognitionType = recognitionType.name.lowercase(),
                )
        )

        refresh(RecognitionRepository.FetchMode.RefreshAll)
        setupAddCommentValidationObserver()
        setupSheetStateTracking()
    }

    // Builds the feed group by group, one group per parent. Each group starts with the parent's
    // CommentItem. If the parent's commentCount is above 0, local replies come next, followed by
    // either the paged replies plus an optional load-more row, or a single collapsed row. For
    // example, take a count of 5, one local reply and paging data with 2 loaded ids in Idle. The
    // adjusted count is 4 and 2 replies remain, so the group is: comment, local reply, 2 replies,
    // LoadMore(Idle, 2).
    private fun buildFeedUiItems(
        allComments: Map<String, Comment>,
        parentComments: List<Comment>,
        repliesPagingDataMap: Map<String, CommentsPagingData?>
    ): List<FeedUiItem> {
        // The collapsed row needs the parent's lastCommenter to display. Without one, the warning
        // is logged and the group gets no reply row at all.
        fun buildCollapsedRepliesItem(parentComment: Comment): List<FeedUiItem> {
            val lastCommenter = parentComment.lastCommenter
            if (lastCommenter == null) {
                Logger.warning(
                    "Failed to find last commenter!, RecognitionDetailViewModel#buildFeedUiItems",
                    LogCategory.Rnr
                )
                return emptyList()
            }
            return listOf(
                FeedUiItem.CollapsedRepliesItem(
                    lastCommenter = lastCommenter,
                    parentCommentId = parentComment.commentId,
                    repliesCount = parentComment.commentCount
                )
            )
        }

        fun buildExpandedRepliesItems(
            parentComment: Comment,
            repliesPagingData: CommentsPagingData
        ): List<FeedUiItem> {
            // Ids that are not in the comments map are skipped. They then count toward
            // remainingCount as if they were not loaded yet.
            val replies = repliesPagingData.commentIds.mapNotNull { allComments[it] }
            val replyItems = replies.map { FeedUiItem.ReplyItem(it) }

            // Remaining equals the adjusted reply count minus the replies shown. It can be zero or
            // negative, and then an Idle page adds no load-more row.
            val remainingCount = parentComment.commentCount - replyItems.size
            // EndReached adds no row. Error and Loading add a row whatever the count. Idle adds a
            // row only when replies remain.
            val loadMoreState = when (repliesPagingData.pagingState) {
                is PagingState.EndReached -> null
                is PagingState.Error -> LoadMoreState.Error
                is PagingState.Idle -> {
                    if (remainingCount > 0) {
                        LoadMoreState.Idle(remainingCount = remainingCount)
                    } else {
                        null
                    }
                }

                is PagingState.Loading -> LoadMoreState.Loading
            }

            return replyItems +
                listOfNotNull(
                    loadMoreState?.let {
                        FeedUiItem.LoadMoreItem(
                            parentCommentId = parentComment.commentId,
                            loadMoreState = it
                        )
                    }
                )
        }

        fun buildLocalRepliesItems(
            parentCommentId: String,
            repliesPagingData: CommentsPagingData?
        ): List<FeedUiItem> {
            // When replies were never paged for this parent, every reply of it that is in the
            // comments map counts as local.
            val pagedReplyIds = repliesPagingData?.commentIds ?: emptyList()

            // Replies of this parent that are in the comments map but not in its paged replies.
            return allComments
                .asSequence()
                .filter { it.value.parentCommentId == parentCommentId }
                .filterNot { pagedReplyIds.contains(it.key) }
                .map { FeedUiItem.ReplyItem(it.value) }
                .toList()
        }

        return buildList {
            for (parent in parentComments) {
                // Each parent's items are gathered in their own list and then appended to the
                // outer list through also(::addAll).
                buildList<FeedUiItem> {
                    add(element = FeedUiItem.CommentItem(parent))

                    val repliesPagingData = repliesPagingDataMap[parent.commentId]
                    val localReplyItems = buildLocalRepliesItems(
                        parentCommentId = parent.commentId,
                        repliesPagingData = repliesPagingData
                    )

                    // A parent whose commentCount is 0 gets no reply rows, even if replies to it
                    // exist in the map.
                    if (parent.commentCount > 0) {
                        // Local replies are subtracted so the collapsed and expanded rows count
                        // only the replies not already shown. For example, a count of 3 with 1
                        // local reply becomes 2.
                        val parentWithAdjustedReplies = parent.copy(
                            commentCount = parent.commentCount - localReplyItems.size
                        )

                        // Paging data exists once replies were requested for this parent, which
                        // gives the expanded form. Without it, the group shows a single collapsed
                        // row.
                        if (repliesPagingData != null) {
                            addAll(localReplyItems)
                            addAll(elements = buildExpandedRepliesItems(parentWithAdjustedReplies, repliesPagingData))
                        } else {
                            addAll(localReplyItems)
                            addAll(elements = buildCollapsedRepliesItem(parentWithAdjustedReplies))
                        }
                    }
                }.also(::addAll)
            }
        }
    }

    // Cancels any earlier refresh and then fetches with the given mode. Failure replaces the
    // recognition state with Error, even when data was already shown. Success publishes the
    // reactions, reloads the attachment, publishes a Loaded state with isExpanded reset to false,
    // and then builds or updates the comment sheet. isRefreshing is cleared only when the fetch
    // finishes without the job being cancelled.
    private fun refresh(fetchMode: RecognitionRepository.FetchMode) {
        fetchRecognitionDetailJob?.cancel()
        fetchRecognitionDetailJob = launch {
            recognitionRepository.fetchRecognitionDetail(recognitionId, fetchMode = fetchMode)
                .onFailure { _recognitionUiState.value = RecognitionUiState.Error }
                .onSuccess { recognition ->
                    recognitionReactions.update {
                        recognition.social?.reactions
                            ?.sortedByDescending { it.reactionCount }
                            .orEmpty()
                    }
                    val menuItems = recognition.toMenuItems()
                    // Whether the attachment menu may offer removal is decided from the full menu
                    // list, before that list is emptied for recognitions without a social item id.
                    updateRecognitionAttachment(recognition.attachments.firstOrNull(), canRemoveAttachment = menuItems.contains(DetailMenuItem.RemoveAttachment))

                    _recognitionUiState.value = RecognitionUiState.Loaded(
                        recognition = recognition,
                        isExpanded = false,
                        menuItems = menuItems.takeIf { recognition.social?.itemId != null }.orEmpty().toImmutableList(),
                    )

                    // Runs after Loaded is published, on every successful refresh. An open sheet
                    // therefore only has its program type updated.
                    fetchAddCommentUiState(recognition.badge.programType)
                }

            _uiState.update { it.copy(isRefreshing = false) }
        }
    }

    // Loads the attachment (GIF, image, video or embedded video) and publishes its UI state,
    // cancelling any load still in progress.
    private fun updateRecognitionAttachment(
        attachment: RecognitionAttachment?,
        canRemoveAttachment: Boolean,
    ) {
        // Cancelling here also stops a video fetch or poll still running for the previous
        // attachment.
        loadAttachmentJob?.cancel()
        loadAttachmentJob = launch {
            // The menu is set before the content changes. Until the branch below runs, the
            // previous attachment's content stays visible.
            _attachmentUiState.update {
                it.copy(
                    menu = buildList {
                        if (canRemoveAttachment) {
                            add(AttachmentMenuItem.RemoveAttachment)
                        }
                    },
                )
            }

            // With no attachment, the content is cleared but the menu set above is kept.
            if (attachment == null) {
                _attachmentUiState.update {
                    it.copy(
                        content = null,
                    )
                }
            } else {
                when (attachment.type) {
                    // GIFs need both an id and a successful lookup by that id. A missing id or a
                    // null lookup result shows Error.
                    AttachmentType.Gif -> {
                        _attachmentUiState.update {
                            val state = attachment.id?.let { gifId ->
                                getGifByIdOrNullUseCase(gifId)?.let { tenorGif ->
                                    AttachmentUiState.ContentUiState.Gif(tenorGif)
                                } ?: AttachmentUiState.ContentUiState.Error
                            } ?: AttachmentUiState.ContentUiState.Error
                            it.copy(content = state)
                        }
                    }

                    // Images use the attachment URL parsed into a Uri. A missing URL shows Error.
                    AttachmentType.Image -> {
                        val state = attachment.url?.let { url ->
                            AttachmentUiState.ContentUiState.Image(Uri.parse(url))
                        } ?: AttachmentUiState.ContentUiState.Error
                        _attachmentUiState.update { it.copy(content = state) }
                    }

                    // A direct URL is used immediately. Without one, the video id is required: the
                    // state goes to Loading, the legacy video is fetched, and a signed URL loads
                    // it. If there is no signed URL, Processing is shown while polling. Any
                    // failure sets Error and ends the job through return@launch.
                    AttachmentType.Video -> {
                        val directUrl = attachment.url
                        if (directUrl != null) {
                            _attachmentUiState.update {
                                it.copy(
                                    content = AttachmentUiState.ContentUiState.Video.Loaded(
                                        directUrl,
                                    ),
                                )
                            }
                        } else {
                            val videoId = attachment.id
                            if (videoId == null) {
                                _attachmentUiState.update {
                                    it.copy(
                                        content = AttachmentUiState.ContentUiState.Error,
                                    )
                                }
                                return@launch
                            }

                            _attachmentUiState.update {
                                it.copy(content = AttachmentUiState.ContentUiState.Video.Loading)
                            }

                            // The fetch result is unwrapped with getOrElse, and a failure sets
                            // Error and stops the load.
                            val video = fetchLegacyVideoUrlUseCase.invoke(
                                videoId,
                                VideoProduct.RnR,
                                LogCategory.Rnr,
                            ).getOrElse {
                                _attachmentUiState.update {
                                    it.copy(content = AttachmentUiState.ContentUiState.Error)
                                }
                                return@launch
                            }

                            val videoUrl = video.signedUrl
                            if (videoUrl != null) {
                                _attachmentUiState.update {
                                    it.copy(content = AttachmentUiState.ContentUiState.Video.Loaded(videoUrl))
                                }
                            } else {
                                _attachmentUiState.update {
                                    it.copy(content = AttachmentUiState.ContentUiState.Video.Processing)
                                }

                                // Processing is already shown while this call runs. Its failure
                                // ends in Error, and its success ends in Loaded.
                                val pollResult = pollVideoUrlUseCase(videoId)
                                val polledUrl = pollResult.getOrElse {
                                    _attachmentUiState.update {
                                        it.copy(content = AttachmentUiState.ContentUiState.Error)
                                    }
                                    return@launch
                                }

                                _attachmentUiState.update {
                                    it.copy(content = AttachmentUiState.ContentUiState.Video.Loaded(polledUrl))
                                }
                            }
                        }
                    }

                    // The URL is passed to embedVideoUrlInIframe, and the resulting HTML string is
                    // what the UI renders.
                    AttachmentType.EmbeddedVideo -> {
                        val url = attachment.url
                        val state = if (url != null) {
                            AttachmentUiState.ContentUiState.EmbeddedVideo(embedVideoUrlInIframe(url))
                        } else {
                            AttachmentUiState.ContentUiState.Error
                        }
                        _attachmentUiState.update { it.copy(content = state) }
                    }

                    // Unknown attachment types always show Error.
                    AttachmentType.Unknown -> {
                        _attachmentUiState.update {
                            it.copy(content = AttachmentUiState.ContentUiState.Error)
                        }
                    }
                }
            }
        }
    }

    // Opening collapsed replies uses the same repository call as load more, and that call brings
    // in the parent's reply page.
    override fun onCollapsedRepliesItemClick(parentCommentId: String) {
        onLoadMoreRepliesClick(parentCommentId)
    }

    // Tracks the retry as nested, then retries the reply load exactly like a normal load-more
    // click.
    override fun onLoadMoreRepliesRetryButtonClick(parentCommentId: String) {
        trackAnalyticsActionUseCase(RecognitionAndRewardsHomeSpaceEvent.recognitionDetailLoadMoreRetryTapped(true))
        onLoadMoreRepliesClick(parentCommentId = parentCommentId)
    }

    // Failure is only tracked for analytics here. Any loading or error row in the feed comes from
    // the paging state in the repository's comment data.
    override fun onLoadMoreRepliesClick(parentCommentId: String) {
        launch {
            recognitionRepository.loadMoreReplies(recognitionId, parentCommentId).onFailure {
                trackAnalyticsActionUseCase.invoke(
                    action = RecognitionAndRewardsHomeSpaceEvent.recognitionDetailFailedToLoadMore(
                        isNested = true,
                    ),
                )
            }
        }
    }

    // An id equal to the social item id maps to an Impression or Recognition origin, chosen by the
    // social type. Any other id is treated as a comment. The result is null when no recognition is
    // loaded or it has no social data.
    private fun getReactionOriginById(itemId: String): CommunityReactionOrigin? {
        val social = getRecognition()?.social ?: return null
        return if (itemId == social.itemId) {
            when (social.type) {
                SocialIntegration.SocialIntegrationType.Impression -> CommunityReactionOrigin.Impression(social.itemId)
                SocialIntegration.SocialIntegrationType.Recognition -> CommunityReactionOrigin.Recognition(social.itemId)
            }
        } else {
            CommunityReactionOrigin.Comment(itemId)
        }
    }

    // Reads currentItemId and clears it in one step, so a second call returns null until an id is
    // stored again.
    fun getOriginOfRecentAction(): CommunityReactionOrigin? {
        val itemId = currentItemId ?: return null
        currentItemId = null
        return getReactionOriginById(itemId)
    }

    // After a successful report, the recognition is fetched again so its report state and links
    // update, and a success snackbar follows. When the report was not sent but text was entered, a
    // Report confirmation dialog keeps that text. Otherwise nothing happens.
    fun onReportRecognitionResult(reportRecognitionReturnHolder: ReportRecognitionReturnHolder) {
        if (reportRecognitionReturnHolder.isSuccessfullyReported) {
            refresh(RecognitionRepository.FetchMode.RefreshRecognition)
            notifyUserAboutAction(isSuccess = true, action = DetailMenuItem.Report)
        } else if (reportRecognitionReturnHolder.textToReport.isNotNullOrEmpty()) {
            showConfirmationDialog(ConfirmDialogType.Report(reportRecognitionReturnHolder.textToReport.orEmpty()))
        }
    }

    /**
     * The dialog is dismissed before acting on any branch. Recognition confirms deletion of the
     * recognition itself, while Comment takes its target from the most recently stored item id.
     */
    fun onDialogPrimaryButtonClick(dialogType: ConfirmDialogType) {
        // Dismissing first means the dialog closes even when the chosen action later returns
        // early, for example when no recognition is loaded.
        dismissConfirmationDialog()
        when (dialogType) {
            is ConfirmDialogType.Recognition -> onConfirmDeletion(origin = null)
            is ConfirmDialogType.Comment -> onConfirmDeletion(origin = getOriginOfRecentAction())
            is ConfirmDialogType.Report -> {
                // no action needed here
            }
            is ConfirmDialogType.RemoveAttachment -> removeAttachment()
            is ConfirmDialogType.AddCustomComment -> {
                // no action needed here
            }
        }
    }

    // Both buttons dismiss the dialog first. Only two dialog types act on the secondary button.
    fun onDialogSecondaryButtonClick(dialogType: ConfirmDialogType) {
        dismissConfirmationDialog()
        when (dialogType) {
            is ConfirmDialogType.Recognition,
            is ConfirmDialogType.Comment,
            is ConfirmDialogType.RemoveAttachment,
            -> {
                // no action needed here
            }
            is ConfirmDialogType.Report -> {
                // Reopens the report flow with the text the user had entered, but only when the
                // recognition still has a GiveReport link.
                launch {
                    getRecognitionLink(RecognitionLink.LinkType.GiveReport)?.let {
                        _uiEvent.send(UiEvent.ShowReport(recognitionLink = it, textToReport = dialogType.textToReport))
                    }
                }
            }
            is ConfirmDialogType.AddCustomComment -> {
                // Sends the unfinished comment text back so the comment can be edited again.
                addComment(dialogType.comment)
            }
        }
    }

    // isRefreshing is set before refresh, which clears it when the fetch completes.
    override fun onPullToRefresh() {
        _uiState.update { it.copy(isRefreshing = true) }
        refresh(RecognitionRepository.FetchMode.RefreshAll)
    }

    override fun onCloseButtonClick() {
        trackAnalyticsActionUseCase.invoke(action = RecognitionAndRewardsHomeSpaceEvent.recognitionDetailExitScreen)
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    // The toggle has no effect while the recognition is Loading or Error.
    override fun onExpandButtonClick() {
        launch {
            _recognitionUiState.update {
                if (it is RecognitionUiState.Loaded) {
                    it.copy(isExpanded = !it.isExpanded)
                } else {
                    it
                }
            }
        }
    }

    override fun onMenuButtonClick() {
        trackAnalyticsActionUseCase.invoke(action = RecognitionAndRewardsHomeSpaceEvent.recognitionDetailOpenMenu)
    }

    override fun onCommentProfileClick(socialProfile: SocialProfile) {
        trackAnalyticsActionUseCase.invoke(RecognitionAndRewardsHomeSpaceEvent.recognitionDetailCommentProfileTapped)
        openProfile(socialProfile)
    }

    // The event records whether the comment is a reply, judged by whether the comment has a parent
    // id.
    override fun onCommentMenuButtonClick(commentId: String) {
        trackAnalyticsActionUseCase.invoke(
            action = RecognitionAndRewardsHomeSpaceEvent.recognitionDetailOpenCommentMenu(
                isNested = isNestedFromCommentId(commentId = commentId),
            ),
        )
    }

    // Only sends the link as an event. Any copying to the clipboard is left to whatever collects
    // uiEvent.
    private fun copyLink() {
        trackAnalyticsActionUseCase.invoke(RecognitionAndRewardsHomeSpaceEvent.recognitionDetailMenuCopyLink)
        launch {
            _uiEvent.send(UiEvent.LinkCopied(recognitionDetailLink))
        }
    }

    // On success, the recognition is fetched again so the attachment and menu disappear, and a
    // success snackbar is shown. On failure, only a failure snackbar is shown.
    private fun removeAttachment() {
        launch {
            recognitionRepository.removeAttachments(recognitionId).onSuccess {
                refresh(RecognitionRepository.FetchMode.RefreshRecognition)
                notifyUserAboutAction(isSuccess = true, action = DetailMenuItem.RemoveAttachment)
            }.onFailure {
                notifyUserAboutAction(isSuccess = false, action = DetailMenuItem.RemoveAttachment)
            }
        }
    }

    // Tracks the tap, then opens the report flow with no pre-filled text. Nothing opens when the
    // recognition has no GiveReport link.
    private fun report() {
        launch {
            trackAnalyticsActionUseCase(RecognitionAndRewardsHomeSpaceEvent.recognitionDetailMenuReport)
            getRecognitionLink(RecognitionLink.LinkType.GiveReport)?.let {
                _uiEvent.send(
                    UiEvent.ShowReport(it, null)
                )
            }
        }
    }

    // Without an Unreport link, the call returns before any analytics or request. Success and
    // failure are handled in separate checks on the same Result, and exactly one of them runs.
    private fun unreport() {
        launch {
            val unreportLink = getRecognitionLink(RecognitionLink.LinkType.Unreport) ?: return@launch
            trackAnalyticsActionUseCase(RecognitionAndRewardsHomeSpaceEvent.recognitionDetailMenuUnreport)
            recognitionRepository.unreportRecognition(unreportLink).apply {
                if (isSuccess) {
                    refresh(RecognitionRepository.FetchMode.RefreshRecognition)
                    notifyUserAboutAction(true, DetailMenuItem.Unreport)
                }
                exceptionOrNull()?.let {
                    notifyUserAboutAction(false, DetailMenuItem.Unreport)
                }
            }
        }
    }

    // Opens the picker for the recognition's social item. The id is stored so the picked emoji can
    // later be matched to the recognition origin.
    override fun onReactButtonClick(socialItemId: String) {
        trackAnalyticsActionUseCase(RecognitionAndRewardsHomeSpaceEvent.recognitionDetailReactButtonTapped)
        socialItemId?.let { itemId ->
            showEmojiPicker(itemId, DestinationTo.EmojiPicker.RecognitionDetail)
        }
    }

    // Stores the comment id before opening the comment variant of the emoji picker, so the later
    // origin lookup resolves to a Comment.
    override fun onCommentReactButtonClick(commentId: String) {
        trackAnalyticsActionUseCase(RecognitionAndRewardsHomeSpaceEvent.recognitionDetailCommentReactTapped)
        showEmojiPicker(commentId, DestinationTo.EmojiPicker.RecognitionDetailComments)
    }

    // Delete is two-step. The comment id is stored and a Comment dialog opens, and the primary
    // button later reads the id back through getOriginOfRecentAction.
    override fun onMenuOptionClick(commentId: String, option: CommentMenuItem) {
        when (option) {
            CommentMenuItem.Delete -> {
                val isNested = isNestedFromCommentId(commentId)
                trackAnalyticsActionUseCase(
                    RecognitionAndRewardsHomeSpaceEvent.recognitionDetailCommentMenuDelete(
                        isNested
                    )
                )
                currentItemId = commentId
                showConfirmationDialog(ConfirmDialogType.Comment)
            }
        }
    }

    // CopyLink, Report and Unreport act at once. Deleting the recognition and removing the
    // attachment both wait for a confirmation dialog.
    override fun onMenuOptionClick(option: DetailMenuItem) =
        when (option) {
            DetailMenuItem.CopyLink -> copyLink()
            DetailMenuItem.Report -> report()
            DetailMenuItem.Unreport -> unreport()
            DetailMenuItem.DeleteRecognition -> showConfirmationDialog(ConfirmDialogType.Recognition)
            DetailMenuItem.RemoveAttachment -> showConfirmationDialog(ConfirmDialogType.RemoveAttachment)
        }

    // The snackbar text comes from the item's successMessage or failureMessage, and the snackbar
    // type matches the outcome.
    fun notifyUserAboutAction(isSuccess: Boolean, action: MenuItem) {
        val resId = if (isSuccess) action.successMessage else action.failureMessage
        val type = if (isSuccess) PctyLegacySnackbarType.Success else PctyLegacySnackbarType.Failure

        launch {
            _uiEvent.send(UiEvent.ShowSnackBar(resId, type))
        }
    }

    // Resolves the origin from the id. If no recognition is loaded, the origin is null and the
    // click is ignored.
    override fun onReactionChipClick(reaction: Reaction, socialItemId: String) {
        socialItemId?.let { itemId ->
            getReactionOriginById(itemId)?.let { origin ->
                onReactionChipClick(reaction.emojiId, reaction.emoji, origin)
            }
        }
    }

    // Uses the same path as the recognition chips. A comment id that differs from the social item
    // id resolves to a Comment origin.
    override fun onCommentReactionChipClick(reaction: Reaction, commentId: String) =
        onReactionChipClick(reaction, commentId)

    // An already selected reaction with the same emoji is removed, otherwise the emoji is added.
    fun onReactionChipClick(emojiId: String, emoji: String, origin: CommunityReactionOrigin) {
        // Needs a Loaded feed. Recognition-level reactions are read from the feed state, while
        // comment reactions are read fresh from the repository. A missing comment logs a warning
        // and is treated as having no reactions, which leads to an add.
        val state = feedUiState.value as? FeedUiState.Loaded ?: return
        val emotions: List<Reaction> = when (origin) {
            is CommunityReactionOrigin.Recognition, is CommunityReactionOrigin.Impression -> state.recognitionReactions
            is CommunityReactionOrigin.Comment ->
                recognitionRepository.getComment(origin.itemId)?.reactions ?: run {
                    Logger.warning(
                        "RecognitionDetailViewModel#onAddOrRemoveReaction: Failed to find feed item to react to.",
                        LogCategory.Rnr
                    )
                    emptyList()
                }
        }
        // Removal is chosen when any reaction with the same emojiId is marked isSelected.
        // Otherwise the emoji is added.
        val isRemoval = emotions.any { it.emojiId == emojiId && it.isSelected }
        if (isRemoval) removeReaction(emojiId, origin) else addReaction(emojiId, emoji, origin)
    }

    override fun onReactionChipLongClick(comment: Comment, reaction: Reaction) {
        showReaction(reaction, ReactionLongClickType.CommentReaction(comment))
    }

    override fun onReactionChipLongClick(reaction: Reaction) {
        showReaction(reaction, ReactionLongClickType.Recognition)
    }

    override fun onCommentReplyButtonClick(commentId: String) {
        trackAnalyticsActionUseCase(RecognitionAndRewardsHomeSpaceEvent.recognitionDetailReplyTapped)

        // Replies to a nested comment are addressed to its parent comment.
        val addresseeId = commentId.let { cId ->
            val comment = recognitionRepository.getComment(cId)
            // An unknown id, or a top-level comment with no parent, is used as the addressee
            // itself.
            comment?.parentCommentId ?: cId
        }

        // If the comment or its originator's name is missing, selectAddressee receives a null name
        // and clears the reply target instead of setting one.
        val addresseeName = recognitionRepository.getComment(addresseeId)?.originator?.name
        selectAddressee(addresseeId, addresseeName)
    }

    // Sends the badge details only when a recognition is loaded.
    override fun onBadgeDescriptionClick() {
        trackAnalyticsActionUseCase(RecognitionAndRewardsHomeSpaceEvent.recognitionDetailBadgeDescription)
        launch {
            getRecognition()?.badge?.let { badge ->
                _uiEvent.send(
                    UiEvent.ShowBadgeDescription(
                        badge.description,
                        badge.imageGuid,
                        badge.imageUrl,
                        badge.name,
                    )
                )
            }
        }
    }

    // Returns null whenever the recognition state is Loading or Error.
    private fun getRecognition(): RecognitionModel? = (recognitionUiState.value as? RecognitionUiState.Loaded)?.recognition

    // Tracks the retry as not nested, then calls the same top-level page load used by the paging
    // threshold.
    override fun onLoadMoreCommentsRetryButtonClick() {
        trackAnalyticsActionUseCase(
            RecognitionAndRewardsHomeSpaceEvent.recognitionDetailLoadMoreRetryTapped(
                isNested = false
            )
        )
        loadMoreComments()
    }

    // Only an Idle state with more comments starts a load. Loading is ignored so repeated
    // threshold hits do not stack requests, and Error waits for the retry button.
    override fun onReachCommentsPagingThreshold() {
        val loadedState = feedUiState.value as? FeedUiState.Loaded ?: return
        val commentsPagingUiState = loadedState.commentsPagingUiState

        when (commentsPagingUiState) {
            is FeedUiState.Loaded.CommentsPagingUiState.Error,
            is FeedUiState.Loaded.CommentsPagingUiState.Loading,
            -> {
            }

            is FeedUiState.Loaded.CommentsPagingUiState.Idle -> {
                if (commentsPagingUiState.hasMoreComments) {
                    loadMoreComments()
                }
            }

            null -> {
            }
        }
    }

    // Failure is only tracked here. The feed shows any error through the repository's paging
    // state.
    private fun loadMoreComments() {
        launch {
            val result = recognitionRepository.loadMoreComments(recognitionId)

            result.exceptionOrNull()?.let {
                trackAnalyticsActionUseCase(
                    RecognitionAndRewardsHomeSpaceEvent.recognitionDetailFailedToLoadMore(
                        isNested = false,
                    )
                )
            }
        }
    }

    // snapshotFlow emits the current text when collection starts and again on each change. Each
    // emission goes to the validation collector.
    private fun setupAddCommentValidationObserver() {
        launch {
            snapshotFlow { addCommentTextFieldState.text }
                .collect(AddCommentValidationCollector())
        }
    }

    // Tracks changes of the sheet's size. Hidden states are filtered out, repeated sizes are
    // collapsed, and the first Sheet size is skipped, so only user-driven changes are reported.
    private fun setupSheetStateTracking() {
        addCommentUiState
            .filterIsInstance<AddCommentUiState.Sheet>()
            .map { it.sheetState }
            .distinctUntilChanged()
            .drop(1) // skip the initial state emission
            .onEach { sheetState ->
                trackAnalyticsActionUseCase(
                    RecognitionAndRewardsHomeSpaceEvent.recognitionDetailAddCommentModeChanged(
                        sheetState = sheetState,
                    )
                )
            }
            .launchIn(viewModelScope)
    }

    // Has no effect while the sheet is Hidden.
    override fun setSheetState(sheetState: AddCommentUiState.Sheet.SheetState) {
        _addCommentUiState.update { state ->
            if (state is AddCommentUiState.Sheet) {
                state.copy(sheetState = sheetState)
            } else {
                state
            }
        }
    }

    override fun onAddresseeCancel() {
        trackAnalyticsActionUseCase(RecognitionAndRewardsHomeSpaceEvent.recognitionDetailAddCommentCancelTapped)
        selectAddressee(null, null)
    }

    // Clears the reply target only when it points at the given comment, for example one that was
    // just deleted. A null id matches an open sheet that has no reply target.
    internal fun invalidateAddressee(commentId: String?) {
        if (addCommentUiState.value.let { it is AddCommentUiState.Sheet && it.replyComment?.commentId == commentId }) {
            selectAddressee(null, null)
        }
    }

    // Ignored while the sheet is Hidden or a send is Processing. Changing to a different addressee
    // clears the typed text. With both an id and a name, a Docked sheet becomes Half and the reply
    // is set. Otherwise the size is kept and the reply is cleared. For example, replying to c1
    // from a Docked sheet with no reply clears the text, sets Half and targets c1.
    private fun selectAddressee(commentId: String?, userName: String?) {
        val state = addCommentUiState.value as? AddCommentUiState.Sheet ?: return
        if (state.commentState == AddCommentUiState.Sheet.CommentState.Processing) return

        val isNewAddressee = state.replyComment?.commentId != commentId
        if (isNewAddressee) {
            addCommentTextFieldState.clearText()
        }

        val (newSheetState, newReplyComment) = if (commentId != null && userName != null) {
            state.sheetState.ensureExpanded() to
                AddCommentUiState.Sheet.ReplyComment(commentId, userName)
        } else {
            state.sheetState to null
        }

        // The update casts again because the state may have changed since the read above.
        // commentState is reset to None so an earlier send Error disappears.
        _addCommentUiState.update {
            (it as? AddCommentUiState.Sheet)?.copy(
                sheetState = newSheetState,
                replyComment = newReplyComment,
                commentState = AddCommentUiState.Sheet.CommentState.None,
            ) ?: it
        }

        // The scroll runs in a coroutine because sending the event suspends.
        launch {
            selectAddresseeEffect(newReplyComment, commentId)
        }
    }

    // Replaces the text and moves the cursor to the end. The validation observer then rechecks the
    // new text.
    override fun onNewCannedCommentClick(comment: String) {
        val state = addCommentUiState.value as? AddCommentUiState.Sheet ?: return
        val isAddress = state.replyComment != null
        trackAnalyticsActionUseCase(
            RecognitionAndRewardsHomeSpaceEvent.recognitionDetailAddCommentPrefilledOptionTapped(
                isAddress,
                comment,
            )
        )
        addCommentTextFieldState.setTextAndPlaceCursorAtEnd(comment)
    }

    // Blocked when validation reports an error. The text and reply target are captured before the
    // send so later edits cannot change them. On success, the sheet docks with its text and reply
    // cleared, and the feed scrolls. On failure, the event is tracked and the sheet expands with
    // an Error state.
    override fun onSendButtonClick() {
        val state = addCommentUiState.value as? AddCommentUiState.Sheet ?: return
        val hasValidationErrors = state.validationState?.isError == true
        if (hasValidationErrors) return

        val commentText = state.textState.text.toString()
        val replyToCommentId = state.replyComment?.commentId
        val isReply = replyToCommentId != null
        trackAnalyticsActionUseCase(
            RecognitionAndRewardsHomeSpaceEvent.recognitionDetailAddCommentSendTapped(
                isNested = isReply
            )
        )

        // Processing blocks addressee changes until the request finishes.
        _addCommentUiState.update {
            (it as? AddCommentUiState.Sheet)?.copy(
                commentState = AddCommentUiState.Sheet.CommentState.Processing
            ) ?: it
        }
        launch {
            val result = recognitionRepository.addComment(recognitionId, commentText, replyToCommentId)

            if (result.isSuccess) {
                _addCommentUiState.update {
                    (it as? AddCommentUiState.Sheet)?.apply {
                        textState.clearText()
                    }?.copy(
                        sheetState = AddCommentUiState.Sheet.SheetState.Docked,
                        replyComment = null,
                        commentState = AddCommentUiState.Sheet.CommentState.None,
                    ) ?: it
                }
                // A reply scrolls to its parent, and a top-level comment (null id) scrolls to the
                // top of the feed.
                scrollToComment(replyToCommentId)
            }

            result.exceptionOrNull()?.let {
                trackAnalyticsActionUseCase(
                    RecognitionAndRewardsHomeSpaceEvent.recognitionDetailAddCommentFailedToSend(
                        isNested = isReply
                    )
                )
                _addCommentUiState.update {
                    (it as? AddCommentUiState.Sheet)?.copy(
                        sheetState = it.sheetState.ensureExpanded(),
                        commentState = AddCommentUiState.Sheet.CommentState.Error
                    ) ?: it
                }
            }
        }
    }

    // A finished comment scrolls to the comments section. An unfinished one may offer to continue
    // editing.
    fun onAddCommentResult(result: AddCommentScreenResult) {
        when (result) {
            is AddCommentScreenResult.Success -> {
                scrollToComments()
            }

            is AddCommentScreenResult.UnfinishedComment -> {
                showAddCustomCommentConfirmationDialogIfNecessary(result)
            }
        }
    }

    // The click is handled in a coroutine because resolving it may send a navigation event.
    override fun onAttachmentClick(contentState: AttachmentUiState.ContentUiState) {
        launch {
            handleAttachmentClick(contentState)
        }
    }

    // Removal from the attachment menu still goes through the RemoveAttachment confirmation
    // dialog.
    override fun onAttachmentMenuItemClick(attachmentMenuItem: AttachmentMenuItem) {
        when (attachmentMenuItem) {
            AttachmentMenuItem.RemoveAttachment -> showConfirmationDialog(ConfirmDialogType.RemoveAttachment)
        }
    }

    private fun showReaction(reaction: Reaction, origin: ReactionLongClickType) {
        launch {
            handleShowReaction(origin, reaction)
        }
    }

    private fun addComment(comment: String = "") {
        // Uses the id of the loaded recognition, and does nothing while none is loaded.
        val loadedState = recognitionUiState.value as? RecognitionUiState.Loaded ?: return
        val recognitionId = loadedState.recognition.id
        launch {
            _uiEvent.send(UiEvent.AddCustomComment(comment, recognitionId))
        }
    }

    // The id is stored before the event is sent, so the picker's result can find its target
    // through getOriginOfRecentAction.
    private fun showEmojiPicker(socialItemId: String, destination: Destination) {
        this.currentItemId = socialItemId
        launch {
            _uiEvent.send(UiEvent.ShowEmojiPicker(destination = destination))
        }
    }

    private fun dismissConfirmationDialog() {
        _uiState.update {
            it.copy(
                currentConfirmationDialogType = null,
            )
        }
    }

    private fun showConfirmationDialog(type: ConfirmDialogType) {
        _uiState.update {
            it.copy(
                currentConfirmationDialogType = type,
            )
        }
    }

    // Without a session, the sheet is Hidden. An existing Sheet keeps its text, reply, size and
    // state and only updates programType. A new Sheet gets the user's initials, image URL and the
    // shared text field. The lazy image URL is computed only when a new Sheet is built.
    private suspend fun fetchAddCommentUiState(programType: RecognitionBadge.BadgeProgramType) {
        val userSession = getUserSessionUseCase()

        if (userSession == null) {
            _addCommentUiState.value = AddCommentUiState.Hidden
            return
        }

        val profileImgUrl = lazy {
            createImageUrl(
                imageBaseUrl = getSelectedApiEnvironmentUseCase.getImageBaseUrl(),
                imageFileKey = userSession.imageKey,
            )
        }

        _addCommentUiState.update {
            if (it is AddCommentUiState.Sheet) {
                it.copy(programType = programType)
            } else {
                AddCommentUiState.Sheet(
                    initials = userSession.fullName.getInitials(),
                    imageUrl = profileImgUrl.value,
                    programType = programType,
                    textState = addCommentTextFieldState,
                )
            }
        }
    }

    // Returns the first link of the given type from the loaded recognition. It is null while
    // nothing is loaded or no such link exists.
    internal fun getRecognitionLink(linkType: RecognitionLink.LinkType): RecognitionLink? =
        (recognitionUiState.value as? RecognitionUiState.Loaded)?.recognition?.links?.firstOrNull { it.linkType == linkType }

    private fun addReaction(emojiId: String, emoji: String, origin: CommunityReactionOrigin) {
        launch {
            handleAddReaction(origin, emojiId, emoji)
        }
    }

    // Only ReactionExceedLimitError shows the limit error, which stays visible until it is
    // dismissed. All other errors are ignored.
    internal fun handleAddReactionError(error: Throwable) {
        when (error) {
            is ReactionExceedLimitError -> {
                _uiState.update { it.copy(isReactionLimitExceededErrorVisible = true) }
            }
            else -> Unit
        }
    }

    override fun onReactionLimitExceededErrorDismiss() {
        _uiState.update { it.copy(isReactionLimitExceededErrorVisible = false) }
    }

    override fun onMultipleRecipientsProfileClick() {
        // Does nothing until a recognition is loaded, since the search needs its id.
        val recognitionId = getRecognition()?.id ?: return
        launch {
            _uiEvent.send(
                UiEvent.NavigateToRecipientProfileSearch(
                    RecipientProfileSearchNavArgs(recognitionId),
                ),
            )
        }
    }

    override fun onOriginatorProfileClick(socialProfile: SocialProfile) {
        openProfile(socialProfile)
    }

    override fun onRecipientClick(recipientId: String) {
        // Returns when the recognition is not loaded or no recipient has the given personId.
        // Otherwise the recipient's type goes to OpenProfileLogger, and navigation follows either
        // way.
        val recipient = getRecognition()?.recipients?.find { it.personId == recipientId } ?: return

        OpenProfileLogger.logInvalidTypeForProfile(
            personType = recipient.type,
            methodName = "RecognitionDetailViewModel#onRecipientClick",
        )

        trackAnalyticsActionUseCase(RecognitionAndRewardsHomeSpaceEvent.recognitionDetailRecipientProfileTapped)
        openProfile(recipient.socialProfile)
    }

    // Navigation uses only the company and employee ids from the social profile.
    private fun openProfile(socialProfile: SocialProfile) {
        launch {
            _uiEvent.send(
                UiEvent.NavigateToSocialProfile(
                    companyId = socialProfile.companyId,
                    employeeId = socialProfile.employeeId,
                ),
            )
        }
    }

    private fun removeReaction(emojiId: String, origin: CommunityReactionOrigin) {
        launch {
            handleRemoveReaction(origin, emojiId)
        }
    }

    //region Job Methods
    private fun onConfirmDeletion(origin: CommunityReactionOrigin?) {
        // Deletion needs a loaded recognition, even when the target is a comment.
        val loadedState = recognitionUiState.value as? RecognitionUiState.Loaded ?: return

        // if no origin passed, assume we're looking at recognition detail, so the origin is the current recognition
        val actualOrigin = origin ?: CommunityReactionOrigin.Recognition(loadedState.recognition.id)

        launch { confirmDeletion(actualOrigin) }
    }

    //endregion

    private fun RecognitionModel.toMenuItems(): List<DetailMenuItem> {
        // CopyLink is always present. Each link type adds its item, and DeleteRecognition also
        // adds RemoveAttachment when attachments exist, so attachment removal depends on delete
        // permission. The result is sorted by enum ordinal, not by link order. For example, links
        // [Unreport, DeleteRecognition] on a recognition with an attachment give CopyLink,
        // Unreport, DeleteRecognition, RemoveAttachment, arranged in declaration order.
        val hasAttachments = attachments.isNotEmpty()
        return buildList {
            // add non-dynamic menu items
            add(DetailMenuItem.CopyLink)

            // add dynamic menu items
            links.forEach { link ->
                when (link.linkType) {
                    null -> {}
                    RecognitionLink.LinkType.GiveReport -> add(DetailMenuItem.Report)
                    RecognitionLink.LinkType.Unreport -> add(DetailMenuItem.Unreport)
                    RecognitionLink.LinkType.DeleteRecognition -> {
                        add(DetailMenuItem.DeleteRecognition)
                        if (hasAttachments) add(DetailMenuItem.RemoveAttachment)
                    }
                }
            }
        }
            .sortedBy { it.ordinal }
    }

    //region Comment Job Methods
    private fun scrollToComments() {
        refresh(RecognitionRepository.FetchMode.Cache) // If deleting a comment or report, make sure we're in sync with cached data

        // The scroll index is fixed and does not depend on the feed's contents.
        launch {
            val nativeIndex = 2 // header and "comments & likes"
            _uiEvent.send(UiEvent.ScrollTo(nativeIndex))
        }
    }

    private fun scrollToComment(parentCommentId: String?) {
        // The parent index is read from the feed that is current now, before the cache refresh has
        // published any change.
        refresh(RecognitionRepository.FetchMode.Cache)

        // The index is the parent's position in the feed plus one, so the scroll lands on the row
        // after it. A parent that is not found counts as position 0. For example, a parent at feed
        // index 3 scrolls to 2 + 4 = 6, and one not found scrolls to 3. The call returns without
        // scrolling while the feed is Loading.
        val parentIndex = if (parentCommentId != null) {
            val uiState = feedUiState.value as? FeedUiState.Loaded ?: return
            val index =
                uiState.feedItems.indexOfFirst { (it as? FeedUiItem.DataItem)?.comment?.commentId == parentCommentId }

            index.coerceAtLeast(0) + 1
        } else {
            0
        }

        launch {
            val nativeIndex = 2 + parentIndex
            _uiEvent.send(UiEvent.ScrollTo(nativeIndex, delayKeyboardClosing = true))
        }
    }

    //endregion

    //region Comment Helper Methods
    private fun showAddCustomCommentConfirmationDialogIfNecessary(result: AddCommentScreenResult.UnfinishedComment) {
        // Empty or null unfinished text opens no dialog.
        if (result.comment.isNotNullOrEmpty()) {
            showConfirmationDialog(ConfirmDialogType.AddCustomComment(comment = result.comment))
        }
    }

    // Both EndReached and Idle become Idle, and only Idle reports more comments. That flag is what
    // onReachCommentsPagingThreshold checks.
    private fun PagingState.toCommentsPagingUiState(): FeedUiState.Loaded.CommentsPagingUiState {
        return when (this) {
            is PagingState.EndReached -> FeedUiState.Loaded.CommentsPagingUiState.Idle(hasMoreComments = false)
            is PagingState.Error -> FeedUiState.Loaded.CommentsPagingUiState.Error
            is PagingState.Idle -> FeedUiState.Loaded.CommentsPagingUiState.Idle(hasMoreComments = true)
            is PagingState.Loading -> FeedUiState.Loaded.CommentsPagingUiState.Loading
        }
    }

    // Docked becomes Half, while Half and Full stay as they are. Replies and failed sends
    // therefore never leave the sheet docked.
    private fun AddCommentUiState.Sheet.SheetState.ensureExpanded(): AddCommentUiState.Sheet.SheetState {
        return when (this) {
            AddCommentUiState.Sheet.SheetState.Docked -> AddCommentUiState.Sheet.SheetState.Half
            AddCommentUiState.Sheet.SheetState.Half,
            AddCommentUiState.Sheet.SheetState.Full -> this
        }
    }

    // A comment counts as nested when it has a parent id. An id unknown to the repository gives
    // false.
    private fun isNestedFromCommentId(commentId: String): Boolean =
        recognitionRepository.getComment(commentId)?.parentCommentId != null

    //endregion

    //region UI States
    interface AddCommentUiState {

        /**
         * Shown when no user session exists. The sheet is never hidden again once a refresh has
         * created it.
         */
        data object Hidden : AddCommentUiState
        /**
         * textState is the view model's own TextFieldState, so copying a Sheet never creates a new
         * text field.
         */
        data class Sheet(
            val initials: String,
            val imageUrl: String?,
            val programType: RecognitionBadge.BadgeProgramType,
            val replyComment: ReplyComment? = null,
            val textState: TextFieldState,
            val sheetState: SheetState = SheetState.Docked,
            val commentState: CommentState = CommentState.None,
            val validationState: CommentValidationErrorUiState? = null
        ) : AddCommentUiState {

            /**
             * Processing is set while a send is in flight and blocks addressee changes. Error
             * follows a failed send. Every text change resets the state to None through the
             * validation collector.
             */
            enum class CommentState {
                None,
                Processing,
                Error
            }

            /**
             * replyTo holds the addressee's display name, and commentId is the top-level comment
             * being replied to.
             */
            data class ReplyComment(
                val commentId: String,
                val replyTo: String
            )

            /**
             * Docked is the default. A reply or a failed send lifts Docked to Half through
             * ensureExpanded.
             */
            enum class SheetState {
                Docked,
                Half,
                Full
            }
        }
    }

    //endregion

    private sealed interface ReactionLongClickType {
        /**
         * Long-pressing a recognition reaction opens the reaction details without a comment.
         */
        data object Recognition : ReactionLongClickType
        /**
         * A comment reaction's long press carries the comment so its id can go into the reaction
         * details.
         */
        data class CommentReaction(val comment: Comment) : ReactionLongClickType
    }

    // The content and the menu are updated separately: the menu first, then the content once it is
    // resolved.
    data class AttachmentUiState(
        val content: ContentUiState?,
        val menu: List<AttachmentMenuItem>,
    ) {

        sealed interface ContentUiState {

            /**
             * Clicking an Image opens it full screen by its Uri string.
             */
            data class Image(val uri: Uri) : ContentUiState

            /**
             * Clicking a Gif opens its original image URL full screen when that URL is present.
             */
            data class Gif(val gifAttachment: GifAttachment) : ContentUiState

            /**
             * Loading covers the legacy video fetch, and Processing covers polling for a URL that
             * is not ready yet. Loaded holds the playable URL.
             */
            sealed interface Video : ContentUiState {

                data object Loading : Video

                data class Loaded(val url: String) : Video

                data object Processing : Video
            }

            /**
             * html is an iframe document produced from the attachment's embed URL.
             */
            data class EmbeddedVideo(val html: String) : ContentUiState
            data object Error : ContentUiState
        }
    }

    // Loading lasts until the comment data and reactions have both produced a value.
    sealed interface FeedUiState {

        data object Loading : FeedUiState

        /**
         * highlightedCommentId is filled in only by the public feedUiState overlay. The inner feed
         * always leaves it null.
         */
        data class Loaded(
            val commentsPagingUiState: CommentsPagingUiState,
            val recognitionReactions: List<Reaction>,
            val feedItems: ImmutableList<FeedUiItem>,
            val highlightedCommentId: String? = null,
        ) : FeedUiState {

            /**
             * Idle with hasMoreComments = false means the end of the top-level comments was
             * reached.
             */
            sealed interface CommentsPagingUiState {

                data object Loading : CommentsPagingUiState

                data class Idle(val hasMoreComments: Boolean) : CommentsPagingUiState

                data object Error : CommentsPagingUiState
            }
        }
    }

    sealed interface RecognitionUiState {

        data object Loading : RecognitionUiState

        data object Error : RecognitionUiState

        /**
         * The properties in this class body are computed whenever an instance is made, including
         * by copy. Kotlin leaves them out of equals and hashCode.
         */
        data class Loaded(
            val recognition: RecognitionModel,
            val isExpanded: Boolean,
            val menuItems: ImmutableList<DetailMenuItem>
        ) : RecognitionUiState {

            /**
             * Only employee originators allow navigation to their profile.
             */
            val canNavigateToOriginatorProfile: Boolean = recognition.originator.type == Person.PersonType.Employee
            /**
             * Null when the recognition has no social data or stats.
             */
            val totalCommentCount: Int? = recognition.social?.stats?.commentCount

            // The nudge is shown only for unreported recognitions without any comments or reactions
            val showNudge: Boolean = !recognition.report.status.isReported &&
                max(recognition.social?.stats?.commentCount ?: 0, recognition.social?.stats?.reactionCount ?: 0) == 0
            /**
             * Recomputed, including the date parsing, for every Loaded instance, for example each
             * isExpanded toggle.
             */
            val dateText: DateText = recognition.dateText()

            /**
             * Received and Milestone both wrap a UiText. Only the type tells the UI which kind of
             * date it holds.
             */
            sealed interface DateText {
                @JvmInline
                value class Received(val text: UiText) : DateText

                @JvmInline
                value class Milestone(val text: UiText) : DateText
            }
        }
    }

    // Every event goes through the single event channel, and each is sent from a launched
    // coroutine.
    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent

        /**
         * Sent only after a successful recognition deletion, which separates it from a plain
         * NavigateUp.
         */
        data object NavigateUpAfterDeletion : UiEvent

        data class NavigateToSocialProfile(val companyId: String, val employeeId: String) : UiEvent

        data class NavigateToRecipientProfileSearch(val navArgs: RecipientProfileSearchNavArgs) : UiEvent

        data class NavigateToFullScreenAttachment(val url: String) : UiEvent

        /**
         * Carries the full universal link built at construction.
         */
        @JvmInline
        value class LinkCopied(val link: AnnotatedString) : UiEvent

        /**
         * initialComment is empty when no text is carried over.
         */
        data class AddCustomComment(val initialComment: String, val recognitionId: String) : UiEvent

        /**
         * The type defaults to Success. notifyUserAboutAction always passes it explicitly.
         */
        data class ShowSnackBar(
            @StringRes val stringResourceId: Int,
            val type: PctyLegacySnackbarType = PctyLegacySnackbarType.Success,
        ) : UiEvent

        data class ShowEmojiPicker(val destination: Destination) : UiEvent

        /**
         * index counts two leading list items before the feed. selectAddresseeEffect sets
         * delayKeyboardOpening, and scrollToComment sets delayKeyboardClosing.
         */
        data class ScrollTo(
            val index: Int,
            val delayKeyboardOpening: Boolean = false,
            val delayKeyboardClosing: Boolean = false,
        ) : UiEvent

        /**
         * textToReport is null for a fresh report and holds the earlier text when the report is
         * reopened from the dialog.
         */
        data class ShowReport(
            val recognitionLink: RecognitionLink,
            val textToReport: String? = null
        ) : UiEvent

        /**
         * The parameters include the recognition id, a comment id, and the reaction's emoji id and
         * emoji.
         */
        data class ShowReactions(val parameters: ReactionsDetailParameters) : UiEvent

        /**
         * The image fields are passed through from the badge and may be null.
         */
        data class ShowBadgeDescription(
            val text: String,
            val imageGuid: String?,
            val imageUrl: String?,
            val title: String
        ) : UiEvent
    }

    // currentConfirmationDialogType is the dialog on screen, if any. The dialog buttons clear it
    // before acting.
    data class UiState(
        val isRefreshing: Boolean = false,
        val titleText: UiText,
        val currentConfirmationDialogType: ConfirmDialogType? = null,
        val isReactionLimitExceededErrorVisible: Boolean = false,
    )

    /**
     * Confirms and performs the deletion of an item based on the provided [actionOrigin].
     *
     * If the origin is a [CommunityReactionOrigin.Recognition] or [CommunityReactionOrigin.Impression],
     * it deletes the entire recognition post. If the origin is a [CommunityReactionOrigin.Comment],
     * it deletes only the specific comment.
     *
     * After a successful recognition deletion, it sends a [RecognitionDetailViewModel.UiEvent.NavigateUpAfterDeletion]
     * event to the UI, prompting it to navigate up.
     */
    private suspend fun confirmDeletion(actionOrigin: CommunityReactionOrigin) {
        when (actionOrigin) {
            is CommunityReactionOrigin.Recognition, is CommunityReactionOrigin.Impression -> {
                // Without a DeleteRecognition link the call returns silently, with no snackbar.
                val recognitionLink =
                    getRecognitionLink(RecognitionLink.LinkType.DeleteRecognition) ?: return
                val result = recognitionRepository.deleteRecognition(recognitionLink)

                if (result.isSuccess) {
                    // For a celebration, the revision of recent celebrations is bumped before
                    // navigating up.
                    if (recognitionType == RecognitionType.Celebration) {
                        dataRevisionRepository.updateRevision(DataRevisionType.RecentCelebrations)
                    }
                    _uiEvent.send(RecognitionDetailViewModel.UiEvent.NavigateUpAfterDeletion)
                }
                // Success and failure are separate checks on the same Result, and only one of them
                // runs.
                result.exceptionOrNull()?.let {
                    notifyUserAboutAction(
                        isSuccess = false,
                        action = DetailMenuItem.DeleteRecognition,
                    )
                }
            }

            is CommunityReactionOrigin.Comment -> {
                val itemId = actionOrigin.itemId
                // The delete link comes from the cached comment. A comment missing from the
                // repository also ends in the warning below.
                val deleteLink =
                    recognitionRepository
                        .getComment(itemId)
                        ?.links
                        ?.firstOrNull { it.linkType == CommentLink.LinkType.Delete }

                if (deleteLink == null) {
                    Logger.warning(
                        "Attempted comment deletion when delete link is null for comment ID $itemId",
                        LogCategory.Rnr,
                    )
                    return
                }

                val result =
                    recognitionRepository.deleteComment(
                        recognitionId = recognitionId,
                        commentId = itemId,
                        commentLink = deleteLink,
                    )

                when {
                    // On success, the data is refreshed from cache, a reply target pointing at the
                    // deleted comment is cleared, and a snackbar confirms the deletion.
                    result.exceptionOrNull() == null -> {
                        refresh(fetchMode = RecognitionRepository.FetchMode.Cache)
                        invalidateAddressee(itemId)
                        notifyUserAboutAction(
                            isSuccess = true,
                            action = CommentMenuItem.Delete,
                        )
                    }

                    else -> {
                        notifyUserAboutAction(
                            isSuccess = false,
                            action = CommentMenuItem.Delete,
                        )
                    }
                }
            }
        }
    }

    /**
     * Handles the click event on a [ContentUiState].
     *
     * This function resolves the appropriate URL to open based on the type of attachment:
     * - For [ContentUiState.Gif], the original image's URL is used.
     * - For [ContentUiState.Image], the image's URI is used.
     * - Videos, embedded videos and errors currently do nothing when clicked.
     *
     * If a URL is resolved, it sends a [RecognitionDetailViewModel.UiEvent.NavigateToFullScreenAttachment] event to the UI
     * for handling.
     */
    private suspend fun handleAttachmentClick(contentState: ContentUiState) {
        when (contentState) {
            is ContentUiState.Gif -> {
                // A Gif with no original URL opens nothing.
                contentState.gifAttachment.originalImage.url?.let {
                    _uiEvent.send(
                        RecognitionDetailViewModel.UiEvent.NavigateToFullScreenAttachment(
                            url = it,
                        ),
                    )
                }
            }

            is ContentUiState.Image -> {
                // The Uri is turned back into a string for the full-screen event.
                contentState.uri.toString().let {
                    _uiEvent.send(
                        RecognitionDetailViewModel.UiEvent.NavigateToFullScreenAttachment(
                            url = it,
                        ),
                    )
                }
            }

            is ContentUiState.Error, is ContentUiState.EmbeddedVideo, is ContentUiState.Video -> {
                // Do nothing
            }
        }
    }

    /**
     * Adds a reaction to an item based on the provided [origin].
     *
     * On success, it refreshes the UI from the cache to reflect the new reaction state.
     * On failure, it hands the error to [RecognitionDetailViewModel.handleAddReactionError].
     */
    private suspend fun handleAddReaction(
        origin: CommunityReactionOrigin,
        emojiId: String,
        emoji: String,
    ) {
        // Comment origins react to the comment. Impression and Recognition origins both react to
        // the recognition itself.
        val result =
            when (origin) {
                is CommunityReactionOrigin.Comment -> {
                    recognitionRepository.addCommentReaction(
                        emojiId = emojiId,
                        emoji = emoji,
                        commentId = origin.itemId,
                        recognitionId = recognitionId,
                    )
                }

                is CommunityReactionOrigin.Impression, is CommunityReactionOrigin.Recognition -> {
                    recognitionRepository.addRecognitionReaction(
                        emojiId = emojiId,
                        emoji = emoji,
                        recognitionId = recognitionId,
                    )
                }
            }

        // Success triggers a cache refresh so the chips show the new reaction.
        if (result.isSuccess) {
            refresh(RecognitionRepository.FetchMode.Cache)
        }

        result.exceptionOrNull()?.let { cause ->
            handleAddReactionError(cause)
        }
    }

    private suspend fun handleShowReaction(
        origin: RecognitionDetailViewModel.ReactionLongClickType,
        reaction: Reaction
    ) {
        // The comment id stays empty for recognition-level reactions and is the comment's id for
        // comment reactions.
        val commentId = when (origin) {
            is RecognitionDetailViewModel.ReactionLongClickType.Recognition -> ""
            is RecognitionDetailViewModel.ReactionLongClickType.CommentReaction -> origin.comment.commentId
        }

        _uiEvent.send(
            RecognitionDetailViewModel.UiEvent.ShowReactions(
                ReactionsDetailParameters(
                    recognitionId,
                    commentId,
                    reaction.emojiId,
                    reaction.emoji,
                )
            )
        )
    }

    private suspend fun handleRemoveReaction(
        origin: CommunityReactionOrigin,
        emojiId: String,
    ) {
        run {
            // Comment origins remove from the comment, and both other origins remove from the
            // recognition. Only success acts, by refreshing from cache.
            val result = when (origin) {
                is CommunityReactionOrigin.Comment -> recognitionRepository.removeCommentReaction(
                    emojiId, origin.itemId, recognitionId,
                )

                is CommunityReactionOrigin.Impression, is CommunityReactionOrigin.Recognition ->
                    recognitionRepository.removeRecognitionReaction(
                        emojiId, recognitionId,
                    )
            }
            if (result.isSuccess) refresh(RecognitionRepository.FetchMode.Cache)
        }
    }

    private suspend fun selectAddresseeEffect(
        replyComment: Sheet.ReplyComment?,
        commentId: String?,
    ) {
        run {
            // Scrolls only when a reply target was set and the feed is Loaded. The target
            // comment's feed position plus the two leading items gives the index. A comment not
            // found counts as position 0, so the index becomes 2. Keyboard opening is delayed.
            if (replyComment == null) return
            val state = feedUiState.value as? FeedUiState.Loaded ?: return
            val index = state.feedItems
                .indexOfFirst { (it as? FeedUiItem.DataItem)?.comment?.commentId == commentId }
                .coerceAtLeast(0)
            _uiEvent.send(
                RecognitionDetailViewModel.UiEvent.ScrollTo(
                    index + 2,
                    true,
                ),
            )
        }
    }

    // Rechecks each text value while a Sheet is open. Because update is inline, the return leaves
    // the state unchanged while Hidden. Blank text clears validation, and any other text gets the
    // length check. Every emission resets commentState to None.
    private inner class AddCommentValidationCollector : FlowCollector<CharSequence> {
        override suspend fun emit(value: CharSequence) {
            _addCommentUiState.update { state ->
                // Only an open comment sheet is validated
                val sheet = state as? Sheet ?: return
                val result = value.toString()
                val validation = validateCommentLength(result).takeIf {
                    result.isNotBlank()
                }
                sheet.copy(
                    validationState = validation,
                    commentState = Sheet.CommentState.None,
                )
            }
        }
    }
}
