/*
 * Backs an add-comment screen: typed text is checked for length on every edit and on send, and the
 * outcome goes into a single UiState flow as a validation error and banner text. Navigation,
 * snackbar and draft-result events go out through a separate event flow. Construction and each
 * edit publish the current text as an unfinished-comment result. A send that passes validation
 * calls the repository, and the state is marked as processing until the repository answers.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.comment

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.presentation.components.COMMENT_CHAR_MAX_COUNT
import com.brivivio.zalratra.recognitionandrewards.presentation.components.CommentValidationErrorUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.components.validateCommentLength
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class AddCommentViewModel(
    private val parameters: AddCommentViewModelParameters,
    private val recognitionRepository: RecognitionRepository,
) : ViewModelWithParameters<AddCommentViewModelParameters>(),
    UserSessionViewModel {

    /**
     * COMMENT_CHAR_MAX_COUNT is only a format argument for the banner text; validateCommentLength
     * receives no limit from here.
     */
    private val commentOverLimitWarningText =
        UiText.StringResource(R.string.rnr_give_recognition_comment_warning_limit_reached_banner, COMMENT_CHAR_MAX_COUNT)

    /**
     * Navigation, snackbar and draft-result events go out here, kept apart from the lasting screen
     * state in _uiState.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * The state starts with the initial text but no validation error, so a prefilled over-limit
     * draft shows no banner until it is edited or sent.
     */
    private val _uiState = MutableStateFlow(UiState(parameters.initialComment))
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * The initial draft is published at once, so a SetResultData event carries it even if the user
     * never types.
     */
    init {
        saveComment(parameters.initialComment)
    }

    /**
     * Validation runs again on send because onCommentChange leaves the error null for an empty
     * field. An empty comment gets the empty-warning banner, an over-limit one gets the limit
     * banner, and any other result gets no banner.
     */
    fun onSendButtonClick(comment: String) {
        val validation = validateCommentLength(comment)
        _uiState.update {
            it.copy(
                commentValidationError = validation,
                errorBannerText = if (validation is CommentValidationErrorUiState.EmptyError) {
                    UiText.StringResource(R.string.rnr_give_recognition_empty_warning)
                } else {
                    getOverLimitTextBannerErrorTextOrNull(validation)
                }
            )
        }

        // This reads back the error just stored. A null validation counts as passing, since null
        // == true is false.
        if (_uiState.value.commentValidationError?.isError == true) return

        addComment(
            recognitionId = parameters.recognitionId,
            messageText = comment,
        )
    }

    /**
     * Each keystroke stores the text and revalidates it. An empty value clears the error so a
     * blank field is not flagged while typing, and the banner follows only the over-limit case.
     * The draft is then republished.
     */
    fun onCommentChange(value: String) {
        val validation = validateCommentLength(value)
        _uiState.update {
            it.copy(
                comment = value,
                commentValidationError = if (value.isEmpty()) null else validation,
                errorBannerText = getOverLimitTextBannerErrorTextOrNull(validation),
            )
        }
        saveComment(value)
    }

    private fun saveComment(value: String) {
        launch {
            _uiEvent.send(
                UiEvent.SetResultData(
                    result = AddCommentScreenResult.UnfinishedComment(value),
                )
            )
        }
    }

    private fun addComment(
        recognitionId: String,
        messageText: String,
    ) {
        // The banner is cleared and processing is marked before the repository call starts, so the
        // UI can block repeat sends.
        _uiState.update {
            it.copy(
                isProcessing = true,
                errorBannerText = null,
            )
        }

        launch {
            val result = recognitionRepository.addComment(recognitionId, messageText, null)
            // Success closes the screen with a success signal. Failure keeps the screen open with
            // the typed comment still in state and shows an error snackbar.
            if (result.isSuccess) {
                _uiEvent.send(UiEvent.NavigateUpWithSuccess)
            }
            if (result.isFailure) {
                _uiEvent.send(
                    UiEvent.ShowSnackBar(
                        R.string.rnr_recognition_snackbar_add_comment_error,
                        PctyLegacySnackbarType.Failure
                    )
                )
            }
            // Processing has finished once the result is ready
            _uiState.update {
                it.copy(
                    isProcessing = false,
                )
            }
        }
    }

    /**
     * Only OverLimit maps to the shared banner text, so EmptyError and null both give no banner
     * here.
     */
    private fun getOverLimitTextBannerErrorTextOrNull(validation: CommentValidationErrorUiState?): UiText.StringResource? {
        return if (validation is CommentValidationErrorUiState.OverLimit) {
            commentOverLimitWarningText
        } else {
            null
        }
    }

    /**
     * Closing sends NavigateUp without posting the comment; the draft has already gone out through
     * SetResultData.
     */
    fun onCloseButtonClick() {
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    data class UiState(
        val comment: String,
        val isProcessing: Boolean = false,
        val commentValidationError: CommentValidationErrorUiState? = null,
        val errorBannerText: UiText? = null,
    )

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data object NavigateUpWithSuccess : UiEvent
        data class ShowSnackBar(
            val stringResourceId: Int,
            val type: PctyLegacySnackbarType,
        ) : UiEvent
        /**
         * Carries the current draft text as the screen's result; it is sent on init and on every
         * edit.
         */
        data class SetResultData(
            val result: AddCommentScreenResult.UnfinishedComment,
        ) : UiEvent
    }
}
