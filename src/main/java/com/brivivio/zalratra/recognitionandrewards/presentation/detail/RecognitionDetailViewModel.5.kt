package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import androidx.compose.ui.text.AnnotatedString
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.extensions.isNotNullOrEmpty
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionDetailNavArgs
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionLink
import com.brivivio.zalratra.recognitionandrewards.domain.model.SocialIntegration
import com.brivivio.zalratra.recognitionandrewards.domain.model.SocialProfile
import com.brivivio.zalratra.recognitionandrewards.domain.model.analytics.RecognitionAndRewardsHomeSpaceEvent
import com.brivivio.zalratra.recognitionandrewards.domain.model.community.CommunityReactionOrigin
import com.brivivio.zalratra.recognitionandrewards.domain.model.community.ConfirmDialogType
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model.DetailMenuItem
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.report.ReportRecognitionReturnHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// View model for the recognition detail screen.
class RecognitionDetailViewModel(
    private val recognitionRepository: RecognitionRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModelWithParameters<RecognitionDetailNavArgs>(),
    UserSessionViewModel,
    RecognitionDetailContract,
    CommentRowContract,
    AddCommentSheetContract {
    private val _recognitionUiState = MutableStateFlow<RecognitionUiState>(RecognitionUiState.Loading)
    private val _uiState = MutableStateFlow(UiState())
    private val _uiEvent = UiEventChannel<UiEvent>()
    /**
     * Read from navArgs on every access rather than cached.
     */
    private val recognitionId: String
        get() = navArgs.recognitionId

    private val recognitionDetailLink = AnnotatedString("")

    private var currentItemId: String? = null

    /**
     * A failure here is only tracked in analytics, with isComment set to true. No message is shown
     * to the user.
     */
    override fun onLoadMoreRepliesClick(parentCommentId: String) {
        launch {
            recognitionRepository.loadMoreReplies(recognitionId, parentCommentId).onFailure {
                trackAnalyticsActionUseCase.invoke(
                    event = RecognitionAndRewardsHomeSpaceEvent.recognitionDetailFailedToLoadMore(
                        isComment = true,
                    ),
                )
            }
        }
    }

    /**
     * An id equal to the recognition's social item id maps to the recognition or impression
     * itself. Any other id is treated as a comment. Returns null when there is no recognition or
     * it has no social data.
     */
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

    /**
     * Consumes the stored item id: it is cleared before mapping, so a second call returns null
     * until a new id is stored.
     */
    fun getOriginOfRecentAction(): CommunityReactionOrigin? {
        val itemId = currentItemId ?: return null
        currentItemId = null
        return getReactionOriginById(itemId)
    }

    /**
     * A successful report reloads only the recognition, not the comments. An unsuccessful one asks
     * for confirmation again only when there is text to report. Otherwise nothing happens.
     */
    fun onReportRecognitionResult(reportRecognitionReturnHolder: ReportRecognitionReturnHolder) {
        if (reportRecognitionReturnHolder.isSuccessfullyReported) {
            refresh(RecognitionRepository.FetchMode.RefreshRecognition)
            notifyUserAboutAction(isSuccess = true, action = DetailMenuItem.Report)
        } else if (reportRecognitionReturnHolder.textToReport.isNotNullOrEmpty()) {
            showConfirmationDialog(ConfirmDialogType.Report(reportRecognitionReturnHolder.textToReport))
        }
    }

    /**
     * The dialog is dismissed before acting on any branch. Recognition and Comment both confirm a
     * deletion whose target comes from the most recently stored item id.
     */
    fun onDialogPrimaryButtonClick(dialogType: ConfirmDialogType) {
        dismissConfirmationDialog()
        when (dialogType) {
            is ConfirmDialogType.Recognition,
            is ConfirmDialogType.Comment,
            -> onConfirmDeletion(origin = getOriginOfRecentAction())
            is ConfirmDialogType.Report -> {
                // no action needed here
            }
            is ConfirmDialogType.RemoveAttachment -> removeAttachment()
            is ConfirmDialogType.AddCustomComment -> {
                // no action needed here
            }
        }
    }

    /**
     * Report and AddCustomComment only do work from the secondary button. For the others it simply
     * closes the dialog.
     */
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
                // The report screen opens only if a GiveReport link is resolved. A null link sends
                // no event.
                launch {
                    getRecognitionLink(RecognitionLink.LinkType.GiveReport)?.let {
                        _uiEvent.send(UiEvent.ShowReport(link = it, textToReport = dialogType.textToReport))
                    }
                }
            }
            is ConfirmDialogType.AddCustomComment -> {
                addComment(dialogType.comment)
            }
        }
    }

    override fun onPullToRefresh() {
        // The refreshing flag is raised before the full refresh starts, so the indicator appears
        // straight away.
        _uiState.update { it.copy(isRefreshing = true) }
        refresh(RecognitionRepository.FetchMode.RefreshAll)
    }

    override fun onCloseButtonClick() {
        trackAnalyticsActionUseCase.invoke(event = RecognitionAndRewardsHomeSpaceEvent.recognitionDetailExitScreen)
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    /**
     * Only a Loaded state flips isExpanded. Loading and other states are left unchanged.
     */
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
        trackAnalyticsActionUseCase.invoke(event = RecognitionAndRewardsHomeSpaceEvent.recognitionDetailOpenMenu)
    }

    override fun onCommentProfileClick(socialProfile: SocialProfile) {
        trackAnalyticsActionUseCase.invoke(RecognitionAndRewardsHomeSpaceEvent.recognitionDetailCommentProfileTapped)
        openProfile(socialProfile)
    }

    override fun onCommentMenuButtonClick(commentId: String) {
        trackAnalyticsActionUseCase.invoke(
            event = RecognitionAndRewardsHomeSpaceEvent.recognitionDetailOpenCommentMenu(
                isNested = isNestedFromCommentId(commentId = commentId),
            ),
        )
    }

    private fun copyLink() {
        trackAnalyticsActionUseCase.invoke(RecognitionAndRewardsHomeSpaceEvent.recognitionDetailMenuCopyLink)
        launch {
            _uiEvent.send(UiEvent.LinkCopied(recognitionDetailLink))
        }
    }

    /**
     * A successful removal reloads only the recognition and then notifies. A failure only
     * notifies.
     */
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
}
