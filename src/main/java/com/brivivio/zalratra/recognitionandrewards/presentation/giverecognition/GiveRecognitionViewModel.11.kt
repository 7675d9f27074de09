package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.GiveRecognitionNavArgs
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderSearchBoxItemUi
import com.brivivio.zalratra.recognitionandrewards.domain.model.OriginatorType
import com.brivivio.zalratra.recognitionandrewards.domain.model.RewardsAvailability

class GiveRecognitionViewModel : ViewModelWithParameters<GiveRecognitionNavArgs>(), UserSessionViewModel,
    GiveRecognitionScreenContract, GiveRecognitionBottomBarContract {

    /**
     * All defaults mean no error is shown, with both flags false and no comment or attachment
     * error, so a new instance is a form with nothing flagged.
     */
    data class FormValidation(
        val isEmptyRecipientsErrorVisible: Boolean = false,
        val isEmptyBadgeErrorVisible: Boolean = false,
        val commentValidationError: CommentValidationError? = null,
        val attachmentError: AttachmentUiState.ErrorType? = null,
    )

    data class OriginatorOption(
        val type: OriginatorType,
        val displayName: String,
        val onlyAwardableBadges: Boolean
    )

    /**
     * Defaults leave the name unset and the originator fixed.
     */
    data class OriginatorUiState(
        val displayName: String? = null,
        val canChangeOriginator: Boolean = false,
    )

    // Which recipient list a person picked in the people finder is added to.
    enum class PickRecipientFlow {
        Recipient,
        CarbonCopy,
    }

    /**
     * Starts with no recipients or carbon-copy recipients, the carbon-copy box hidden and no
     * empty-list error.
     */
    data class RecipientsUiState(
        val recipients: List<PeopleFinderSearchBoxItemUi> = emptyList(),
        val ccRecipients: List<PeopleFinderSearchBoxItemUi> = emptyList(),
        val showCarbonCopyBox: Boolean = false,
        val isEmptyErrorVisible: Boolean = false,
    )

    /**
     * Defaults show no chip or summary text and keep the reward button Hidden.
     */
    data class RewardUiState(
        val rewardChip: UiText? = null,
        val summaryWithBalance: UiText? = null,
        val buttonState: RewardsAvailability = RewardsAvailability.Hidden,
    )
}
