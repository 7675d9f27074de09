package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import androidx.compose.foundation.text.input.TextFieldState
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.DataRevisionRepository
import com.brivivio.zalratra.coredomain.usecases.FetchLegacyVideoUrlUseCase
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionDetailNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionType
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.CommentsPagingData
import com.brivivio.zalratra.recognitionandrewards.domain.model.PagingState
import com.brivivio.zalratra.recognitionandrewards.domain.model.analytics.RecognitionAndRewardsHomeSpaceEvent
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Comment
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Reaction
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetGifByIdOrNullUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.PollVideoUrlUseCase
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.LoadMoreState
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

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

    private var fetchRecognitionDetailJob: Job? = null
    private var loadAttachmentJob: Job? = null
    private val recognitionId = navArgs.recognitionId
    private val recognitionType = navArgs.recognitionType
    private var currentItemId: String? = null

    /**
     * Built once at construction from the environment's base URL at that time, then the
     * recognition id.
     */
    private val recognitionDetailLink =
        androidx.compose.ui.text.buildAnnotatedString {
            append(getSelectedApiEnvironmentUseCase.universalLinkBaseUrl)
            append("/m/recognition/detail/")
            append(recognitionId)
        }

    private val recognitionReactions = MutableStateFlow(emptyList<Reaction>())

    private val _addCommentUiState =
        MutableStateFlow<AddCommentUiState>(AddCommentUiState.Hidden)
    val addCommentUiState =
        _addCommentUiState.asStateFlow()

    private val _attachmentUiState = MutableStateFlow(AttachmentUiState(null, emptyList()))
    val attachmentUiState = _attachmentUiState.asStateFlow()

    private val _recognitionUiState =
        MutableStateFlow<RecognitionUiState>(RecognitionUiState.Loading)
    val recognitionUiState = _recognitionUiState.asStateFlow()

    private val _uiState = MutableStateFlow(
        UiState(
            text = when (navArgs.recognitionType) {
                RecognitionType.Recognition -> UiText.StringResource(R.string.rnr_recognition_detail_title_recognition)
                RecognitionType.Celebration -> UiText.StringResource(R.string.rnr_recognition_detail_title_celebration)
            }
        )
    )
    val uiState = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    private val addCommentTextFieldState = TextFieldState()

    /**
     * The null seed lets the combine below emit before any comment sheet opens. Otherwise the feed
     * would stay Loading until then. Later states that are not AddingComment emit nothing, so the
     * last id stays highlighted until another AddingComment arrives.
     */
    private val highlightedCommentId = addCommentUiState
        .filterIsInstance<AddCommentUiState.AddingComment>()
        .map { it.data.commentId }
        .onStart { emit(null) }

    private val _feedUiState: StateFlow<FeedUiState> = stateInWhileSubscribed(
        combine(
            recognitionRepository.commentsData,
            recognitionReactions
        ) { commentsDataHolder, reactions ->
            val orderedCommentIds = commentsDataHolder.commentsPagingData.commentIds
            // Duplicate ids, for example from overlapping pages, keep their first position. Ids
            // with no entry in the comments map are skipped.
            val orderedComments = orderedCommentIds
                .distinct()
                .mapNotNull { commentsDataHolder.comments[it] }

            // Most used reactions first.
            val sortedComments = orderedComments.map { comment ->
                comment.copy(
                    reactions = comment.reactions.sortedByDescending { it.senderCount }
                )
            }
            val feedUiItems = buildFeedUiItems(
                allComments = commentsDataHolder.comments,
                parentComments = sortedComments,
                repliesPagingDataMap = commentsDataHolder.repliesPagingDataMap
            )

            FeedUiState.Loaded(
                commentsPagingUiState = commentsDataHolder.commentsPagingData.pagingState.toCommentsPagingUiState(),
                reactions = reactions,
                feedUiItems = feedUiItems.toImmutableList()
            )
        },
        FeedUiState.Loading
    )

    /**
     * Highlighting is layered on top here, so a change of highlighted id only re-maps the existing
     * items and does not rebuild the feed.
     */
    val feedUiState: StateFlow<FeedUiState> = stateInWhileSubscribed(
        combine(
            _feedUiState,
            highlightedCommentId,
            transform = { state, highlightedCommentId ->
                when (state) {
                    is FeedUiState.Loaded -> state.copy(
                        feedUiItems = state.feedUiItems.map {
                            when (it) {
                                is FeedUiItem.CommentItem -> {
                                    it.copy(
                                        isHighlighted = it.commentData.commentId == highlightedCommentId
                                    )
                                }

                                is FeedUiItem.ReplyItem -> {
                                    it.copy(
                                        isHighlighted = it.replyData.commentId == highlightedCommentId
                                    )
                                }

                                else -> it
                            }
                        }.toImmutableList(),
                    )

                    // Loading passes through unchanged, since there are no items to mark.
                    FeedUiState.Loading -> state
                }
            }
        ),
        FeedUiState.Loading
    )

    init {
        trackAnalyticsActionUseCase(
            action = RecognitionAndRewardsHomeSpaceEvent
                .recognitionDetailScreenPresentation(
                    detailType = recognitionType.name.lowercase(),
                )
        )

        // Runs after the analytics event, so the screen presentation is tracked even if loading
        // fails.
        refresh(RecognitionRepository.FetchMode.RefreshAll)
        setupAddCommentValidationObserver()
        setupSheetStateTracking()
    }

    private fun buildFeedUiItems(
        allComments: Map<String, Comment>,
        parentComments: List<Comment>,
        repliesPagingDataMap: Map<String, CommentsPagingData?>
    ): List<FeedUiItem> {
        fun buildCollapsedRepliesItem(parentComment: Comment): List<FeedUiItem> {
            val lastCommenter = parentComment.lastCommenter
            // Without a last commenter no collapsed row is shown, but the local replies added by
            // the caller still appear.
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
                    replyCount = parentComment.commentCount
                )
            )
        }

        fun buildExpandedRepliesItems(
            parentComment: Comment,
            repliesPagingData: CommentsPagingData
        ): List<FeedUiItem> {
            val replies = repliesPagingData.commentIds.mapNotNull { allComments[it] }
            val replyItems = replies.map { FeedUiItem.ReplyItem(it) }

            // Only replies found in the map count as loaded. For example, an adjusted count of 3
            // with 1 reply found gives Idle(remainingCount = 2).
            val remainingCount = parentComment.commentCount - replyItems.size
            val loadMoreState = when (repliesPagingData.pagingState) {
                is PagingState.EndReached -> null
                is PagingState.Error -> LoadMoreState.Error
                is PagingState.Idle -> {
                    // A remaining count of zero or less shows no load-more row.
                    if (remainingCount > 0) {
                        LoadMoreState.Idle(remainingCount = remainingCount)
                    } else {
                        null
                    }
                }

                is PagingState.Loading -> LoadMoreState.Loading
            }

            // The load-more row, if any, always comes last, after the loaded replies.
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

        // Null paging data means nothing has been paged yet, so every reply of this parent in the
        // map counts as local.
        fun buildLocalRepliesItems(
            parentCommentId: String,
            repliesPagingData: CommentsPagingData?
        ): List<FeedUiItem> {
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
                // Each parent's rows are collected separately and appended in one piece, so a
                // parent and its replies stay next to each other.
                buildList<FeedUiItem> {
                    add(element = FeedUiItem.CommentItem(parent))

                    val repliesPagingData = repliesPagingDataMap[parent.commentId]
                    val localReplyItems = buildLocalRepliesItems(
                        parentCommentId = parent.commentId,
                        repliesPagingData = repliesPagingData
                    )

                    // Parents with a count of zero get no reply rows at all, even local ones.
                    // Local replies are taken off the count so they are not counted twice. For
                    // example, a count of 5 with 2 local replies leaves 3 for the collapsed or
                    // expanded rows.
                    if (parent.commentCount > 0) {
                        val parentWithAdjustedReplies = parent.copy(
                            commentCount = parent.commentCount - localReplyItems.size
                        )

                        // Local replies always come before the paged or collapsed rows of the same
                        // parent.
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
}
