package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import androidx.annotation.StringRes
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionDetailNavArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionLink
import com.brivivio.zalratra.recognitionandrewards.domain.model.community.ConfirmDialogType
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.reactions.ReactionsDetailParameters

// View model of the recognition detail screen, with its UI event types
// and the UI state type that the screen renders.
class RecognitionDetailViewModel :
    ViewModelWithParameters<RecognitionDetailNavArgs>(),
    UserSessionViewModel, RecognitionDetailContract, CommentRowContract, AddCommentSheetContract {

    interface UiEvent : PctyUiEvent {
        /**
         * Without an explicit type the snackbar shows as Success.
         */
        data class ShowSnackBar(
            @StringRes val stringResourceId: Int,
            val type: PctyLegacySnackbarType = PctyLegacySnackbarType.Success,
        ) : UiEvent

        data class ShowEmojiPicker(val destination: Destination) : UiEvent

        /**
         * Both keyboard delay flags default to false, so a plain scroll request delays neither
         * opening nor closing.
         */
        data class ScrollTo(
            val index: Int,
            val delayKeyboardOpening: Boolean = false,
            val delayKeyboardClosing: Boolean = false,
        ) : UiEvent

        /**
         * textToReport defaults to null, so a report can carry just the link.
         */
        data class ShowReport(
            val recognitionLink: RecognitionLink,
            val textToReport: String? = null
        ) : UiEvent

        data class ShowReactions(val parameters: ReactionsDetailParameters) : UiEvent

        /**
         * Either image field may be null; text and title are required.
         */
        data class ShowBadgeDescription(
            val text: String,
            val imageGuid: String?,
            val imageUrl: String?,
            val title: String
        ) : UiEvent
    }


    /**
     * titleText is the only field without a default, so every state needs a title; the rest start
     * as not refreshing, no confirmation dialog type and the limit error hidden.
     */
    data class UiState(
        val isRefreshing: Boolean = false,
        val titleText: UiText,
        val currentConfirmationDialogType: ConfirmDialogType? = null,
        val isReactionLimitExceededErrorVisible: Boolean = false,
    )

}
