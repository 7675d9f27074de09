package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.GiveRecognitionNavArgs
import com.brivivio.zalratra.designsystem.legacy.color.getLegacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.getLegacyTextLight
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderSearchItem
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.model.PrivacyVisibilityPickerType

public class GiveRecognitionViewModel : ViewModelWithParameters<GiveRecognitionNavArgs>(),
    UserSessionViewModel, GiveRecognitionScreenContract, GiveRecognitionBottomBarContract {

    /**
     * Only InvalidData carries its own message text.
     */
    public sealed class ErrorBannerUiState {
        public data object UnknownError : ErrorBannerUiState()

        public data object InsufficientBalance : ErrorBannerUiState()

        public data object FormIncomplete : ErrorBannerUiState()

        public data object CommentTooLong : ErrorBannerUiState()

        public data object VideoUrlMissing : ErrorBannerUiState()

        public data object AttachmentUploading : ErrorBannerUiState()

        public data class InvalidData(val message: String) : ErrorBannerUiState()
    }

    /**
     * An empty form has no recipients, badge, attachment or reward, an empty comment, and the
     * default visibility.
     */
    public data class FormData(
        val recipients: List<PeopleFinderSearchItem> = emptyList(),
        val ccRecipients: List<PeopleFinderSearchItem> = emptyList(),
        val showCarbonCopyBox: Boolean = false,
        val selectedBadgeId: String? = null,
        val comment: String = "",
        val privacyVisibility: PrivacyVisibilityPickerType = defaultRecognitionVisibility,
        val attachment: AttachmentUiState.DataType? = null,
        val rewardMoney: Money? = null
    )

    /**
     * Each case fixes its message and colour when it is built, so the UI can render any case
     * without branching on the subtype.
     */
    public sealed class CommentValidationError(
        public val text: UiText,
        public val textColor: Color
    ) {
        /**
         * Formats the limit and the excess past it. For example, a length of 1012 gives the
         * arguments 1000 and 12. The length is expected to be above 1000 so that the excess is
         * positive.
         */
        public data class OverLimit(val length: Int) : CommentValidationError(
            UiText.StringResource(
                R.string.rnr_give_recognition_comment_warning_limit_reached,
                1000,
                length - 1000
            ),
            getLegacyErrorRed(),
        )

        public data object EmptyError : CommentValidationError(
            UiText.StringResource(R.string.rnr_give_recognition_comment_warning_empty),
            getLegacyErrorRed(),
        )

        /**
         * Formats the limit and the remaining characters, shown in light text instead of red. For
         * example, a length of 950 gives the arguments 1000 and 50.
         */
        public data class Warning(val length: Int) : CommentValidationError(
            UiText.StringResource(
                R.string.rnr_give_recognition_comment_warning_threshold,
                1000,
                1000 - length
            ),
            getLegacyTextLight(),
        )
    }
}
