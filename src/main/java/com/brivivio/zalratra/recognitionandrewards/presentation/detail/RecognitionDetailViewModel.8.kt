package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import androidx.compose.foundation.text.input.TextFieldState
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.extensions.getInitials
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredata.utils.images.createImageUrl
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionDetailNavArgs
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.recognitionandrewards.data.repository.ReactionExceedLimitError
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionLink
import com.brivivio.zalratra.recognitionandrewards.domain.model.SocialProfile
import com.brivivio.zalratra.recognitionandrewards.domain.model.analytics.RecognitionAndRewardsHomeSpaceEvent
import com.brivivio.zalratra.recognitionandrewards.domain.model.community.CommunityReactionOrigin
import com.brivivio.zalratra.recognitionandrewards.domain.model.community.ConfirmDialogType
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Reaction
import com.brivivio.zalratra.recognitionandrewards.presentation.OpenProfileLogger
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model.AttachmentMenuItem
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.profilesearch.RecipientProfileSearchNavArgs
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class RecognitionDetailViewModel(
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
) : ViewModelWithParameters<RecognitionDetailNavArgs>(),
    UserSessionViewModel,
    RecognitionDetailContract,
    CommentRowContract,
    AddCommentSheetContract {

    private var currentItemId: String? = null


    /**
     * A single instance is handed to every Sheet this view model builds, so draft comment text is
     * kept when the sheet state is rebuilt.
     */
    private val addCommentTextFieldState = TextFieldState()

    private val _addCommentUiState = MutableStateFlow<AddCommentUiState>(AddCommentUiState.Hidden)
    /**
     * Declared read-only. Every reader here casts to Loaded and quietly does nothing while the
     * state is Loading or anything else.
     */
    private val recognitionUiState: StateFlow<RecognitionUiState> =
        MutableStateFlow<RecognitionUiState>(RecognitionUiState.Loading)
    private val _uiState = MutableStateFlow(UiState())

    private val _uiEvent = UiEventChannel<UiEvent>()


    override fun onAttachmentClick(contentState: AttachmentUiState.ContentUiState) {
        launch {
            handleAttachmentClick(contentState)
        }
    }

    override fun onAttachmentMenuItemClick(attachmentMenuItem: AttachmentMenuItem) {
        when (attachmentMenuItem) {
            // The when has to stay exhaustive, so each new menu item needs a branch here.
            AttachmentMenuItem.RemoveAttachment -> showConfirmationDialog(ConfirmDialogType.RemoveAttachment)
        }
    }

    private fun showReaction(reaction: Reaction, origin: ReactionLongClickType) {
        launch {
            handleShowReaction(origin, reaction)
        }
    }

    private fun addComment(comment: String = "") {
        // Does nothing until the recognition has loaded, because the event needs the recognition
        // id.
        val loadedState = recognitionUiState.value as? RecognitionUiState.Loaded ?: return
        val recognitionId = loadedState.recognition.id
        launch {
            _uiEvent.send(UiEvent.AddCustomComment(comment, recognitionId))
        }
    }

    private fun showEmojiPicker(socialItemId: String, destination: Destination) {
        // The item id is stored before the picker opens because the ShowEmojiPicker event carries
        // only the destination.
        this.currentItemId = socialItemId
        launch {
            _uiEvent.send(UiEvent.ShowEmojiPicker(destination = destination))
        }
    }

    private fun dismissConfirmationDialog() {
        _uiState.update {
            it.copy(
                confirmDialogType = null,
            )
        }
    }

    private fun showConfirmationDialog(type: ConfirmDialogType) {
        _uiState.update {
            it.copy(
                confirmDialogType = type,
            )
        }
    }

    private suspend fun fetchAddCommentUiState(programType: RecognitionBadge.BadgeProgramType) {
        val userSession = getUserSessionUseCase()

        // Without a user session the add-comment sheet is forced back to Hidden, even if it was
        // showing.
        if (userSession == null) {
            _addCommentUiState.value = AddCommentUiState.Hidden
            return
        }

        // Lazy so the image base URL is read only when a new Sheet is built, not when an existing
        // one is updated.
        val profileImgUrl = lazy {
            createImageUrl(
                baseUrl = getSelectedApiEnvironmentUseCase.getImageBaseUrl(),
                imageKey = userSession.imageKey,
            )
        }

        // An existing Sheet keeps its initials, image URL and text field, and only its program
        // type is replaced. A full Sheet is built only from Hidden.
        _addCommentUiState.update {
            if (it is AddCommentUiState.Sheet) {
                it.copy(programType = programType)
            } else {
                AddCommentUiState.Sheet(
                    initials = userSession.fullName.getInitials(),
                    profileImgUrl = profileImgUrl.value,
                    programType = programType,
                    textFieldState = addCommentTextFieldState,
                )
            }
        }
    }

    /**
     * Returns the first link of the requested type. It is null when none matches or the
     * recognition is not loaded.
     */
    internal fun getRecognitionLink(linkType: RecognitionLink.LinkType): RecognitionLink? =
        (recognitionUiState.value as? RecognitionUiState.Loaded)?.recognition?.links?.firstOrNull { it.linkType == linkType }

    private fun addReaction(emojiId: String, emoji: String, origin: CommunityReactionOrigin) {
        launch {
            // Origins other than ReactionLongClickType are dropped without any feedback. The local
            // name shadows the parameter.
            val origin = origin as? ReactionLongClickType ?: return@launch
            handleAddReaction(origin, emojiId, emoji)
        }
    }

    /**
     * Only ReactionExceedLimitError sets a flag, and other errors are ignored here. The flag stays
     * true until onReactionLimitExceededErrorDismiss clears it.
     */
    internal fun handleAddReactionError(error: Throwable) {
        when (error) {
            is ReactionExceedLimitError -> {
                _uiState.update { it.copy(reactionLimitExceeded = true) }
            }
            else -> Unit
        }
    }

    override fun onReactionLimitExceededErrorDismiss() {
        _uiState.update { it.copy(reactionLimitExceeded = false) }
    }

    override fun onMultipleRecipientsProfileClick() {
        // Without a recognition no navigation event is sent.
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
        // An unknown recipient id ends the call before any logging, analytics or navigation
        // happens.
        val recipient = getRecognition()?.recipients?.find { it.personId == recipientId } ?: return

        OpenProfileLogger.logInvalidTypeForProfile(
            profileType = recipient.type,
            logPrefix = "RecognitionDetailViewModel#onRecipientClick",
        )

        trackAnalyticsActionUseCase(RecognitionAndRewardsHomeSpaceEvent.recognitionDetailRecipientProfileTapped)
        openProfile(recipient.socialProfile)
    }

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
            // Same rule as in addReaction: any other origin type makes this a no-op.
            val origin = origin as? ReactionLongClickType ?: return@launch
            handleRemoveReaction(origin, emojiId)
        }
    }

}
